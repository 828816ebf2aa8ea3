/* Stand-in for the native library CPTT64 (the protocol engine behind jCPlib), which cannot be had.
   This file: the natives of jAWTHelper, jGeneralInfo and CPNOMV1Message. */
#define _GNU_SOURCE
#include "cptt64.h"
#include <fcntl.h>
#include <stdlib.h>
#include <string.h>
#include <sys/file.h>
#include <sys/utsname.h>
#include <unistd.h>

/* ---- jAWTHelper ---- */

/* 0 for the only running instance, else the lowest free number from 1; a lock file per number in
   the temp directory is held for the life of the process */
JNIEXPORT jint JNICALL Java_DE_galdetix_coreware_awt_jAWTHelper_nextApplicationInstanceNo(JNIEnv *env, jclass cls, jstring title)
{
	(void)cls;
	char *t = jstr(env, title), path[4096];
	const char *dir = getenv("TMPDIR");
	if (!dir || !*dir) dir = "/tmp";
	for (char *p = t; p && *p; p++)
		if (!((*p >= 'A' && *p <= 'Z') || (*p >= 'a' && *p <= 'z') || (*p >= '0' && *p <= '9'))) *p = '_';
	for (int n = 0; n < 1000; n++) {
		snprintf(path, sizeof path, "%s/%s.%u.%d.lock", dir, t ? t : "CPTT", (unsigned)getuid(), n);
		int fd = open(path, O_RDWR | O_CREAT | O_CLOEXEC, 0600);
		if (fd < 0) break;
		if (!flock(fd, LOCK_EX | LOCK_NB)) { free(t); return n; }
		close(fd);
	}
	free(t);
	return 0;
}

JNIEXPORT jboolean JNICALL Java_DE_galdetix_coreware_awt_jAWTHelper_fillWmInfoWin32(JNIEnv *env, jclass cls)
{ (void)env; (void)cls; return JNI_FALSE; }

/* ---- jGeneralInfo: name/value pairs of the running system ---- */
#define NINFO 6
static const char *Names[NINFO] = { "OS name", "OS release", "OS version", "Machine", "Node name", "Native library" };

static const char *info(int i)
{
	static struct utsname u;
	static int done;
	if (!done) done = uname(&u) == 0 ? 1 : -1;
	if (i == NINFO - 1) return "CPTT64 stand-in (no protocol engine)";
	if (done < 0 || i < 0 || i >= NINFO) return NULL;
	const char *v[] = { u.sysname, u.release, u.version, u.machine, u.nodename };
	return v[i];
}

JNIEXPORT jint JNICALL Java_DE_galdetix_coreware_util_jGeneralInfo_getN(JNIEnv *env, jclass cls)
{ (void)env; (void)cls; return NINFO; }

JNIEXPORT jstring JNICALL Java_DE_galdetix_coreware_util_jGeneralInfo_getIthName(JNIEnv *env, jclass cls, jint i)
{ (void)cls; return i >= 0 && i < NINFO ? newstr(env, Names[i], 0) : NULL; }

JNIEXPORT jstring JNICALL Java_DE_galdetix_coreware_util_jGeneralInfo_getIthValue(JNIEnv *env, jclass cls, jint i)
{ (void)cls; const char *v = info(i); return v ? newstr(env, v, 0) : NULL; }

/* ---- CPNOMV1Message: the static codes (distinct per group, as dissect() reads them) ---- */
static void set_static(JNIEnv *env, jclass c, const char *name, int v, int isbyte)
{
	jfieldID f = (*env)->GetStaticFieldID(env, c, name, isbyte ? "B" : "S");
	if (!f) { (*env)->ExceptionClear(env); fprintf(stderr, "CPTT64 stand-in: no static %s\n", name); return; }
	if (isbyte) (*env)->SetStaticByteField(env, c, f, (jbyte)v);
	else (*env)->SetStaticShortField(env, c, f, (jshort)v);
}

JNIEXPORT void JNICALL Java_DE_galdetix_comprotware_nom_CPNOMV1Message_setupCXXInstance(JNIEnv *env, jclass cls)
{
	static const char *msg[] = {
		"FUNC_INDET", "FUNC_MONITOR", "FUNC_MONITOR_INRO", "FUNC_MONITOR_EVENT", "FUNC_MONITOR_CONTROL",
		"FUNC_MONITOR_CONF", "FUNC_MONITOR_REFUSE", "VAL_SPI_OFF", "VAL_SPI_ON", "VAL_DPI_INTER", "VAL_DPI_OFF",
		"VAL_DPI_ON", "VAL_DPI_INDET", "OBJ_TYP_INDET", "OBJ_TYP_IND", "OBJ_TYP_MEA", "OBJ_TYP_CNT",
		"OBJ_TYP_IND_VAR_SPI", "OBJ_TYP_IND_VAR_DPI", "OBJ_TYP_IND_VAR_RCO", "OBJ_TYP_MEA_VAR_BITS_16",
		"OBJ_TYP_MEA_VAR_BITS_32", "OBJ_TYP_MEA_VAR_NORM_S13", "OBJ_TYP_MEA_VAR_NORM_S16", "OBJ_TYP_MEA_VAR_SCAL_S12",
		"OBJ_TYP_MEA_VAR_SCAL_U12", "OBJ_TYP_MEA_VAR_SCAL_S16", "OBJ_TYP_MEA_VAR_SCAL_U16", "OBJ_TYP_MEA_VAR_SCAL_S32",
		"OBJ_TYP_MEA_VAR_SCAL_U32", "OBJ_TYP_MEA_VAR_FLOAT_32", "OBJ_TYP_CNT_VAR_S16", "OBJ_TYP_CNT_VAR_S24",
		"OBJ_TYP_CNT_VAR_S32", "FUNC_CONTROL", "FUNC_CONTROL_SELECT", "FUNC_CONTROL_EXECUTE", "FUNC_CONTROL_CANCEL",
		"VAL_RCO_LOWER", "VAL_RCO_HIGHER" };
	static const short msgv[] = { 0, 1, 2, 3, 4, 5, 6, 0, 1, 0, 1, 2, 3, 0, 1, 2, 3, 1, 2, 3,
	                              1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 1, 2, 3, 129, 130, 131, 132, 1, 2 };
	/* flags: *_INDET 0, "set" 1 (dissect prints it upper case), "not set" 2 */
	static const char *flag[] = {
		"CA_INDET", "CA_ADJUSTED", "CA_NOT_ADJUSTED", "CY_INDET", "CY_CARRY", "CY_NO_CARRY", "TS_INDET",
		"TS_TRANSIENT", "TS_NOT_TRANSIENT", "OV_INDET", "OV_OVERFLOW", "OV_NOT_OVERFLOW", "BL_INDET", "BL_BLOCKED",
		"BL_NOT_BLOCKED", "SB_INDET", "SB_SUBST", "SB_NOT_SUBST", "NT_INDET", "NT_NOT_TOPICAL", "NT_TOPICAL",
		"IV_INDET", "IV_INVALID", "IV_VALID", "TTZO_INDET", "TTZO_ISUTC", "TTZO_ISLOCAL", "TTRE_INDET", "TTRE_1MS",
		"TTSP_INDET", "TTSP_1HR", "TTSP_1DY", "TTSP_1MH", "TTSP_1YR", "TTSP_ALL" };
	static const char flagv[] = { 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2,
	                              0, 1, 0, 1, 2, 3, 4, 5 };
	_Static_assert(sizeof msg / sizeof *msg == sizeof msgv / sizeof *msgv, "msg");
	_Static_assert(sizeof flag / sizeof *flag == sizeof flagv, "flag");
	for (unsigned i = 0; i < sizeof msg / sizeof *msg; i++) set_static(env, cls, msg[i], msgv[i], 0);
	jclass f = (*env)->FindClass(env, "DE/galdetix/comprotware/nom/CPNOMV1Flag");
	if (!f) { (*env)->ExceptionClear(env); return; }
	for (unsigned i = 0; i < sizeof flag / sizeof *flag; i++) set_static(env, f, flag[i], flagv[i], 1);
}
