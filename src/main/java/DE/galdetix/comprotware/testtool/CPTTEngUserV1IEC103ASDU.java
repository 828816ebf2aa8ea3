/*
 * Holds integer codes used when building or matching telegram fields, grouped by prefix into TYP_
 * type codes, one VSQ_ value, COT_ cause codes split into COT_M_ and COT_C_ sets, and FUN_ codes.
 * The class has no state or methods, so callers read or write these values directly, and changing
 * a value changes every telegram built with it.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTEngUserV1IEC103ASDU {
	static final public String FVMId = "<$HeaderC: CPTTEngUserV1IEC103ASDU.java\\-5\\-02-Jul-17 10:15:25$>";

	/**
	 * The numeric values run from 1 to 31 with gaps (12 to 19 and 22 are absent), so a code has to
	 * be looked up by name and cannot be derived from its position in the list.
	 */
	static final public int TYP_M_TIME_TAGGED_MESSAGE=1;
	static final public int TYP_M_TIME_TAGGED_MESSAGE_RELATIVE_TIME=2;
	static final public int TYP_M_MEASURANDS_I=3;
	static final public int TYP_M_TIME_TAGGED_MEASURANDS_RELATIVE_TIME=4;
	static final public int TYP_M_IDENTIFICATION_MESSAGE=5;
        static final public int TYP_CM_TIME_SYNCHRONIZATION=6;
	static final public int TYP_C_INITIATION_OF_GENERAL_INTERROGATION=7;
	static final public int TYP_M_TERMINATION_OF_GENERAL_INTERROGATION=8;
	static final public int TYP_M_MEASURANDS_II=9;
	static final public int TYP_CM_GENERIC_DATA=10;
	static final public int TYP_M_GENERIC_IDENTIFICATION=11;
	static final public int TYP_C_GENERAL_COMMAND=20;
	static final public int TYP_C_GENERIC_COMMAND=21;
	static final public int TYP_M_LIST_OF_RECORDED_DISTURBANCES=23;
	static final public int TYP_C_ORDER_FOR_DISTURBANCE_DATA_TRANSMISSION=24;
	static final public int TYP_C_ACK_FOR_DISTURBANCE_DATA_TRANSMISSION=25;
	static final public int TYP_M_READY_FOR_TRANSMISSION_OF_DISTURBANCE_DATA=26;
	static final public int TYP_M_READY_FOR_TRANSMISSION_OF_CHANNEL=27;
	static final public int TYP_M_READY_FOR_TRANSMISSION_OF_TAGS=28;
	static final public int TYP_M_TRANSMISSION_OF_TAGS=29;
	static final public int TYP_M_TRANSMISSION_OF_DISTURBANCE_VALUES=30;
	static final public int TYP_M_END_OF_TRANSMISSION=31;
	/**
	 * These values are larger than 255, outside the 0 to 255 range of one byte. The WWD and SEG
	 * constants share the same three values, 289, 292 and 297, so a received code equal to one of
	 * them matches both names.
	 */
	static final public int TYP_M_PRIV_EXT_WWD_MESSAGE_STATE_DEVICE=289;
	static final public int TYP_M_PRIV_EXT_WWD_STATISTICAL_MEASURANDS_PRIMARY=292;
	static final public int TYP_M_PRIV_EXT_WWD_MEASURANDS_PRIMARY=297;
	static final public int TYP_M_PRIV_EXT_SEG_MESSAGE_STATE_DEVICE=289;
	static final public int TYP_M_PRIV_EXT_SEG_STATISTICAL_MEASURANDS_PRIMARY=292;
	static final public int TYP_M_PRIV_EXT_SEG_MEASURANDS_PRIMARY=297;

	/**
	 * 0x81 is 129, with the high bit set and the low bits equal to 1. CPTTEngUserV1IECASDU uses
	 * the value 1 under the same name, so the two constants cannot be swapped.
	 */
	static final public int VSQ_One=0x81;

	/**
	 * The COT_M_ and COT_C_ sets overlap in value: 8, 9, 20, 31, 40 and 42 appear in both, so the
	 * value alone does not tell which of the two names applies.
	 */
	static final public int COT_M_spont=1;
	static final public int COT_M_cyc=2;
	static final public int COT_M_Reset_FCB=3;
	static final public int COT_M_Reset_CU=4;
	static final public int COT_M_start_restart=5;
	static final public int COT_M_power_on=6;
	static final public int COT_M_testmode=7;
	static final public int COT_M_timesync=8;
	static final public int COT_M_gi=9;
	static final public int COT_M_term_gi=10;
	static final public int COT_M_local_op=11;
	static final public int COT_M_remote_op=12;
	static final public int COT_M_pos_ack_cmd=20;
	static final public int COT_M_neg_ack_cmd=21;
	static final public int COT_M_transm_distur_data=31;
	static final public int COT_M_pos_ack_gen_write_cmd=40;
	static final public int COT_M_neg_ack_gen_write_cmd=41;
	static final public int COT_M_val_data_generic_read_cmd=42;
	static final public int COT_M_inval_data_generic_read_cmd=43;
	static final public int COT_M_gen_write_con=44;

	static final public int COT_C_timesync=8;
  	static final public int COT_C_initiation_gi=9;
	static final public int COT_C_gen_cmd=20;
	static final public int COT_C_transm_distur_data=31;
	static final public int COT_C_gen_write_cmd=40;
	static final public int COT_C_gen_read_cmd=42;

	/**
	 * The FUN_ values are all distinct, and 254 and 255 sit at the top of the one-byte range.
	 */
	static final public int FUN_DISTANCE_PROTECT=128;
	static final public int FUN_OVERCURRENT_PROTECT=160;
	static final public int FUN_TRANSFORM_DIFF_PROTECT=176;
	static final public int FUN_LINE_DIFF_PROTECT=192;
  	static final public int FUN_GEN=254;
	static final public int FUN_GLB=255;
}
