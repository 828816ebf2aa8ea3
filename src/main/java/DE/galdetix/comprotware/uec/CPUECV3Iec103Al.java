/*
 * Integer constants for a 103-style application layer: type identifications, VSQ bits and causes
 * of transmission, each split into monitor (M_) and control (C_) groups. The class has no logic,
 * so callers compare header bytes against these values. Several numbers recur across the two
 * directions, so a value has to be matched together with its direction.
 */
package DE.galdetix.comprotware.uec;

public class CPUECV3Iec103Al{

  static final public String   FVMId = "<$HeaderC: CPUECV3Iec103Al.java\\-3\\-07-Apr-20 13:19:47$>";
  
 
  /**
   * Monitor-direction type identifications; value 10 also appears as TYP10_C_GEN_DATA below.
   */
  static final public short TYP1_M_DPI_TIME_TAGGED =             1;		
  static final public short TYP2_M_DPI_TIME_TAGGED_REL =         2;
  static final public short TYP3_M_MEA_I =                       3;
  static final public short TYP4_M_MEA_TIME_TAGGED_REL =         4;
  static final public short TYP5_M_IDENT =                       5;
  static final public short TYP8_M_GI_TERMINATION =              8;
  static final public short TYP9_M_MEA_II =                      9;
  static final public short TYP10_M_GEN_DATA =                   10;
  static final public short TYP11_M_GEN_IDENT =                  11;
  static final public short TYP23_M_LIST_RECORDED_DISTURB =      23;
  static final public short TYP26_M_READY_TRANSM_DISTURB_DATA =  26;
  static final public short TYP27_M_READY_TRANSM_CHANNEL =       27;
  static final public short TYP28_M_READY_TRANSM_TAGS =          28;
  static final public short TYP29_M_TRANSM_TAGS =                29;
  static final public short TYP30_M_TRANSM_DISTURB_VALUES =      30;
  static final public short TYP31_M_END_TRANSM =                 31;
  /**
   * The private extension types 33, 36, 41, 195 and 205 are declared as short like the others and
   * each fits in one byte.
   */
  static final public short TYP33_M_PRIVEXT_WWD_MESSAGE_STATE_DEVICE =       33; 
  static final public short TYP36_M_PRIVEXT_WWD_STATISTICAL_MEASURANDS_PRIMARY =36;
  static final public short TYP41_M_PRIVEXT_WWD_MEASURANDS_PRIMARY =           41;
  static final public short TYP195_M_PRIVEXT_WWD_MEA_ENERGY =                  195;
  static final public short TYP205_M_PRIVEXT_SIEMENS_METERED_VALUE =           205;
  
  /**
   * Control-direction type identifications; TYP10_C_GEN_DATA repeats the value 10 of
   * TYP10_M_GEN_DATA, so the value alone cannot tell them apart.
   */
  static final public short TYP6_C_TIME_SYNC =                   6;
  static final public short TYP7_C_GI =                          7;
  static final public short TYP10_C_GEN_DATA =                   10;
  static final public short TYP20_C_GENERAL_CMD =                20;
  static final public short TYP21_C_GEN_CMD =                    21; 
  static final public short TYP24_C_ORDER_DISTURB_DATA_TRANSM =  24;
  static final public short TYP25_C_ACK_DISTURB_DATA_TRANSM =    25;
  /**
   * 255 is the largest value a one-byte type field can hold.
   */
  static final public short TYP255_C_PRIVEXT_SIEMENS_ACTIVATE_METERED_VALUES = 255;
  
  /**
   * Declared int because each exceeds one byte. 0x0121 = 289 = 256 + 33, 0x0124 = 292 = 256 + 36
   * and 0x0129 = 297 = 256 + 41, which is 256 added to the TYP33, TYP36 and TYP41 values above.
   */
  static final public int TYP289_M_PRIV_EXT_WWD_MESSAGE_STATE_DEVICE = 0x0121;
  static final public int TYP292_M_PRIV_EXT_WWD_STATISTICAL_MEASURANDS_PRIMARY = 0x0124;
  static final public int TYP297_M_PRIV_EXT_WWD_MEASURANDS_PRIMARY = 0x0129;
	
  /**
   * VSQ values: 1 in the low bits and the SQ flag 0x80, combined as 0x81 = 129.
   */
  static final public short VSQ_ONE = 0x01;
	static final public short VSQ_SQ  = 0x80;
  static final public short VSQ_SQ_ONE = VSQ_SQ | VSQ_ONE;
	
	
	/**
	 * Monitor-direction causes of transmission; 8 and 13 to 19 are not defined in this group.
	 */
	static final public short    COT1_M_SPONT =                   (1);  // Spontan
	static final public short    COT2_M_CYC =                     (2);  // Zyklisch/Periodisch
  static final public short    COT3_M_RESET_FCB =               (3);  // Reset FCB
  static final public short    COT4_M_RESET_CU =                (4);  // Reset CU
  static final public short    COT5_M_START_RESTART =           (5);  
  static final public short    COT6_M_POWER_ON =                (6);  
  static final public short    COT7_M_TESTMODE =                (7);  
  /**
   * Values 9, 20, 31, 40 and 42 are shared with control-direction constants, so the same byte maps
   * to different constants by direction.
   */
  static final public short    COT9_M_GI =                      (9);  // Allgemeine Abfrage
  static final public short    COT10_M_GI_TERM =                (10);  // Abschluss allgemeine Abfrage
  static final public short    COT11_M_LOCAL_OP =               (11); 
  static final public short    COT12_M_REMOTE_OP =              (12); 
  static final public short    COT20_M_POS_ACK_CMD =            (20); 
  static final public short    COT21_M_NEG_ACK_CMD =            (21); 
  static final public short    COT31_M_TRANSM_DISTURB_DATA =    (31); 
  static final public short    COT40_M_POS_ACK_GEN_WRITE_CMD =  (40); 
  static final public short    COT41_M_NEG_ACK_GEN_WRITE_CMD =  (41); 
  static final public short    COT42_M_VAL_DATA_GEN_READ_CMD =  (42); 
  static final public short    COT43_M_INVAL_DATA_GEN_READ_CMD = (43);
  static final public short    COT44_M_GEN_WRITE_CON =          (44);
       
      
  /**
   * Control-direction causes; every value here except 8 also appears in the monitor group above.
   */
  static final public short    COT8_C_TIME_SYNC =               (8); 
  static final public short    COT9_C_GI_INIT =                 (9);  // Initialisation der Allgemeine Abfrage
  static final public short    COT20_C_GENERAL_CMD =            (20); 
  static final public short    COT31_C_TRANSM_DISTURB_DATA =    (31); 
  static final public short    COT40_C_GEN_WRITE_CMD =          (40); 
  static final public short    COT42_C_GEN_READ_CMD =           (42); 

}
