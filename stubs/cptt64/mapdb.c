/* Stand-in for the native library CPTT64 (the protocol engine behind jCPlib), which cannot be had.
   This file: the natively kept MapDB tables (ids of CPTTGui.MAPDB_*), codes and names from the
   public protocol standards (IEC 60870-5-101/104, IEC 60870-5-103, DNP3, MODBUS) and from the
   program's own constants (RP57x function codes, SPA-bus data categories). Keys ascend. */
#include "cptt64.h"
#include <stdlib.h>
#include <string.h>

typedef struct { int key; const char *s; } item_t;

static const item_t iec101type[] = {
	{1, "M_SP_NA_1"}, {2, "M_SP_TA_1"}, {3, "M_DP_NA_1"}, {4, "M_DP_TA_1"}, {5, "M_ST_NA_1"}, {6, "M_ST_TA_1"},
	{7, "M_BO_NA_1"}, {8, "M_BO_TA_1"}, {9, "M_ME_NA_1"}, {10, "M_ME_TA_1"}, {11, "M_ME_NB_1"}, {12, "M_ME_TB_1"},
	{13, "M_ME_NC_1"}, {14, "M_ME_TC_1"}, {15, "M_IT_NA_1"}, {16, "M_IT_TA_1"}, {17, "M_EP_TA_1"}, {18, "M_EP_TB_1"},
	{19, "M_EP_TC_1"}, {20, "M_PS_NA_1"}, {21, "M_ME_ND_1"}, {30, "M_SP_TB_1"}, {31, "M_DP_TB_1"}, {32, "M_ST_TB_1"},
	{33, "M_BO_TB_1"}, {34, "M_ME_TD_1"}, {35, "M_ME_TE_1"}, {36, "M_ME_TF_1"}, {37, "M_IT_TB_1"}, {38, "M_EP_TD_1"},
	{39, "M_EP_TE_1"}, {40, "M_EP_TF_1"}, {45, "C_SC_NA_1"}, {46, "C_DC_NA_1"}, {47, "C_RC_NA_1"}, {48, "C_SE_NA_1"},
	{49, "C_SE_NB_1"}, {50, "C_SE_NC_1"}, {51, "C_BO_NA_1"}, {58, "C_SC_TA_1"}, {59, "C_DC_TA_1"}, {60, "C_RC_TA_1"},
	{61, "C_SE_TA_1"}, {62, "C_SE_TB_1"}, {63, "C_SE_TC_1"}, {64, "C_BO_TA_1"}, {70, "M_EI_NA_1"}, {100, "C_IC_NA_1"},
	{101, "C_CI_NA_1"}, {102, "C_RD_NA_1"}, {103, "C_CS_NA_1"}, {104, "C_TS_NA_1"}, {105, "C_RP_NA_1"}, {106, "C_CD_NA_1"},
	{107, "C_TS_TA_1"}, {110, "P_ME_NA_1"}, {111, "P_ME_NB_1"}, {112, "P_ME_NC_1"}, {113, "P_AC_NA_1"}, {0, 0}
};

static const item_t iec101cot[] = {
	{1, "per/cyc"}, {2, "back"}, {3, "spont"}, {4, "init"}, {5, "req"}, {6, "act"}, {7, "actcon"}, {8, "deact"},
	{9, "deactcon"}, {10, "actterm"}, {11, "retrem"}, {12, "retloc"}, {13, "file"}, {20, "inrogen"}, {21, "inro1"},
	{22, "inro2"}, {23, "inro3"}, {24, "inro4"}, {25, "inro5"}, {26, "inro6"}, {27, "inro7"}, {28, "inro8"},
	{29, "inro9"}, {30, "inro10"}, {31, "inro11"}, {32, "inro12"}, {33, "inro13"}, {34, "inro14"}, {35, "inro15"},
	{36, "inro16"}, {37, "reqcogen"}, {38, "reqco1"}, {39, "reqco2"}, {40, "reqco3"}, {41, "reqco4"},
	{44, "unknown type"}, {45, "unknown cause"}, {46, "unknown CA"}, {47, "unknown IOA"}, {0, 0}
};

static const item_t iec103type[] = {
	{1, "time-tagged message"}, {2, "time-tagged message with relative time"}, {3, "measurands I"},
	{4, "time-tagged measurands with relative time"}, {5, "identification"}, {6, "time synchronization"},
	{7, "general interrogation"}, {8, "general interrogation termination"}, {9, "measurands II"}, {10, "generic data"},
	{11, "generic identification"}, {20, "general command"}, {21, "generic command"}, {23, "list of recorded disturbances"},
	{24, "order for disturbance data transmission"}, {25, "acknowledgement for disturbance data transmission"},
	{26, "ready for transmission of disturbance data"}, {27, "ready for transmission of a channel"},
	{28, "ready for transmission of tags"}, {29, "transmission of tags"}, {30, "transmission of disturbance values"},
	{31, "end of transmission"}, {0, 0}
};

static const item_t iec103cot[] = {
	{1, "spontaneous"}, {2, "cyclic"}, {3, "reset frame count bit"}, {4, "reset communication unit"},
	{5, "start/restart"}, {6, "power on"}, {7, "test mode"}, {8, "time synchronization"}, {9, "general interrogation"},
	{10, "termination of general interrogation"}, {11, "local operation"}, {12, "remote operation"},
	{20, "positive acknowledgement of command"}, {21, "negative acknowledgement of command"},
	{31, "transmission of disturbance data"}, {40, "positive acknowledgement of generic write command"},
	{41, "negative acknowledgement of generic write command"}, {42, "valid data response to generic read command"},
	{43, "invalid data response to generic read command"}, {44, "generic write confirmation"}, {0, 0}
};

static const item_t iec103cotc[] = {
	{8, "time synchronization"}, {9, "initiation of general interrogation"}, {20, "general command"},
	{31, "transmission of disturbance data"}, {40, "generic write command"}, {42, "generic read command"}, {0, 0}
};

static const item_t iec103fun[] = {
	{128, "distance protection"}, {160, "overcurrent protection"}, {176, "transformer differential protection"},
	{192, "line differential protection"}, {254, "generic"}, {255, "global"}, {0, 0}
};

static const item_t iec103inf[] = {
	{0, "INF 0 end of general interrogation"}, {2, "INF 2 reset FCB"}, {3, "INF 3 reset CU"}, {4, "INF 4 start/restart"},
	{5, "INF 5 power on"}, {16, "INF 16 auto-recloser active"}, {17, "INF 17 teleprotection active"},
	{18, "INF 18 protection active"}, {19, "INF 19 LED reset"}, {20, "INF 20 monitor direction blocked"},
	{21, "INF 21 test mode"}, {22, "INF 22 local parameter setting"}, {23, "INF 23 characteristic 1"},
	{24, "INF 24 characteristic 2"}, {25, "INF 25 characteristic 3"}, {26, "INF 26 characteristic 4"},
	{27, "INF 27 auxiliary input 1"}, {28, "INF 28 auxiliary input 2"}, {29, "INF 29 auxiliary input 3"},
	{30, "INF 30 auxiliary input 4"}, {32, "INF 32 measurand supervision I"}, {33, "INF 33 measurand supervision V"},
	{35, "INF 35 phase sequence supervision"}, {36, "INF 36 trip circuit supervision"},
	{37, "INF 37 I>> back-up operation"}, {38, "INF 38 VT fuse failure"}, {39, "INF 39 teleprotection disturbed"},
	{46, "INF 46 group warning"}, {47, "INF 47 group alarm"}, {48, "INF 48 earth fault L1"},
	{49, "INF 49 earth fault L2"}, {50, "INF 50 earth fault L3"}, {51, "INF 51 earth fault forward, i.e. line"},
	{52, "INF 52 earth fault reverse, i.e. busbar"}, {64, "INF 64 start/pick-up L1"}, {65, "INF 65 start/pick-up L2"},
	{66, "INF 66 start/pick-up L3"}, {67, "INF 67 start/pick-up N"}, {68, "INF 68 general trip"},
	{69, "INF 69 trip L1"}, {70, "INF 70 trip L2"}, {71, "INF 71 trip L3"}, {72, "INF 72 trip I>> (back-up operation)"},
	{73, "INF 73 fault location X in ohms"}, {74, "INF 74 fault forward/line"}, {75, "INF 75 fault reverse/busbar"},
	{76, "INF 76 teleprotection signal transmitted"}, {77, "INF 77 teleprotection signal received"},
	{78, "INF 78 zone 1"}, {79, "INF 79 zone 2"}, {80, "INF 80 zone 3"}, {81, "INF 81 zone 4"}, {82, "INF 82 zone 5"},
	{83, "INF 83 zone 6"}, {84, "INF 84 general start/pick-up"}, {85, "INF 85 breaker failure"},
	{86, "INF 86 trip measuring system L1"}, {87, "INF 87 trip measuring system L2"},
	{88, "INF 88 trip measuring system L3"}, {89, "INF 89 trip measuring system E"}, {90, "INF 90 trip I>"},
	{91, "INF 91 trip I>>"}, {92, "INF 92 trip IN>"}, {93, "INF 93 trip IN>>"}, {128, "INF 128 CB 'on' by AR"},
	{129, "INF 129 CB 'on' by long-time AR"}, {130, "INF 130 AR blocked"}, {144, "INF 144 measurand I"},
	{145, "INF 145 measurands I, V"}, {146, "INF 146 measurands I, V, P, Q"}, {147, "INF 147 measurands IN, VEN"},
	{148, "INF 148 measurands IL1,2,3, VL1,2,3, P, Q, f"}, {240, "INF 240 read headings of all defined groups"},
	{241, "INF 241 read values or attributes of all entries of one group"},
	{243, "INF 243 read directory of a single entry"}, {244, "INF 244 read value or attribute of a single entry"},
	{245, "INF 245 end of general interrogation of generic data"}, {249, "INF 249 write entry with confirmation"},
	{250, "INF 250 write entry with execution"}, {251, "INF 251 write entry abort"}, {0, 0}
};

static const item_t dnp3fc[] = {
	{0, "CONFIRM"}, {1, "READ"}, {2, "WRITE"}, {3, "SELECT"}, {4, "OPERATE"}, {5, "DIRECT_OPERATE"},
	{6, "DIRECT_OPERATE_NACK"}, {7, "IMM_FREEZE"}, {8, "IMM_FREEZE_NACK"}, {9, "FREEZE_N_CLEAR"},
	{10, "FREEZE_N_CLEAR_NACK"}, {11, "FREEZE_AT_TIME"}, {12, "FREEZE_AT_TIME_NR"}, {13, "COLD_RESTART"},
	{14, "WARM_RESTART"}, {15, "INITIALIZE_DATA"}, {16, "INITIALIZE_APPL"}, {17, "START_APPL"}, {18, "STOP_APPL"},
	{19, "SAVE_CONFIG"}, {20, "ENABLE_UNSOL_RESP"}, {21, "DISABLE_UNSOL_RESP"}, {22, "ASSIGN_CLASS"},
	{23, "DELAY_MEASUREMENT"}, {24, "RECORD_CURRENT_TIME"}, {25, "OPEN_FILE"}, {26, "CLOSE_FILE"},
	{27, "DELETE_FILE"}, {28, "GET_FILE_INFO"}, {29, "AUTHENTICATE_FILE"}, {30, "ABORT_FILE"},
	{31, "ACTIVATE_CONFIG"}, {32, "AUTHENTICATE_REQ"}, {33, "AUTH_REQ_NO_ACK"}, {129, "RESPONSE"},
	{130, "UNSOL_RESPONSE"}, {131, "AUTHENTICATE_RESP"}, {0, 0}
};

static const item_t modbusfc[] = {
	{1, "Read Coils"}, {2, "Read Discrete Inputs"}, {3, "Read Holding Registers"}, {4, "Read Input Registers"},
	{5, "Force Single Coil"}, {6, "Preset Single Register"}, {7, "Read Exception Status"}, {8, "Diagnostics"},
	{15, "Force Multiple Coils"}, {16, "Preset Multiple Registers"}, {23, "Read/Write Multiple Registers"}, {0, 0}
};

/* function code byte: odd = buildCommand(fc) = fc << 1 | 1, even = buildResponse(fc) = fc << 1,
   for the codes with an entry in CPTTEditABBRP57xMessageFrame.EnablerData */
static const item_t rp57xfc[] = {
	{0, "CCR1"}, {1, "RA"}, {2, "CCR2"}, {3, "SPM"}, {4, "EXRR"}, {5, "FTAB"}, {6, "EXR"}, {7, "IHC"}, {8, "NXR"},
	{9, "RX"}, {10, "TSTA"}, {11, "CBXC"}, {13, "FCOM"}, {14, "TEV"}, {15, "RSEQ"}, {17, "RB"}, {19, "IXC"},
	{20, "CBR"}, {23, "GOM"}, {24, "PRI"}, {25, "TSI"}, {27, "EXC"}, {28, "TDR"}, {29, "TDC"}, {31, "SCI"},
	{40, "AVM1"}, {42, "AVM23"}, {44, "AVS1"}, {46, "AVS23"}, {48, "IDM1"}, {50, "IDM23"}, {52, "IDS1"},
	{54, "IDS23"}, {56, "DVM1"}, {58, "DVM23"}, {60, "PCM1"}, {62, "PCM23"}, {74, "DVL1"}, {76, "DVL23"},
	{78, "PCT1"}, {80, "PCT23"}, {128, "AVM1Y"}, {130, "AVM23Y"}, {132, "AVS1Y"}, {134, "AVS23Y"}, {136, "IDM1Y"},
	{138, "IDM23Y"}, {140, "IDS1Y"}, {142, "IDS23Y"}, {144, "DVM1Y"}, {146, "DVM23Y"}, {148, "PCM1Y"},
	{150, "PCM23Y"}, {152, "DVL1Y"}, {154, "DVL23Y"}, {156, "PCT1Y"}, {158, "PCT23Y"}, {0, 0}
};

static const item_t spabuscat[] = {
	{'B', "B backup events"}, {'C', "C condition of slave"}, {'D', "D date and time"}, {'F', "F slave identification"},
	{'I', "I input data"}, {'L', "L last events"}, {'M', "M memory data"}, {'O', "O output data"},
	{'S', "S setting value"}, {'T', "T time"}, {'V', "V variable"}, {0, 0}
};

static const item_t *table(int id, int *n)
{
	const item_t *t;
	switch (id) {
	case 111: t = iec101type; break;
	case 112: t = iec101cot; break;
	case 131: t = iec103type; break;
	case 132: t = iec103cot; break;
	case 133: t = iec103cotc; break;
	case 134: t = iec103fun; break;
	case 135: t = iec103inf; break;
	case 151: t = dnp3fc; break;
	case 161: t = modbusfc; break;
	case 171: t = rp57xfc; break;
	case 181: t = spabuscat; break;
	default: *n = 0; return NULL;
	}
	for (*n = 0; t[*n].s; (*n)++);
	return t;
}

static jobject entry(JNIEnv *env, int key, jstring s)
{
	jclass c = (*env)->FindClass(env, "DE/galdetix/coreware/mapdb/MapDBEntry");
	jmethodID m = c ? (*env)->GetMethodID(env, c, "<init>", "(ILjava/lang/String;)V") : NULL;
	return m ? (*env)->NewObject(env, c, m, key, s) : NULL;
}

JNIEXPORT jint JNICALL Java_DE_galdetix_coreware_mapdb_MapDB_getNNative(JNIEnv *env, jobject self, jint id)
{
	(void)env; (void)self;
	int n;
	table(id, &n);
	return n;
}

JNIEXPORT jstring JNICALL Java_DE_galdetix_coreware_mapdb_MapDB_getIthStringvalue0Native(JNIEnv *env, jobject self, jint id, jint i)
{
	(void)self;
	int n;
	const item_t *t = table(id, &n);
	return i >= 0 && i < n ? newstr(env, t[i].s, 0) : NULL;
}

JNIEXPORT jobject JNICALL Java_DE_galdetix_coreware_mapdb_MapDB_searchByIntvalue0Native(JNIEnv *env, jobject self, jint id, jint v)
{
	(void)self;
	int n;
	const item_t *t = table(id, &n);
	for (int i = 0; i < n; i++)
		if (t[i].key == v) return entry(env, v, newstr(env, t[i].s, 0));
	return NULL;
}

JNIEXPORT jobject JNICALL Java_DE_galdetix_coreware_mapdb_MapDB_searchByStringvalue0(JNIEnv *env, jobject self, jint id, jstring s)
{
	(void)self;
	int n;
	const item_t *t = table(id, &n);
	char *k = jstr(env, s);
	jobject r = NULL;
	for (int i = 0; k && i < n && !r; i++)
		if (!strcmp(t[i].s, k)) r = entry(env, t[i].key, s);
	free(k);
	return r;
}
