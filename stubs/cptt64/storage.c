/* Stand-in for the native library CPTT64 (the protocol engine behind jCPlib), which cannot be had.
   This file: the message storage (meta entries and sent entries), its formatting into numbered
   lines, the message view, find and the parameters. Lock order: jCPlib monitor (synchronized
   natives) -> MsgViewCharacteristic monitor -> S.mtx. */
#define _GNU_SOURCE
#include "cptt64.h"
#include <limits.h>
#include <stdlib.h>
#include <string.h>

static jclass FcCls;
static jmethodID FcInit;
static jfieldID FcText, FcColor, FcFont, FcMask, FcMsgNo, FcUfl;

static int fc_init(JNIEnv *env)
{
	if (FcCls) return 1;
	jclass c = (*env)->FindClass(env, TT "CPTTFormattedCleartext");
	if (!c) return 0;
	FcInit = (*env)->GetMethodID(env, c, "<init>", "()V");
	FcText = (*env)->GetFieldID(env, c, "WholeLineCleartext", "Ljava/lang/String;");
	FcColor = (*env)->GetFieldID(env, c, "ColorCode", "I");
	FcFont = (*env)->GetFieldID(env, c, "FontCode", "I");
	FcMask = (*env)->GetFieldID(env, c, "Mask", "I");
	FcMsgNo = (*env)->GetFieldID(env, c, "UniqueMTDMsgNo", "J");
	FcUfl = (*env)->GetFieldID(env, c, "UniqueFormattedLineNo", "J");
	if (!FcInit || !FcText || !FcColor || !FcFont || !FcMask || !FcMsgNo || !FcUfl) return 0;
	FcCls = (*env)->NewGlobalRef(env, c);
	return 1;
}

/* a CPTTFormattedCleartext of a UTF-8 line from UTF-16 index off on */
static jobject mk_fc(JNIEnv *env, const char *line, int off, int color, long long msgno, long long ufl)
{
	jobject o = (*env)->NewObject(env, FcCls, FcInit);
	if (!o) return NULL;
	jstring s = newstr(env, line, off);
	(*env)->SetObjectField(env, o, FcText, s);
	(*env)->DeleteLocalRef(env, s);
	(*env)->SetIntField(env, o, FcColor, color);
	(*env)->SetIntField(env, o, FcFont, 1);
	(*env)->SetIntField(env, o, FcMask, 0);
	(*env)->SetLongField(env, o, FcMsgNo, msgno);
	(*env)->SetLongField(env, o, FcUfl, ufl);
	return o;
}

entry_t *st_at(long i)
{
	return &S.ent[(S.head + i) % S.cap];
}

static int count_lines(const entry_t *e)
{
	if (e->sent) return 1 + ((S.viewbits & 4) ? (e->len + 15) / 16 : 0);
	int n = 1;
	for (int i = 0; i < e->len; i++) n += e->data[i] == '\n';
	return n;
}

static void drop_first(void)
{
	entry_t *e = st_at(0);
	S.bytes -= e->len + (long long)sizeof *e;
	free(e->data);
	S.head = (S.head + 1) % S.cap;
	S.count--;
}

void st_clear(void)
{
	while (S.count) drop_first();
	S.head = 0;
	S.bytes = 0;
	S.firstufl = S.nextufl;
	S.findmsg = 0;
}

/* discards the oldest entries beyond the limit */
void st_trim(void)
{
	while (S.count > S.maxitems) drop_first();
	S.firstufl = S.count ? st_at(0)->ufl : S.nextufl;
}

void st_add(JNIEnv *env, jobject self, long long ms, int sent, int mode, int code, const unsigned char *data, int len)
{
	if (S.count == S.cap) {
		long nc = S.cap ? S.cap * 2 : 1024;
		entry_t *n = xmalloc(nc * sizeof *n);
		for (long i = 0; i < S.count; i++) n[i] = *st_at(i);
		free(S.ent);
		S.ent = n;
		S.cap = nc;
		S.head = 0;
	}
	entry_t *e = &S.ent[(S.head + S.count) % S.cap];
	e->ms = ms;
	e->msgno = S.nextmsgno++;
	e->sent = sent;
	e->mode = mode;
	e->code = code;
	e->len = len;
	e->data = xmalloc(len + 1);
	if (len) memcpy(e->data, data, len);
	e->data[len] = 0;
	e->nlines = count_lines(e);
	e->ufl = S.nextufl;
	S.nextufl += e->nlines;
	if (!S.count) S.firstufl = e->ufl;
	S.count++;
	S.bytes += len + (long long)sizeof *e;
	if (S.log) log_entry(env, self, e);
	st_trim();
}

/* numbers all lines afresh from the first line's number on, so the view keeps its place */
void st_reformat(void)
{
	long long u = S.firstufl;
	for (long i = 0; i < S.count; i++) {
		entry_t *e = st_at(i);
		e->nlines = count_lines(e);
		e->ufl = u;
		u += e->nlines;
	}
	S.firstufl = S.count ? st_at(0)->ufl : u;
	S.nextufl = u;
	S.pending = 0;
}

void st_stats(JNIEnv *env, jobject self)
{
	jobject st = get_o(env, self, "Statistics", "L" TT "CPTTStatistics;");
	if (!st) return;
	set_i(env, st, "NMessageStorageItems", (jint)S.count);
	set_i(env, st, "UsedMemoryMessageStorage", (jint)(S.bytes > INT_MAX ? INT_MAX : S.bytes));
	set_i(env, st, "MaxMessageStorageItems", S.maxitems);
	(*env)->DeleteLocalRef(env, st);
}

jobject lock_enter(JNIEnv *env, jobject self)
{
	jobject mvc = get_o(env, self, "MsgViewCharacteristic", "L" TT "CPTTMsgViewChrctrstc;");
	if (mvc) (*env)->MonitorEnter(env, mvc);
	pthread_mutex_lock(&S.mtx);
	return mvc;
}

/* writes the view figures and storage statistics, then leaves the locks */
void lock_leave(JNIEnv *env, jobject self, jobject mvc)
{
	if (mvc) {
		set_i(env, mvc, "nLines", (jint)(S.nextufl - S.firstufl));
		set_j(env, mvc, "FirstUniqueFormattedLineNo", S.firstufl);
		set_j(env, mvc, "NextUniqueFormattedLineNo", S.nextufl);
		set_i(env, mvc, "ProfileNConfigChangeCntr", S.changecntr);
	}
	st_stats(env, self);
	pthread_mutex_unlock(&S.mtx);
	if (mvc) {
		(*env)->MonitorExit(env, mvc);
		(*env)->DeleteLocalRef(env, mvc);
	}
}

void hexstr(char *out, const unsigned char *p, int n, int sep)
{
	*out = 0;
	for (int i = 0; i < n; i++) out += sprintf(out, sep && i ? " %02X" : "%02X", p[i]);
}

int st_color(const entry_t *e)
{
	if (e->sent) return e->mode == 1 ? 7 : e->mode == 2 ? 8 : 1;
	return e->mode == 1 || e->mode == 2 ? 4 : 1;
}

/* line li of entry e as malloc'ed UTF-8; returns its length in bytes */
int st_line(const entry_t *e, int li, char **out)
{
	char ts[48];
	fmt_time(ts, sizeof ts, e->ms, (S.viewbits & 1) ? "%Y-%m-%d %H:%M:%S" : "%H:%M:%S", 1);
	int tl = (int)strlen(ts), n;
	char *r;
	if (!e->sent) {
		const char *p = (const char *)e->data, *q;
		for (int i = 0; i < li && p; i++)
			if ((p = strchr(p, '\n'))) p++;
		if (!p) p = "";
		n = (q = strchr(p, '\n')) ? (int)(q - p) : (int)strlen(p);
		int stamped = e->mode != 2 && e->mode != 4 && e->mode != 5;
		int ind = stamped ? tl + 2 : e->mode == 5 ? 4 : 0;
		r = xmalloc(ind + n + 1);
		memset(r, ' ', ind);
		if (stamped && li == 0) memcpy(r, ts, tl);
		memcpy(r + ind, p, n);
		r[ind + n] = 0;
		*out = r;
		return ind + n;
	}
	if (li == 0) {
		char id[24];
		const char *name = e->code >= 0 && e->code < 128 ? S.identtext[e->code] : NULL;
		if (!name) snprintf(id, sizeof id, "code %d", e->code), name = id;
		int hex = !(S.viewbits & 4) && e->len;
		r = xmalloc(tl + strlen(name) + 48 + (hex ? e->len * 3 : 0));
		n = sprintf(r, "%s  TX %s (%d octet%s)%s", ts, name, e->len, e->len == 1 ? "" : "s", hex ? ": " : "");
		if (hex) hexstr(r + n, e->data, e->len, 1);
	} else {
		int o = (li - 1) * 16, k = e->len - o < 16 ? e->len - o : 16;
		if (k < 0) k = 0;
		r = xmalloc(tl + 4 + k * 3 + 1);
		memset(r, ' ', tl + 4);
		hexstr(r + tl + 4, e->data + o, k, 1);
	}
	*out = r;
	return (int)strlen(r);
}

/* index of the entry holding unique formatted line u (caller checks the range) */
static long entry_of_ufl(long long u)
{
	long lo = 0, hi = S.count - 1;
	while (lo < hi) {
		long m = (lo + hi + 1) / 2;
		if (st_at(m)->ufl <= u) lo = m; else hi = m - 1;
	}
	return lo;
}

static long entry_of_msgno(long long no)
{
	long lo = 0, hi = S.count - 1;
	while (lo <= hi) {
		long m = (lo + hi) / 2;
		if (st_at(m)->msgno == no) return m;
		if (st_at(m)->msgno < no) lo = m + 1; else hi = m - 1;
	}
	return -1;
}

/* not synchronized: the paint thread calls it holding the MsgViewCharacteristic monitor */
JNIEXPORT jobjectArray JNICALL JCP(dissectVisibleMessageStorage)(JNIEnv *env, jobject self, jint from, jint to, jint hoff)
{
	(void)self;
	if (!fc_init(env)) return NULL;
	pthread_mutex_lock(&S.mtx);
	long long total = S.nextufl - S.firstufl;
	if (from < 0) from = 0;
	if (to > total - 1) to = (jint)(total - 1);
	int n = to >= from ? to - from + 1 : 0;
	jobjectArray a = (*env)->NewObjectArray(env, n, FcCls, NULL);
	long i = n ? entry_of_ufl(S.firstufl + from) : 0;
	for (int k = 0; a && k < n; k++) {
		long long u = S.firstufl + from + k;
		while (st_at(i)->ufl + st_at(i)->nlines <= u) i++;
		entry_t *e = st_at(i);
		char *line;
		st_line(e, (int)(u - e->ufl), &line);
		jobject o = mk_fc(env, line, hoff, st_color(e), e->msgno, u);
		free(line);
		if (!o) break;
		(*env)->SetObjectArrayElement(env, a, k, o);
		(*env)->DeleteLocalRef(env, o);
	}
	pthread_mutex_unlock(&S.mtx);
	return a;
}

/* one line with the octets in hex */
static jobjectArray hexline(JNIEnv *env, jint len, jintArray buf, int counted)
{
	if (!fc_init(env)) return NULL;
	int n = buf ? (*env)->GetArrayLength(env, buf) : 0;
	if (len < n) n = len < 0 ? 0 : len;
	jint *v = xmalloc((n + 1) * sizeof *v);
	unsigned char *b = xmalloc(n + 1);
	char *t = xmalloc(n * 3 + 40);
	if (n) (*env)->GetIntArrayRegion(env, buf, 0, n, v);
	for (int i = 0; i < n; i++) b[i] = (unsigned char)v[i];
	int o = counted ? sprintf(t, "%d octet%s%s", n, n == 1 ? "" : "s", n ? ": " : "") : 0;
	hexstr(t + o, b, n, 1);
	jobjectArray a = (*env)->NewObjectArray(env, 1, FcCls, NULL);
	jobject fc = a ? mk_fc(env, t, 0, 1, 0, 0) : NULL;
	if (fc) (*env)->SetObjectArrayElement(env, a, 0, fc);
	free(v); free(b); free(t);
	return a;
}

JNIEXPORT jobjectArray JNICALL JCP(dissect)(JNIEnv *env, jobject self, jint len, jintArray buf)
{
	(void)self;
	return hexline(env, len, buf, 0);
}

JNIEXPORT jobjectArray JNICALL JCP(dissectApplicationLayer)(JNIEnv *env, jobject self, jint len, jintArray buf, jint variant)
{
	(void)self; (void)variant;
	return hexline(env, len, buf, 1);
}

JNIEXPORT jlong JNICALL JCP(getUFLNoForUMDTgrNo)(JNIEnv *env, jobject self, jlong msgno)
{
	(void)env; (void)self;
	pthread_mutex_lock(&S.mtx);
	long i = entry_of_msgno(msgno);
	jlong r = i < 0 ? 0 : st_at(i)->ufl;
	pthread_mutex_unlock(&S.mtx);
	return r;
}

JNIEXPORT void JNICALL JCP(clearMessageStorageNonReentrant)(JNIEnv *env, jobject self)
{
	jobject mvc = lock_enter(env, self);
	st_clear();
	lock_leave(env, self, mvc);
}

static char *subst(const char *t, const char *a1, const char *a2)
{
	size_t n = strlen(t) + (a1 ? strlen(a1) : 0) * 4 + (a2 ? strlen(a2) : 0) * 4 + 1;
	char *r = xmalloc(n), *p = r;
	for (; *t; t++) {
		const char *a = t[0] == '%' && t[1] == '1' ? a1 : t[0] == '%' && t[1] == '2' ? a2 : NULL;
		if (a && (size_t)(p - r) + strlen(a) < n) { p = stpcpy(p, a); t++; }
		else *p++ = *t;
	}
	*p = 0;
	while (p > r && (p[-1] == '\n' || p[-1] == '\r')) *--p = 0;
	return r;
}

static jobject put(JNIEnv *env, jobject self, jint mode, jstring text, jstring oid, jstring ext)
{
	char *t = jstr(env, text), *a1 = jstr(env, oid), *a2 = jstr(env, ext);
	char *s = subst(t ? t : "", a1, a2);
	jobject mvc = lock_enter(env, self);
	st_add(env, self, now_ms(), 0, mode, 0, (unsigned char *)s, (int)strlen(s));
	lock_leave(env, self, mvc);
	free(t); free(a1); free(a2); free(s);
	return ec(env, "OK");
}

JNIEXPORT jobject JNICALL JCP(putMessageStorage__ILjava_lang_String_2)(JNIEnv *env, jobject self, jint mode, jstring t)
{
	return put(env, self, mode, t, NULL, NULL);
}

JNIEXPORT jobject JNICALL JCP(putMessageStorage__ILjava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jobject self, jint mode, jstring t, jstring a)
{
	return put(env, self, mode, t, a, NULL);
}

JNIEXPORT jobject JNICALL JCP(putMessageStorage__ILjava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jobject self, jint mode, jstring t, jstring a, jstring b)
{
	return put(env, self, mode, t, a, b);
}

/* no link: the message is stored at once as a sent entry and counted */
JNIEXPORT jobject JNICALL JCP(sendMessage)(JNIEnv *env, jobject self, jint prio, jint opts, jint code, jint len, jintArray buf)
{
	(void)prio; (void)opts;
	int n = buf ? (*env)->GetArrayLength(env, buf) : 0;
	if (len < n) n = len < 0 ? 0 : len;
	jint *v = xmalloc((n + 1) * sizeof *v);
	unsigned char *b = xmalloc(n + 1);
	if (n) (*env)->GetIntArrayRegion(env, buf, 0, n, v);
	for (int i = 0; i < n; i++) b[i] = (unsigned char)v[i];
	jobject mvc = lock_enter(env, self);
	st_add(env, self, now_ms(), 1, S.direction, code, b, n);
	if (n) {
		stat_add(env, self, "LinkNFramesSent", 0, 1);
		stat_add(env, self, "LinkNBffrsSent", 1, 1);
		stat_add(env, self, "LinkNCharsSent", 1, n);
	}
	lock_leave(env, self, mvc);
	free(v); free(b);
	return ec(env, "OK");
}

JNIEXPORT void JNICALL JCP(setMsgViewModeNFilter)(JNIEnv *env, jobject self, jint venum, jint bits, jstring f1, jstring f2,
                                                   jstring f3, jstring f4, jstring f5, jint ftype, jboolean apply)
{
	jstring f[5] = { f1, f2, f3, f4, f5 };
	jobject mvc = lock_enter(env, self);
	S.viewenum = venum;
	S.viewbits = bits;
	S.functypefilter = ftype;
	for (int i = 0; i < 5; i++) {
		free(S.filters[i]);
		S.filters[i] = jstr(env, f[i]);
	}
	S.pending = 1;
	if (apply) {
		st_reformat();
		S.changecntr++;
	}
	lock_leave(env, self, mvc);
}

JNIEXPORT jobject JNICALL JCP(setParameters)(JNIEnv *env, jobject self, jobject par)
{
	jobject proto = get_o(env, par, "Protocol", "L" TT "jCPComprot;");
	int is104 = 0;
	if (proto) {
		jclass c = (*env)->GetObjectClass(env, proto);
		jfieldID f = (*env)->GetStaticFieldID(env, c, "IEC60870_5_104", "L" TT "jCPComprot;");
		if (f) is104 = (*env)->IsSameObject(env, proto, (*env)->GetStaticObjectField(env, c, f));
		else (*env)->ExceptionClear(env);
	}
	jobject mvc = lock_enter(env, self);
	free(S.family); free(S.protocol); free(S.privext);
	S.family = proto ? get_str(env, proto, "Familyname") : NULL;
	S.protocol = proto ? get_str(env, proto, "Name") : NULL;
	S.privext = get_str(env, par, "PrivateExtension");
	S.tp = get_i(env, par, "TransmissionProcedure");
	S.lal = get_i(env, par, "LinkAddressLength");
	S.cal = get_i(env, par, "CommonAddressLength");
	S.ioal = get_i(env, par, "InformationObjectAddressLength");
	S.cotl = get_i(env, par, is104 ? "IEC104COTFieldLength" : "IEC101COTFieldLength");
	S.tm = get_i(env, par, "TransmissionMode");
	S.rp57x = get_i(env, par, "WhichRP57x");
	int max = get_i(env, par, "MaxMessageStorageItems");
	if (max > 0) S.maxitems = max;
	if (S.pending) st_reformat();
	st_trim();
	S.changecntr++;
	lock_leave(env, self, mvc);
	return ec(env, "OK");
}

/* ---- find ---- */
static jchar fold(jchar c)
{
	return (c >= 'A' && c <= 'Z') || (c >= 0xC0 && c <= 0xDE && c != 0xD7) ? c + 32 : c;
}

/* position of p in line (UTF-16, folded) within [lo, hi], last one if back; -1 none */
static int search(const jchar *l, int ln, const jchar *p, int pn, int lo, int hi, int back)
{
	if (hi > ln - pn) hi = ln - pn;
	for (int k = 0; lo + k <= hi; k++) {
		int i = back ? hi - k : lo + k, j;
		for (j = 0; j < pn && fold(l[i + j]) == p[j]; j++);
		if (j == pn) return i;
	}
	return -1;
}

JNIEXPORT jobject JNICALL JCP(find)(JNIEnv *env, jobject self, jstring pat, jint opts, jlong from)
{
	(void)self;
	if (opts & 1) {
		free(S.findpat);
		S.findpat = NULL;
		S.findmsg = 0;
		return NULL;
	}
	if (pat) {
		free(S.findpat);
		S.findpat = jstr(env, pat);
	}
	if (!S.findpat || !*S.findpat) return NULL;
	jchar *p;
	int pn = utf16(S.findpat, &p), back = (opts & (2 | 16)) != 0, hitpos = -1;
	for (int i = 0; i < pn; i++) p[i] = fold(p[i]);
	jobject r = NULL;
	pthread_mutex_lock(&S.mtx);
	long long total = S.nextufl - S.firstufl, L;
	int c = 0;
	long hit = (opts & 8) || !S.findmsg ? -1 : entry_of_msgno(S.findmsg);
	if (opts & 8) L = from - S.firstufl;
	else if (hit >= 0) {
		entry_t *e = st_at(hit);
		L = e->ufl - S.firstufl + (S.findline < e->nlines ? S.findline : e->nlines - 1);
		c = back ? S.findchar : S.findchar + 1;
	} else L = back ? total : 0;
	if (back && c <= 0) L--, c = INT_MAX;
	if (back && L > total - 1) L = total - 1, c = INT_MAX;
	if (!back && L < 0) L = 0, c = 0;
	for (long long l = L; !r && l >= 0 && l < total; l += back ? -1 : 1) {
		entry_t *e = st_at(entry_of_ufl(S.firstufl + l));
		int li = (int)(S.firstufl + l - e->ufl);
		char *line;
		jchar *u;
		st_line(e, li, &line);
		int un = utf16(line, &u);
		free(line);
		if (back) hitpos = search(u, un, p, pn, 0, l == L ? c - 1 : INT_MAX, 1);
		else hitpos = search(u, un, p, pn, l == L ? c : 0, INT_MAX, 0);
		free(u);
		if (hitpos >= 0 && (r = newobj(env, TT "jCPlibFindLocation"))) {
			S.findmsg = e->msgno;
			S.findline = li;
			S.findchar = hitpos;
			set_i(env, r, "UFLNo", (jint)e->ufl);
			set_i(env, r, "LineOffset", li);
			set_i(env, r, "CharOffset", hitpos);
			set_i(env, r, "MarkedTextLength", pn);
		}
	}
	pthread_mutex_unlock(&S.mtx);
	free(p);
	return r;
}

/* the sent entries of one direction become transparent messages of a message list */
JNIEXPORT jobject JNICALL JCP(createMessageListFromMessageStorage)(JNIEnv *env, jobject self, jobject list, jobject proto, jint dir)
{
	(void)self;
	jclass mm = (*env)->FindClass(env, TT "CPTTMetaMessage"), id = (*env)->FindClass(env, TT "CPTTMetaMsgIdent");
	if (!mm || !id) return ec(env, "UNEXPECTED_CONDITION");
	jmethodID init = (*env)->GetMethodID(env, mm, "<init>", "(L" TT "CPTTMetaMsgIdent;L" TT "jCPComprot;)V");
	jmethodID copy = (*env)->GetMethodID(env, mm, "copy", "([I)V");
	jclass lc = (*env)->GetObjectClass(env, list);
	jmethodID add = (*env)->GetMethodID(env, lc, "addElement", "(L" TT "CPTTMetaMessage;)V");
	if (!add) {
		(*env)->ExceptionClear(env);
		add = (*env)->GetMethodID(env, lc, "addElement", "(Ljava/lang/Object;)V");
	}
	if (!init || !copy || !add) return ec(env, "UNEXPECTED_CONDITION");
	static const char *names[15] = { [10] = "LlFrmTrans", [11] = "AlMsgTrans", [12] = "TlSegTrans", [14] = "LlFrmRtrTrans" };
	pthread_mutex_lock(&S.mtx);
	for (long i = 0; i < S.count && !(*env)->ExceptionCheck(env); i++) {
		entry_t *e = st_at(i);
		if (!e->sent || !e->len || e->mode != dir || e->code < 0 || e->code > 14 || !names[e->code]) continue;
		jfieldID f = (*env)->GetStaticFieldID(env, id, names[e->code], "L" TT "CPTTMetaMsgIdent;");
		if (!f) break;
		jobject ident = (*env)->GetStaticObjectField(env, id, f);
		jobject m = (*env)->NewObject(env, mm, init, ident, proto);
		jintArray a = (*env)->NewIntArray(env, e->len);
		if (!m || !a) break;
		jint *v = xmalloc(e->len * sizeof *v);
		for (int k = 0; k < e->len; k++) v[k] = e->data[k];
		(*env)->SetIntArrayRegion(env, a, 0, e->len, v);
		free(v);
		(*env)->CallVoidMethod(env, m, copy, a);
		if (!(*env)->ExceptionCheck(env)) (*env)->CallVoidMethod(env, list, add, m);
		(*env)->DeleteLocalRef(env, a);
		(*env)->DeleteLocalRef(env, m);
		(*env)->DeleteLocalRef(env, ident);
	}
	pthread_mutex_unlock(&S.mtx);
	return (*env)->ExceptionCheck(env) ? NULL : ec(env, "OK");
}
