/*
 * Collects integer codes named after the IEC 60870-5 application layer: TypId_ type identifiers,
 * one VSQ_ value and COT_ cause codes. The class holds only static constants, which can be
 * compared with the TypeIdentification, VSQ and COT fields that CPTTEngUserV1Support.extractSDU
 * fills for IEC 60870-5-104 telegrams.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTEngUserV1IECASDU {
	static final public String FVMId = "<$HeaderC: CPTTEngUserV1IECASDU.java\\-14\\-12-Jul-13 13:29:23$>";

	/**
	 * The codes 1 to 21 follow each other without gaps.
	 */
	static final public int TypId_M_SP_NA_1 =1;
	static final public int TypId_M_SP_TA_1=2;
	static final public int TypId_M_DP_NA_1=3;
	static final public int TypId_M_DP_TA_1=4;
	static final public int TypId_M_ST_NA_1=5;
	static final public int TypId_M_ST_TA_1=6;
	static final public int TypId_M_BO_NA_1=7;
	static final public int TypId_M_BO_TA_1=8;
	static final public int TypId_M_ME_NA_1=9;
	static final public int TypId_M_ME_TA_1=10;
	static final public int TypId_M_ME_NB_1=11;
	static final public int TypId_M_ME_TB_1=12;
	static final public int TypId_M_ME_NC_1=13;
	static final public int TypId_M_ME_TC_1=14;
	static final public int TypId_M_IT_NA_1=15;
	static final public int TypId_M_IT_TA_1=16;
	static final public int TypId_M_EP_TA_1=17;
	static final public int TypId_M_EP_TB_1=18;
	static final public int TypId_M_EP_TC_1=19;
	static final public int TypId_M_PS_NA_1=20;
	static final public int TypId_M_ME_ND_1=21;
	/**
	 * The codes 30 to 40 repeat the SP, DP, ST, BO, ME, IT and EP families with TB to TF suffixes,
	 * for example TypId_M_SP_TB_1 at 30 next to TypId_M_SP_NA_1 at 1.
	 */
	static final public int TypId_M_SP_TB_1=30;
	static final public int TypId_M_DP_TB_1=31;
	static final public int TypId_M_ST_TB_1=32;
	static final public int TypId_M_BO_TB_1=33;
	static final public int TypId_M_ME_TD_1=34;
	static final public int TypId_M_ME_TE_1=35;
	static final public int TypId_M_ME_TF_1=36;
	static final public int TypId_M_IT_TB_1=37;
	static final public int TypId_M_EP_TD_1=38;
	static final public int TypId_M_EP_TE_1=39;
	static final public int TypId_M_EP_TF_1=40;
	/**
	 * The command codes 45 to 51 have TA counterparts at 58 to 64, each exactly 13 higher; for
	 * example TypId_C_SC_NA_1 is 45 and TypId_C_SC_TA_1 is 58.
	 */
	static final public int TypId_C_SC_NA_1=45;
	static final public int TypId_C_DC_NA_1=46;
	static final public int TypId_C_RC_NA_1=47;
	static final public int TypId_C_SE_NA_1=48;
	static final public int TypId_C_SE_NB_1=49;
	static final public int TypId_C_SE_NC_1=50;
	static final public int TypId_C_BO_NA_1=51;
	static final public int TypId_C_SC_TA_1=58;
	static final public int TypId_C_DC_TA_1=59;
	static final public int TypId_C_RC_TA_1=60;
	static final public int TypId_C_SE_TA_1=61;
	static final public int TypId_C_SE_TB_1=62;
	static final public int TypId_C_SE_TC_1=63;
	static final public int TypId_C_BO_TA_1=64;
	/**
	 * The value 70 stands alone between the command codes and the block that starts at 100.
	 */
	static final public int TypId_M_EI_NA_1=70;
	/**
	 * The C_ block from 100 to 107, the P_ block from 110 to 113 and the F_ block from 120 to 126
	 * each have no gaps, so a range test such as 120 <= t <= 126 covers every F_ code listed here.
	 */
	static final public int TypId_C_IC_NA_1=100;
	static final public int TypId_C_CI_NA_1=101;
	static final public int TypId_C_RD_NA_1=102;
	static final public int TypId_C_CS_NA_1=103;
	static final public int TypId_C_TS_NA_1=104;
	static final public int TypId_C_RP_NA_1=105;
	static final public int TypId_C_CD_NA_1=106;
	static final public int TypId_C_TS_TA_1=107;
	static final public int TypId_P_ME_NA_1=110;
	static final public int TypId_P_ME_NB_1=111;
	static final public int TypId_P_ME_NC_1=112;
	static final public int TypId_P_AC_NA_1=113;
	static final public int TypId_F_FR_NA_1=120;
	static final public int TypId_F_SR_NA_1=121;
	static final public int TypId_F_SC_NA_1=122;
	static final public int TypId_F_LS_NA_1=123;
	static final public int TypId_F_AF_NA_1=124;
	static final public int TypId_F_SG_NA_1=125;
	static final public int TypId_F_DR_TA_1=126;

	/**
	 * The value here is 1, while the IEC103 class defines 0x81 under the same name.
	 */
	static final public int VSQ_One=1;

	/**
	 * extractSDU builds COT from two entries with the first one shifted left by 8. A received
	 * value therefore equals one of these codes only when that first entry is 0; for example,
	 * entries 0 and 3 give COT_spont.
	 */
	static final public int COT_percyc  		= 1;
	static final public int COT_back 			= 2;
	static final public int COT_spont			= 3;
	static final public int COT_init  			= 4;
	static final public int COT_req  			= 5;
	static final public int COT_act  			= 6;
	static final public int COT_actcon			= 7;
	static final public int COT_deact			= 8;
	static final public int COT_deactcon		= 9;
	static final public int COT_actterm		= 10;
	static final public int COT_reterm			= 11;
	static final public int COT_reloc			= 12;
	static final public int COT_file 			= 13;
	/**
	 * COT_inrogen is 20 and COT_inroN is 20 + N for N from 1 to 16; for example, COT_inro5 is 25.
	 */
	static final public int COT_inrogen		= 20;
	static final public int COT_inro1			= 21;
	static final public int COT_inro2			= 22;
	static final public int COT_inro3			= 23;
	static final public int COT_inro4			= 24;
	static final public int COT_inro5			= 25;
	static final public int COT_inro6			= 26;
	static final public int COT_inro7			= 27;
	static final public int COT_inro8			= 28;
	static final public int COT_inro9			= 29;
	static final public int COT_inro10			= 30;
	static final public int COT_inro11			= 31;
	static final public int COT_inro12			= 32;
	static final public int COT_inro13			= 33;
	static final public int COT_inro14			= 34;
	static final public int COT_inro15			= 35;
	static final public int COT_inro16			= 36;
	/**
	 * In the same way, COT_reqcogen is 37 and COT_reqcoN is 37 + N; for example, COT_reqco4 is 41.
	 */
	static final public int COT_reqcogen		= 37;
	static final public int COT_reqco1 		= 38;
	static final public int COT_reqco2 		= 39;
	static final public int COT_reqco3 		= 40;
	static final public int COT_reqco4 		= 41;

}
