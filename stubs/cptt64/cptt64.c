/* Stand-in for the native library CPTT64 (the protocol engine behind jCPlib), which cannot be had.
   This file: shared helpers, instance set-up, licence (always refused), localisation, ports and the
   natives that have nothing to do without a protocol engine. */
#define _GNU_SOURCE
#include "cptt64.h"
#include <dirent.h>
#include <net/if.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <time.h>

state_t S = { .mtx = PTHREAD_MUTEX_INITIALIZER, .maxitems = 300000, .nextmsgno = 1,
              .firstufl = 1, .nextufl = 1 };
static jclass ErrorcodeCls;

void *xmalloc(size_t n)
{
	void *p = malloc(n ? n : 1);
	if (!p) { fputs("CPTT64 stand-in: out of memory\n", stderr); abort(); }
	return p;
}

char *xstrdup(const char *s)
{
	return strcpy(xmalloc(strlen(s) + 1), s);
}

long long now_ms(void)
{
	struct timeval tv;
	gettimeofday(&tv, NULL);
	return (long long)tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

/* local time by strftime format, with ".mmm" appended if frac */
void fmt_time(char *buf, size_t n, long long ms, const char *fmt, int frac)
{
	time_t t = (time_t)(ms / 1000);
	struct tm tm;
	localtime_r(&t, &tm);
	size_t l = strftime(buf, n, fmt, &tm);
	if (frac && l + 4 < n) snprintf(buf + l, n - l, ".%03d", (int)(ms % 1000));
}

/* Java string -> malloc'ed UTF-8 (NULL for null) */
char *jstr(JNIEnv *env, jstring s)
{
	if (!s) return NULL;
	jsize n = (*env)->GetStringLength(env, s);
	jchar *u = xmalloc((n + 1) * sizeof(jchar));
	(*env)->GetStringRegion(env, s, 0, n, u);
	char *r = xmalloc(n * 3 + 1), *p = r;
	for (jsize i = 0; i < n; i++) {
		unsigned c = u[i];
		if (c >= 0xD800 && c < 0xDC00 && i + 1 < n && u[i + 1] >= 0xDC00 && u[i + 1] < 0xE000)
			c = 0x10000 + ((c - 0xD800) << 10) + (u[++i] - 0xDC00);
		else if (c >= 0xD800 && c < 0xE000)
			c = 0xFFFD;
		if (c < 0x80) *p++ = (char)c;
		else if (c < 0x800) { *p++ = (char)(0xC0 | c >> 6); *p++ = (char)(0x80 | (c & 0x3F)); }
		else if (c < 0x10000) { *p++ = (char)(0xE0 | c >> 12); *p++ = (char)(0x80 | (c >> 6 & 0x3F)); *p++ = (char)(0x80 | (c & 0x3F)); }
		else { *p++ = (char)(0xF0 | c >> 18); *p++ = (char)(0x80 | (c >> 12 & 0x3F)); *p++ = (char)(0x80 | (c >> 6 & 0x3F)); *p++ = (char)(0x80 | (c & 0x3F)); }
	}
	*p = 0;
	free(u);
	return r;
}

/* UTF-8 -> malloc'ed UTF-16, returns its length; bad bytes become U+FFFD */
int utf16(const char *s, jchar **out)
{
	const unsigned char *p = (const unsigned char *)s;
	jchar *u = *out = xmalloc((strlen(s) + 1) * sizeof(jchar));
	int n = 0;
	while (*p) {
		unsigned c = *p, k = 0;
		if (c < 0x80) k = 0;
		else if ((c & 0xE0) == 0xC0) { k = 1; c &= 0x1F; }
		else if ((c & 0xF0) == 0xE0) { k = 2; c &= 0x0F; }
		else if ((c & 0xF8) == 0xF0) { k = 3; c &= 0x07; }
		else { u[n++] = 0xFFFD; p++; continue; }
		unsigned j;
		for (j = 1; j <= k && (p[j] & 0xC0) == 0x80; j++) c = c << 6 | (p[j] & 0x3F);
		if (j <= k) { u[n++] = 0xFFFD; p += j; continue; }
		p += k + 1;
		if (c >= 0x10000) { c -= 0x10000; u[n++] = (jchar)(0xD800 + (c >> 10)); u[n++] = (jchar)(0xDC00 + (c & 0x3FF)); }
		else u[n++] = (jchar)c;
	}
	return n;
}

/* new Java string of a UTF-8 text from UTF-16 index charoff on */
jstring newstr(JNIEnv *env, const char *utf8, int charoff)
{
	jchar *u;
	int n = utf16(utf8 ? utf8 : "", &u);
	if (charoff < 0) charoff = 0;
	if (charoff > n) charoff = n;
	jstring r = (*env)->NewString(env, u + charoff, n - charoff);
	free(u);
	return r;
}

/* the Errorcode singleton of that name */
jobject ec(JNIEnv *env, const char *name)
{
	if (!ErrorcodeCls) {
		jclass c = (*env)->FindClass(env, "DE/galdetix/coreware/util/Errorcode");
		if (!c) return NULL;
		ErrorcodeCls = (*env)->NewGlobalRef(env, c);
	}
	jfieldID f = (*env)->GetStaticFieldID(env, ErrorcodeCls, name, "LDE/galdetix/coreware/util/Errorcode;");
	return f ? (*env)->GetStaticObjectField(env, ErrorcodeCls, f) : NULL;
}

jobject newobj(JNIEnv *env, const char *cls)
{
	jclass c = (*env)->FindClass(env, cls);
	if (!c) return NULL;
	jmethodID m = (*env)->GetMethodID(env, c, "<init>", "()V");
	jobject o = m ? (*env)->NewObject(env, c, m) : NULL;
	(*env)->DeleteLocalRef(env, c);
	return o;
}

static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	jclass c = (*env)->GetObjectClass(env, o);
	jfieldID f = (*env)->GetFieldID(env, c, name, sig);
	(*env)->DeleteLocalRef(env, c);
	if (!f) {
		(*env)->ExceptionClear(env);
		fprintf(stderr, "CPTT64 stand-in: no field %s %s\n", name, sig);
	}
	return f;
}

void set_i(JNIEnv *env, jobject o, const char *name, jint v)
{
	jfieldID f = fid(env, o, name, "I");
	if (f) (*env)->SetIntField(env, o, f, v);
}

void set_j(JNIEnv *env, jobject o, const char *name, jlong v)
{
	jfieldID f = fid(env, o, name, "J");
	if (f) (*env)->SetLongField(env, o, f, v);
}

static jlong get_j(JNIEnv *env, jobject o, const char *name)
{
	jfieldID f = fid(env, o, name, "J");
	return f ? (*env)->GetLongField(env, o, f) : 0;
}

void set_z(JNIEnv *env, jobject o, const char *name, jboolean v)
{
	jfieldID f = fid(env, o, name, "Z");
	if (f) (*env)->SetBooleanField(env, o, f, v);
}

void set_s(JNIEnv *env, jobject o, const char *name, const char *v)
{
	jfieldID f = fid(env, o, name, "Ljava/lang/String;");
	if (!f) return;
	jstring s = v ? newstr(env, v, 0) : NULL;
	(*env)->SetObjectField(env, o, f, s);
	if (s) (*env)->DeleteLocalRef(env, s);
}

void set_ec(JNIEnv *env, jobject o, const char *name)
{
	jfieldID f = fid(env, o, "Errcode", "LDE/galdetix/coreware/util/Errorcode;");
	if (f) (*env)->SetObjectField(env, o, f, ec(env, name));
}

jint get_i(JNIEnv *env, jobject o, const char *name)
{
	jfieldID f = fid(env, o, name, "I");
	return f ? (*env)->GetIntField(env, o, f) : 0;
}

jobject get_o(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	jfieldID f = o ? fid(env, o, name, sig) : NULL;
	return f ? (*env)->GetObjectField(env, o, f) : NULL;
}

char *get_str(JNIEnv *env, jobject o, const char *name)
{
	jstring s = get_o(env, o, name, "Ljava/lang/String;");
	char *r = jstr(env, s);
	if (s) (*env)->DeleteLocalRef(env, s);
	return r;
}

/* puts a line of the stand-in into a free slot of MsgLogStorage (moved to Support Info by Java) */
void log_line(JNIEnv *env, jobject self, const char *text)
{
	jobjectArray a = get_o(env, self, "MsgLogStorage", "[Ljava/lang/String;");
	if (!a) return;
	for (jsize i = 0; i < (*env)->GetArrayLength(env, a); i++) {
		jobject s = (*env)->GetObjectArrayElement(env, a, i);
		if (!s) {
			jstring t = newstr(env, text, 0);
			(*env)->SetObjectArrayElement(env, a, i, t);
			(*env)->DeleteLocalRef(env, t);
			break;
		}
		(*env)->DeleteLocalRef(env, s);
	}
	(*env)->DeleteLocalRef(env, a);
}

static void zero_array(JNIEnv *env, jobject o, const char *name, int islong)
{
	jarray a = get_o(env, o, name, islong ? "[J" : "[I");
	if (!a) return;
	jsize n = (*env)->GetArrayLength(env, a);
	jlong *z = calloc(n + 1, sizeof(jlong));
	if (islong) (*env)->SetLongArrayRegion(env, a, 0, n, z);
	else (*env)->SetIntArrayRegion(env, a, 0, n, (jint *)z);
	free(z);
	(*env)->DeleteLocalRef(env, a);
}

/* link counters and their "*At" texts; LinkUpTime -1 means "never up" */
static void zero_link_stats(JNIEnv *env, jobject st)
{
	static const char *ints[] = { "LinkNFramesSent", "LinkFramesRepeated", "LinkConnectionsLost", "LinkBadFrames" };
	static const char *longs[] = { "LinkNCharsSent", "LinkNBffrsSent", "LinkBreakSignals", "LinkBadCharParities", "LinkBadCharFramings" };
	static const char *iarr[] = { "LinkSendThruputCur", "LinkSendThruputAvg", "LinkSendThruputMax", "LinkRecvThruputCur",
	                              "LinkRecvThruputAvg", "LinkRecvThruputMax", "LinkNFramesReceived" };
	static const char *strs[] = { "LinkUpSince", "LinkLastBreakSignalAt", "LinkLastBadCharParityAt", "LinkLastBadCharFramingAt",
	                              "LinkLastBadFrameAt", "LinkLastFrameRepeatedAt", "LinkLastConnectionLostAt" };
	unsigned i;
	for (i = 0; i < sizeof ints / sizeof *ints; i++) set_i(env, st, ints[i], 0);
	for (i = 0; i < sizeof longs / sizeof *longs; i++) set_j(env, st, longs[i], 0);
	for (i = 0; i < sizeof iarr / sizeof *iarr; i++) zero_array(env, st, iarr[i], 0);
	zero_array(env, st, "LinkNCharsReceived", 1);
	zero_array(env, st, "LinkNBffrsReceived", 1);
	for (i = 0; i < sizeof strs / sizeof *strs; i++) set_s(env, st, strs[i], "");
	set_i(env, st, "LinkUpTime", -1);
}

static jobject stats(JNIEnv *env, jobject self)
{
	return get_o(env, self, "Statistics", "L" TT "CPTTStatistics;");
}

/* adds to a counter of Statistics */
void stat_add(JNIEnv *env, jobject self, const char *name, int islong, long long v)
{
	jobject st = stats(env, self);
	if (!st) return;
	if (islong) set_j(env, st, name, get_j(env, st, name) + v);
	else set_i(env, st, name, get_i(env, st, name) + (jint)v);
	(*env)->DeleteLocalRef(env, st);
}

static void licence_fields(JNIEnv *env, jobject self)
{
	set_i(env, self, "YearBoxLicensed", 0);
	set_i(env, self, "LicensedProtocols", 0);
	set_i(env, self, "LicensedOptions", 0);
	set_i(env, self, "LicensedNGTOptions", 0);
	set_i(env, self, "IdentLicenseeOptions", 0);
	set_s(env, self, "IdentLicenseeDescription1", "");
}

static void cache_idents(JNIEnv *env)
{
	jclass c = (*env)->FindClass(env, TT "CPTTMetaMsgIdent");
	if (!c) { (*env)->ExceptionClear(env); return; }
	jmethodID values = (*env)->GetStaticMethodID(env, c, "values", "()[L" TT "CPTTMetaMsgIdent;");
	jmethodID code = (*env)->GetMethodID(env, c, "getNativeLibCode", "()B");
	jmethodID text = (*env)->GetMethodID(env, c, "getGuiCleartext", "()Ljava/lang/String;");
	if (!values || !code || !text) { (*env)->ExceptionClear(env); return; }
	jobjectArray a = (*env)->CallStaticObjectMethod(env, c, values);
	for (jsize i = 0; !(*env)->ExceptionCheck(env) && a && i < (*env)->GetArrayLength(env, a); i++) {
		jobject v = (*env)->GetObjectArrayElement(env, a, i);
		int k = (*env)->CallByteMethod(env, v, code) & 127;
		jstring t = (*env)->ExceptionCheck(env) ? NULL : (*env)->CallObjectMethod(env, v, text);
		if (!S.identtext[k] && t && !(*env)->ExceptionCheck(env)) S.identtext[k] = jstr(env, t);
		(*env)->DeleteLocalRef(env, t);
		(*env)->DeleteLocalRef(env, v);
	}
	(*env)->ExceptionClear(env);
}

JNIEXPORT void JNICALL JCP(setupCXXInstance)(JNIEnv *env, jobject self)
{
	char buf[64];
	S.start = now_ms();
	ec(env, "OK");
	cache_idents(env);
	set_j(env, self, "CXXInstance", (jlong)(size_t)&S);
	set_j(env, self, "NomMatcher", 0);
	set_i(env, self, "LinkState", 1);
	set_z(env, self, "LinkUpIndicator", JNI_FALSE);
	set_i(env, self, "ModemStatus", 0);
	licence_fields(env, self);
	set_s(env, self, "CurrLogToPathNFilename", "");
	fmt_time(buf, sizeof buf, S.start, "%Y%m%d %H:%M:%S", 0);
	set_s(env, self, "LastMainLoopTimestamp", buf);
	jobject st = stats(env, self);
	if (st) {
		static const char *ints[] = { "CPTTRunningTime", "ElapsedCPUTime", "NMessageStorageItems", "UsedMemoryMessageStorage" };
		for (unsigned i = 0; i < sizeof ints / sizeof *ints; i++) set_i(env, st, ints[i], 0);
		set_j(env, st, "SizeInPhysMemory", 0);
		set_j(env, st, "SizeInVirtMemory", 0);
		set_i(env, st, "MaxMessageStorageItems", S.maxitems);
		zero_link_stats(env, st);
		fmt_time(buf, sizeof buf, S.start, "%Y-%m-%d %H:%M:%S", 0);
		set_s(env, st, "CPTTRunningSince", buf);
	}
	jobject mvc = lock_enter(env, self);
	if (mvc) {
		set_s(env, mvc, "StatusLine", "");
		set_i(env, mvc, "StatusLineAlignment", 1);
	}
	lock_leave(env, self, mvc);
}

JNIEXPORT void JNICALL JCP(deleteCXXInstance)(JNIEnv *env, jobject self)
{
	jobject mvc = lock_enter(env, self);
	log_close();
	st_clear();
	free(S.ent);
	S.ent = NULL;
	S.cap = S.head = 0;
	lock_leave(env, self, mvc);
	set_s(env, self, "CurrLogToPathNFilename", "");
	set_j(env, self, "CXXInstance", 0);
}

JNIEXPORT void JNICALL JCP(setNextMainLoopTimestamp)(JNIEnv *env, jobject self)
{
	char buf[64];
	long long t = now_ms();
	fmt_time(buf, sizeof buf, t, "%Y%m%d %H:%M:%S", 0);
	set_s(env, self, "LastMainLoopTimestamp", buf);
	jobject st = stats(env, self);
	if (st) set_i(env, st, "CPTTRunningTime", (jint)((t - S.start) / 1000));
}

JNIEXPORT void JNICALL JCP(crash)(JNIEnv *env, jobject self)
{
	(void)env; (void)self;
	volatile int *volatile p = NULL;
	*p = 1; /* invalid write on purpose: the JVM writes its fatal-error log */
}

/* ---- licence: always refused; no key, licence file or dongle is ever looked for ---- */
JNIEXPORT jboolean JNICALL JCP(isViewerLicense)(JNIEnv *env, jobject self) { (void)env; (void)self; return JNI_TRUE; }

JNIEXPORT jobject JNICALL JCP(getLicense)(JNIEnv *env, jobject self)
{
	(void)self;
	jobject l = newobj(env, TT "jCPlibLicense");
	if (!l) return NULL;
	set_i(env, l, "LicenseRefusedReason", 0);
	set_s(env, l, "ExpirationDate", "");
	set_s(env, l, "IdentLicenseeDescription1", "");
	set_s(env, l, "IdentLicenseeDescription2", "");
	set_s(env, l, "ParsedWibuBox", "");
	return l;
}

JNIEXPORT jint JNICALL JCP(getImpressedData)(JNIEnv *env, jobject self) { (void)env; (void)self; return 0; }

JNIEXPORT void JNICALL JCP(searchForLicenses)(JNIEnv *env, jobject self) { licence_fields(env, self); }

/* ---- localisation: the ID is its own text (the Java side reads that as "no translation") ---- */
JNIEXPORT void JNICALL JCP(setLocale)(JNIEnv *env, jobject self, jstring l)
{
	(void)self;
	free(S.locale);
	S.locale = jstr(env, l);
}

JNIEXPORT jstring JNICALL JCP(getL10nCleartext)(JNIEnv *e, jobject o, jstring id) { (void)e; (void)o; return id; }
JNIEXPORT jstring JNICALL JCP(getL10nCleartext1)(JNIEnv *e, jobject o, jstring id, jstring a)
{ (void)e; (void)o; (void)a; return id; }
JNIEXPORT jstring JNICALL JCP(getL10nCleartext2)(JNIEnv *e, jobject o, jstring id, jstring a, jstring b)
{ (void)e; (void)o; (void)a; (void)b; return id; }
JNIEXPORT jstring JNICALL JCP(getL10nCleartext3)(JNIEnv *e, jobject o, jstring id, jstring a, jstring b, jstring c)
{ (void)e; (void)o; (void)a; (void)b; (void)c; return id; }
JNIEXPORT jstring JNICALL JCP(getL10nCleartext4)(JNIEnv *e, jobject o, jstring id, jstring a, jstring b, jstring c, jstring d)
{ (void)e; (void)o; (void)a; (void)b; (void)c; (void)d; return id; }
JNIEXPORT jstring JNICALL JCP(getL10nCleartext5)(JNIEnv *e, jobject o, jstring id, jstring a, jstring b, jstring c, jstring d, jstring f)
{ (void)e; (void)o; (void)a; (void)b; (void)c; (void)d; (void)f; return id; }

/* ---- ports of this machine ---- */
static jobjectArray strarray(JNIEnv *env, char **v, int n)
{
	jclass c = (*env)->FindClass(env, "java/lang/String");
	jobjectArray a = (*env)->NewObjectArray(env, n, c, NULL);
	for (int i = 0; a && i < n; i++) {
		jstring s = newstr(env, v[i], 0);
		(*env)->SetObjectArrayElement(env, a, i, s);
		(*env)->DeleteLocalRef(env, s);
	}
	return a;
}

static int vcmp(const void *a, const void *b) { return strverscmp(*(char *const *)a, *(char *const *)b); }

static jobjectArray devnodes(JNIEnv *env)
{
	static const char *pre[] = { "ttyS", "ttyUSB", "ttyACM" };
	char **v = NULL;
	int n = 0;
	DIR *d = opendir("/dev");
	struct dirent *de;
	while (d && (de = readdir(d))) {
		for (int i = 0; i < 3; i++) {
			size_t l = strlen(pre[i]);
			if (!strncmp(de->d_name, pre[i], l) && de->d_name[l] >= '0' && de->d_name[l] <= '9') {
				v = realloc(v, (n + 1) * sizeof *v);
				v[n] = xmalloc(strlen(de->d_name) + 6);
				sprintf(v[n++], "/dev/%s", de->d_name);
			}
		}
	}
	if (d) closedir(d);
	if (n) qsort(v, n, sizeof *v, vcmp);
	jobjectArray a = strarray(env, v, n);
	while (n--) free(v[n]);
	free(v);
	return a;
}

JNIEXPORT jobjectArray JNICALL JCP(listAllSerialPorts)(JNIEnv *env, jobject self) { (void)self; return devnodes(env); }

JNIEXPORT jobjectArray JNICALL JCP(listAllNetworkPorts)(JNIEnv *env, jobject self)
{
	(void)self;
	struct if_nameindex *ni = if_nameindex(), *p;
	char *v[256];
	int n = 0;
	for (p = ni; p && p->if_index && n < 256; p++) v[n++] = p->if_name;
	jobjectArray a = strarray(env, v, n);
	if (ni) if_freenameindex(ni);
	return a;
}

/* ---- operation: there is no link ---- */
JNIEXPORT jobject JNICALL JCP(setOperationMode)(JNIEnv *env, jobject self, jint mode, jint dir)
{
	S.opmode = mode;
	S.direction = dir;
	if (mode == 0 && dir == 0) set_i(env, self, "LinkState", 1);
	return ec(env, "OK");
}

JNIEXPORT jobject JNICALL JCP(Restart)(JNIEnv *env, jobject self)
{
	set_i(env, self, "LinkState", 1);
	set_z(env, self, "LinkUpIndicator", JNI_FALSE);
	return ec(env, "OK");
}

JNIEXPORT jobject JNICALL JCP(MainLoop)(JNIEnv *env, jobject self)
{
	JCP(setNextMainLoopTimestamp)(env, self);
	return ec(env, "NO_LICENSE");
}

JNIEXPORT jint JNICALL JCP(getMessageQueueLevel)(JNIEnv *env, jobject self, jint prio) { (void)env; (void)self; (void)prio; return 0; }
JNIEXPORT jobject JNICALL JCP(getCPlibTask)(JNIEnv *env, jobject self) { (void)env; (void)self; return NULL; }
JNIEXPORT jobject JNICALL JCP(getReceivedMessage)(JNIEnv *env, jobject self) { (void)env; (void)self; return NULL; }
JNIEXPORT void JNICALL JCP(getReceivedMessageToUEC)(JNIEnv *env, jobject self, jobject msg, jobject err)
{ (void)env; (void)self; (void)msg; (void)err; }

JNIEXPORT void JNICALL JCP(resetStatistics)(JNIEnv *env, jobject self)
{
	jobject st = stats(env, self);
	if (st) zero_link_stats(env, st);
}

JNIEXPORT jobject JNICALL JCP(clearIEC60870_15_1103PrivateFUNINFMap)(JNIEnv *env, jobject self)
{
	(void)self;
	free(S.funinf);
	S.funinf = NULL;
	return ec(env, "OK");
}

JNIEXPORT jobject JNICALL JCP(loadIEC60870_15_1103PrivateFUNINFMap)(JNIEnv *env, jobject self, jstring path)
{
	(void)self;
	char *p = jstr(env, path);
	FILE *f = p ? fopen(p, "r") : NULL;
	if (!f) { free(p); return ec(env, "CANNOT_OPEN_FILE"); }
	fclose(f);
	free(S.funinf);
	S.funinf = p;
	return ec(env, "OK");
}

JNIEXPORT jobject JNICALL JCP(getDataObjViewLines)(JNIEnv *env, jobject self, jint from, jint count)
{
	(void)self; (void)from; (void)count;
	jclass c = (*env)->FindClass(env, TT "CPTTDataObjViewLine");
	return c ? (*env)->NewObjectArray(env, 0, c, NULL) : NULL;
}

JNIEXPORT jobject JNICALL JCP(importFromFile)(JNIEnv *env, jobject self, jstring p, jint t) { (void)self; (void)p; (void)t; return ec(env, "NO_LICENSE"); }
JNIEXPORT jobject JNICALL JCP(importDataObjDb)(JNIEnv *env, jobject self, jstring p, jint e) { (void)self; (void)p; (void)e; return ec(env, "NO_LICENSE"); }

/* ---- NOM matcher: none runs ---- */
JNIEXPORT jobject JNICALL JCP(getNomMatchBuffersChanged)(JNIEnv *env, jobject self) { (void)env; (void)self; return NULL; }
JNIEXPORT jobject JNICALL JCP(getNomMatchSummary)(JNIEnv *env, jobject self, jboolean b) { (void)env; (void)self; (void)b; return NULL; }
JNIEXPORT jobject JNICALL JCP(getNomMatchReport)(JNIEnv *env, jobject self) { (void)env; (void)self; return NULL; }
JNIEXPORT jboolean JNICALL JCP(isNomMatchReceiverUp)(JNIEnv *env, jobject self) { (void)env; (void)self; return JNI_FALSE; }
JNIEXPORT jboolean JNICALL JCP(isNomMatchSenderUp)(JNIEnv *env, jobject self) { (void)env; (void)self; return JNI_FALSE; }
JNIEXPORT jobject JNICALL JCP(setupNomMatchReceiver)(JNIEnv *env, jobject self) { (void)self; return ec(env, "NO_LICENSE"); }
JNIEXPORT jobject JNICALL JCP(sendToNomMatcher)(JNIEnv *env, jobject self, jobject m) { (void)self; (void)m; return ec(env, "NO_LICENSE"); }
JNIEXPORT jobject JNICALL JCP(setupNomMatchSender)(JNIEnv *env, jobject self, jbyteArray k) { (void)self; (void)k; return ec(env, "NO_LICENSE"); }
JNIEXPORT jobject JNICALL JCP(sendNom)(JNIEnv *env, jobject self, jobject m, jint p, jint o) { (void)self; (void)m; (void)p; (void)o; return ec(env, "NO_LICENSE"); }
JNIEXPORT jobject JNICALL JCP(transformMessage)(JNIEnv *env, jobject self, jint n, jintArray a) { (void)env; (void)self; (void)n; (void)a; return NULL; }

JNIEXPORT jobjectArray JNICALL JCP(listCurrentSenders)(JNIEnv *env, jobject self) { (void)self; return strarray(env, NULL, 0); }

/* ---- message log single stepper: nothing can be opened without a licence ---- */
JNIEXPORT jobject JNICALL JCP(MlgSnglStpOpenFrom)(JNIEnv *env, jobject self, jstring p)
{
	(void)self; (void)p;
	jobject r = newobj(env, TT "jCPlibMessageLogFile");
	if (r) {
		set_ec(env, r, "NO_LICENSE");
		set_s(env, r, "PrivateExtension", "<none>");
	}
	return r;
}

JNIEXPORT jobject JNICALL JCP(MlgSnglStpClose)(JNIEnv *env, jobject self) { (void)self; return ec(env, "OK"); }
JNIEXPORT jobject JNICALL JCP(MlgSnglStpFirstMsg)(JNIEnv *env, jobject self) { (void)self; return ec(env, "NOT_RUNNING"); }
JNIEXPORT jobject JNICALL JCP(MlgSnglStpNextMsg)(JNIEnv *env, jobject self) { (void)self; return ec(env, "NOT_RUNNING"); }
