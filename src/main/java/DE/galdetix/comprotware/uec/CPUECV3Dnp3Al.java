package DE.galdetix.comprotware.uec;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.coreware.util.TextFormat;

import java.util.Date;

/**
 * The Class CPUECV3Dnp3Al, Distributed Network Protocol - DNP3.<br>
 */

public class CPUECV3Dnp3Al{
	
	public static final String FVMId = "<$" + "HeaderC: CPUECV3Dnp3Al.java\\-25\\-18-Jul-20 15:08:16$>";


	/** The Constant FC_CONFIRM. */
	public static final short FC_CONFIRM = 0;
	
	/** The Constant FC_READ. */
	public static final short FC_READ = 1;
	
	/** The Constant FC_WRITE. */
	public static final short FC_WRITE = 2;
	
	/** The Constant FC_SELECT. */
	public static final short FC_SELECT = 3;
	
	/** The Constant FC_OPERATE. */
	public static final short FC_OPERATE = 4;
	
	/** The Constant FC_DIRECT_OPERATE. */
	public static final short FC_DIRECT_OPERATE = 5;
	
	/** The Constant FC_DIRECT_OPERATE_NACK. */
	public static final short FC_DIRECT_OPERATE_NACK = 6;
	
	/** The Constant FC_IMM_FREEZE. */
	public static final short FC_IMM_FREEZE = 7;
	
	/** The Constant FC_IMM_FREEZE_NACK. */
	public static final short FC_IMM_FREEZE_NACK = 8;
	
	/** The Constant FC_FREEZE_N_CLEAR. */
	public static final short FC_FREEZE_N_CLEAR = 9;
	
	/** The Constant FC_FREEZE_N_CLEAR_NACK. */
	public static final short FC_FREEZE_N_CLEAR_NACK = 10;
	
	/** The Constant FC_COLD_RESTART. */
	public static final short FC_COLD_RESTART = 13;
	
	/** The Constant FC_WARM_RESTART. */
	public static final short FC_WARM_RESTART = 14;
	
	/** The Constant FC_ENABLE_UNSOL_RESP. */
	public static final short FC_ENABLE_UNSOL_RESP = 20;
	
	/** The Constant FC_DISABLE_UNSOL_RESP. */
	public static final short FC_DISABLE_UNSOL_RESP = 21;
	
	/** The Constant FC_ASSIGN_CLASS. */
	public static final short FC_ASSIGN_CLASS = 22;
	
	/** The Constant FC_DELAY_MEASUREMENT. */
	public static final short FC_DELAY_MEASUREMENT = 23;
	
	/** The Constant FC_RECORD_CURRENT_TIME. */
	public static final short FC_RECORD_CURRENT_TIME = 24;
	
	/** The Constant FC_RESPONSE. */
	public static final short FC_RESPONSE = 0x81;
	
	/** The Constant FC_UNSOL_RESPONSE. */
	public static final short FC_UNSOL_RESPONSE = 0x82;
	
	/** The Constant IIN_ALL_STN_MSG_RCVD. */
	public static final int IIN_ALL_STN_MSG_RCVD = 0x00000001;
	
	/** The Constant IIN_CLASS_1_AV. */
	public static final int IIN_CLASS_1_AV = 0x00000002;
	
	/** The Constant IIN_CLASS_2_AV. */
	public static final int IIN_CLASS_2_AV = 0x00000004;
	
	/** The Constant IIN_CLASS_3_AV. */
	public static final int IIN_CLASS_3_AV = 0x00000008;
	
	/** The Constant IIN_TME_REQ_FRM_MSTR. */
	public static final int IIN_TME_REQ_FRM_MSTR = 0x00000010;
	
	/** The Constant IIN_DGTL_OUT_IN_LCL. */
	public static final int IIN_DGTL_OUT_IN_LCL = 0x00000020;
	
	/** The Constant IIN_DEVICE_TROUBLE. */
	public static final int IIN_DEVICE_TROUBLE = 0x00000040;
	
	/** The Constant IIN_DEVICE_RESTART. */
	public static final int IIN_DEVICE_RESTART = 0x00000080;
	
	/** The Constant IIN_FC_NOT_IMPL. */
	public static final int IIN_FC_NOT_IMPL = 0x00000100;
	
	/** The Constant IIN_REQ_OBJ_UNKNOWN. */
	public static final int IIN_REQ_OBJ_UNKNOWN = 0x00000200;
	
	/** The Constant IIN_PAR_OUT_OF_RANGE. */
	public static final int IIN_PAR_OUT_OF_RANGE = 0x00000400;
	
	/** The Constant IIN_BUFFER_OVERFLOW. */
	public static final int IIN_BUFFER_OVERFLOW = 0x00000800;
	
	/** The Constant IIN_REQ_ALREADY_EXC. */
	public static final int IIN_REQ_ALREADY_EXC = 0x00001000;
	
	/** The Constant IIN_CNFG_CORRUPTED. */
	public static final int IIN_CNFG_CORRUPTED = 0x00002000;
	
	/** The Constant OBJ_DEVICE_ATTRIBUTES. */
	public static final short OBJ_DEVICE_ATTRIBUTES = 0;
	
	/** The Constant OBJ_BI_STATIC. */
	public static final short OBJ_BI_STATIC = 1;
	
	/** The Constant OBJ_BI_EVENT. */
	public static final short OBJ_BI_EVENT = 2;
	
	/** The Constant OBJ_DBBI_STATIC. */
	public static final short OBJ_DBBI_STATIC = 3;
	
	/** The Constant OBJ_DBBI_EVENT. */
	public static final short OBJ_DBBI_EVENT = 4;
	
	/** The Constant OBJ_BO. */
	public static final short OBJ_BO = 10;
	
	/** The Constant OBJ_CONTROL_BLOCK. */
	public static final short OBJ_CONTROL_BLOCK = 12;
	
	/** The Constant OBJ_COUNTER_STATIC. */
	public static final short OBJ_COUNTER_STATIC = 20;
	
	/** The Constant OBJ_FRZN_COUNTER_STATIC. */
	public static final short OBJ_FRZN_COUNTER_STATIC = 21;
	
	/** The Constant OBJ_COUNTER_EVENT. */
	public static final short OBJ_COUNTER_EVENT = 22;
	
	/** The Constant OBJ_AI_STATIC. */
	public static final short OBJ_AI_STATIC = 30;
	
	/** The Constant OBJ_AI_EVENT. */
	public static final short OBJ_AI_EVENT = 32;
	
	/** The Constant OBJ_AI_DEADBAND. */
	public static final short OBJ_AI_DEADBAND = 34;
	
	/** The Constant OBJ_AO_STATUS. */
	public static final short OBJ_AO_STATUS = 40;
	
	/** The Constant OBJ_AO. */
	public static final short OBJ_AO = 41;
	
	/** The Constant OBJ_TIME_DATE. */
	public static final short OBJ_TIME_DATE = 50;
	
	/** The Constant OBJ_TIME_DATE_CTO. */
	public static final short OBJ_TIME_DATE_CTO = 51;
	
	/** The Constant OBJ_TIME_DELAY. */
	public static final short OBJ_TIME_DELAY = 52;
	
	/** The Constant OBJ_CLASS_DATA. */
	public static final short OBJ_CLASS_DATA = 60;
	
	/** The Constant OBJ_IIN. */
	public static final short OBJ_IIN = 80;
	
	/** The Constant INDXSZ_NO_PREFIX. */
	public static final short INDXSZ_NO_PREFIX = 0;
	
	/** The Constant INDXSZ_PREFIX_8_INDEX. */
	public static final short INDXSZ_PREFIX_8_INDEX = 1;
	
	/** The Constant INDXSZ_PREFIX_16_INDEX. */
	public static final short INDXSZ_PREFIX_16_INDEX = 2;
	
	/** The Constant INDXSZ_PREFIX_32_INDEX. */
	public static final short INDXSZ_PREFIX_32_INDEX = 3;
	
	/** The Constant INDXSZ_PREFIX_8_SIZE. */
	public static final short INDXSZ_PREFIX_8_SIZE = 4;
	
	/** The Constant INDXSZ_PREFIX_16_SIZE. */
	public static final short INDXSZ_PREFIX_16_SIZE = 5;
	
	/** The Constant INDXSZ_PREFIX_32_SIZE. */
	public static final short INDXSZ_PREFIX_32_SIZE = 6;
	
	/** The Constant QUAL_8_START_STOP_INDEX. */
	public static final short QUAL_8_START_STOP_INDEX = 0;
	
	/** The Constant QUAL_16_START_STOP_INDEX. */
	public static final short QUAL_16_START_STOP_INDEX = 1;
	
	/** The Constant QUAL_32_START_STOP_INDEX. */
	public static final short QUAL_32_START_STOP_INDEX = 2;
	
	/** The Constant QUAL_8_START_STOP_ADDR. */
	public static final short QUAL_8_START_STOP_ADDR = 3;
	
	/** The Constant QUAL_16_START_STOP_ADDR. */
	public static final short QUAL_16_START_STOP_ADDR = 4;
	
	/** The Constant QUAL_32_START_STOP_ADDR. */
	public static final short QUAL_32_START_STOP_ADDR = 5;
	
	/** The Constant QUAL_ALL. */
	public static final short QUAL_ALL = 6;
	
	/** The Constant QUAL_8_QUAN. */
	public static final short QUAL_8_QUAN = 7;
	
	/** The Constant QUAL_16_QUAN. */
	public static final short QUAL_16_QUAN = 8;
	
	/** The Constant QUAL_32_QUAN. */
	public static final short QUAL_32_QUAN = 9;
	
	/** The Constant STRC_QUAL_8_START_STOP_INDEX. */
	public static final String STRC_QUAL_8_START_STOP_INDEX = "8 bit start/stop";
	
	/** The Constant STRC_QUAL_16_START_STOP_INDEX. */
	public static final String STRC_QUAL_16_START_STOP_INDEX = "16 bit start/stop";
	
	/** The Constant STRC_QUAL_32_START_STOP_INDEX. */
	public static final String STRC_QUAL_32_START_STOP_INDEX = "32 bit start/stop";
	
	/** The Constant STRC_QUAL_ALL. */
	public static final String STRC_QUAL_ALL = "All objects";
	
	/** The Constant STRC_QUAL_8_QUAN. */
	public static final String STRC_QUAL_8_QUAN = "8 bit quantity";
	
	/** The Constant STRC_QUAL_16_QUAN. */
	public static final String STRC_QUAL_16_QUAN = "16 bit quantity";
	
	/** The Constant STRC_QUAL_32_QUAN. */
	public static final String STRC_QUAL_32_QUAN = "32 bit quantity";
	
	/** The Constant STRC_INDXSZ_NO_PREFIX. */
	public static final String STRC_INDXSZ_NO_PREFIX = "no index";
	
	/** The Constant STRC_INDXSZ_PREFIX_8_INDEX. */
	public static final String STRC_INDXSZ_PREFIX_8_INDEX = "1 octet index";
	
	/** The Constant STRC_INDXSZ_PREFIX_16_INDEX. */
	public static final String STRC_INDXSZ_PREFIX_16_INDEX = "2 octet index";
	
	/** The Constant STRC_INDXSZ_PREFIX_32_INDEX. */
	public static final String STRC_INDXSZ_PREFIX_32_INDEX = "4 octet index";
	
	/**
	 * Need object?.
	 *
	 * @param F the f
	 * @return true, if successful
	 */
	public static boolean needsObject(int F){
		// Returns false for read, freeze, unsolicited-enable/disable and assign-class requests;
		// every other code, including unknown ones, counts as needing an object.
		if( (F == FC_READ) || (F == FC_IMM_FREEZE) || (F == FC_IMM_FREEZE_NACK) ||
			(F == FC_FREEZE_N_CLEAR) || (F == FC_FREEZE_N_CLEAR_NACK) ||
			(F == FC_ENABLE_UNSOL_RESP) || (F == FC_DISABLE_UNSOL_RESP) ||
			(F == FC_ASSIGN_CLASS) ) return false;
		return true;
	}
	
	/**
	 * Dissect object Header.
	 *
	 * @param Hdr the hdr
	 * @return the string
	 */
	public static String dissectObjectHeader(CPUECV3Dnp3AlObjHdr Hdr){
		int Qual7to4;
		int Qual3to0;
		StringBuilder sbDis = new StringBuilder(20);
		
		sbDis.append("Obj.Grp./Var.");
		sbDis.append(Hdr.Group);
		sbDis.append("/");
		sbDis.append(Hdr.Variation);
		// A missing translation comes back with its "L10n" key prefix, so the description is
		// appended only when a real text was found.
		String DisDNP3OBJGRP = CPTTGui.Localizer.getL10nCleartext("L10nDisDNP3OBJGRP_" + Hdr.Group + "_VAR_" + Hdr.Variation);
		if( ! DisDNP3OBJGRP.startsWith("L10n") ){
			sbDis.append(": ");
			sbDis.append(DisDNP3OBJGRP);
		}
		sbDis.append("; Qual.0x");
		sbDis.append(TextFormat.intToHexstring(Hdr.Qualifier));
		sbDis.append(": ");
		// The low nibble selects the range or count form, the high nibble the index prefix size;
		// e.g. 0x17 gives 7 (8-bit quantity) with prefix 1 (1-octet index).
		Qual3to0 = ((int) Hdr.Qualifier) & 0x000f;
		Qual7to4 = (((int) Hdr.Qualifier) >> 4) & 0x000f;
		// QUAL_ALL and the start/stop forms are compared against the whole qualifier, so any
		// prefix bits set with them fall through to the error text.
		if(Hdr.Qualifier == QUAL_ALL)
			sbDis.append(STRC_QUAL_ALL);
		else if( (Qual3to0 == QUAL_8_QUAN) || (Qual3to0 == QUAL_16_QUAN) || (Qual3to0 == QUAL_32_QUAN) ){
			if(Qual3to0 == QUAL_8_QUAN)
				sbDis.append(STRC_QUAL_8_QUAN);
			else if(Qual3to0 == QUAL_16_QUAN)
				sbDis.append(STRC_QUAL_16_QUAN);
			else if(Qual3to0 == QUAL_32_QUAN)
				sbDis.append(STRC_QUAL_32_QUAN);
			sbDis.append(": ");
			sbDis.append(Hdr.StopOQuan);
			if(Qual7to4 == INDXSZ_PREFIX_8_INDEX){
				sbDis.append("; ");
				sbDis.append(STRC_INDXSZ_PREFIX_8_INDEX);
			}
			else if(Qual7to4 == INDXSZ_PREFIX_16_INDEX){
				sbDis.append("; ");
				sbDis.append(STRC_INDXSZ_PREFIX_16_INDEX);
			}
			else if(Qual7to4 == INDXSZ_PREFIX_32_INDEX){
				sbDis.append("; ");
				sbDis.append(STRC_INDXSZ_PREFIX_32_INDEX);
			}
		}
		else if( (Hdr.Qualifier == QUAL_8_START_STOP_INDEX) || (Hdr.Qualifier == QUAL_16_START_STOP_INDEX) ||
			(Hdr.Qualifier == QUAL_32_START_STOP_INDEX) ){
			if(Hdr.Qualifier == QUAL_8_START_STOP_INDEX)
				sbDis.append(STRC_QUAL_8_START_STOP_INDEX);
			else if(Hdr.Qualifier == QUAL_16_START_STOP_INDEX)
				sbDis.append(STRC_QUAL_16_START_STOP_INDEX);
			else if(Hdr.Qualifier == QUAL_32_START_STOP_INDEX)
				sbDis.append(STRC_QUAL_32_START_STOP_INDEX);
			sbDis.append(": ");
			sbDis.append(Hdr.Start);
			sbDis.append("...");
			sbDis.append(Hdr.StopOQuan);
		}
		else
			sbDis.append(" ERROR: Uncommon Qualifier");
		return sbDis.toString();
	}
	
	/**
	 * Convert a DNP3 time stamp i.e. milliseconds since January 01, 1970 UTC to a clear text.
	 *
	 * @param DNPUTCMillis the DNP UTC millis
	 * @return the string
	 */
	public static String DNPTime2String(short[] DNPUTCMillis){
		// The six octets are little-endian, element 0 being least significant; each must lie
		// within 0..255 or it would spill into the next octet.
		long lMillis = DNPUTCMillis[5];
		lMillis <<= 8;
		lMillis += DNPUTCMillis[4];
		lMillis <<= 8;
		lMillis += DNPUTCMillis[3];
		lMillis <<= 8;
		lMillis += DNPUTCMillis[2];
		lMillis <<= 8;
		lMillis += DNPUTCMillis[1];
		lMillis <<= 8;
		lMillis += DNPUTCMillis[0];
		Date D = new Date(lMillis);
		return TextFormat.StdUTCDateNTimeWFrac.format(D);
	}
}
