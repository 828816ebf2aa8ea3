/* Stand-in for the native library CPTT64 (the protocol engine behind jCPlib), which cannot be had.
   It has no protocol engine, no link and no device: it keeps a message storage, writes and reads
   its own log files and answers look-ups from tables, all from what the Java side hands in.
   Shared declarations of the stand-in's source files. */
#ifndef CPTT64_STANDIN_H
#define CPTT64_STANDIN_H

#include <jni.h>
#include <pthread.h>
#include <stdio.h>

#define JCP(name) Java_DE_galdetix_comprotware_testtool_jCPlib_##name
#define TT "DE/galdetix/comprotware/testtool/"

/* one entry of the message storage */
typedef struct {
	long long ms;          /* time stamp, ms since 1970 */
	long long msgno;       /* UniqueMTDMsgNo */
	long long ufl;         /* unique formatted line number of its first line */
	int nlines;            /* formatted lines */
	int sent;              /* 0 meta entry, 1 sent entry */
	int mode;              /* meta: mode 1..6; sent: direction */
	int code;              /* sent: native code of the CPTTMetaMsgIdent */
	int len;               /* bytes of data (text without the NUL, or octets) */
	unsigned char *data;
} entry_t;

typedef struct {
	pthread_mutex_t mtx;
	entry_t *ent;          /* ring buffer */
	long cap, head, count;
	long long nextmsgno, firstufl, nextufl;
	long long bytes;       /* memory held by the entries */
	int changecntr;
	int maxitems;
	int opmode, direction;
	int viewenum, viewbits, functypefilter, pending;
	char *filters[5];
	/* protocol settings of the last setParameters, written into log headers */
	char *family, *protocol, *privext;
	int tp, lal, cal, ioal, cotl, tm, rp57x;
	/* open log */
	FILE *log;
	char *logpath, *logfile;
	int logmode, logno;
	long long logstart;
	/* find */
	char *findpat;
	long long findmsg;     /* entry of the last hit (UniqueMTDMsgNo), 0 none */
	int findline, findchar;
	long long start;       /* start time, ms */
	char *locale, *funinf;
	char *identtext[128];  /* CPTTMetaMsgIdent cleartexts by native code */
} state_t;

extern state_t S;

/* cptt64.c */
long long now_ms(void);
void fmt_time(char *buf, size_t n, long long ms, const char *fmt, int frac);
char *jstr(JNIEnv *env, jstring s);
jstring newstr(JNIEnv *env, const char *utf8, int charoff);
int utf16(const char *s, jchar **out);
jobject ec(JNIEnv *env, const char *name);
jobject newobj(JNIEnv *env, const char *cls);
void set_i(JNIEnv *env, jobject o, const char *name, jint v);
void set_j(JNIEnv *env, jobject o, const char *name, jlong v);
void set_z(JNIEnv *env, jobject o, const char *name, jboolean v);
void set_s(JNIEnv *env, jobject o, const char *name, const char *v);
jint get_i(JNIEnv *env, jobject o, const char *name);
jobject get_o(JNIEnv *env, jobject o, const char *name, const char *sig);
char *get_str(JNIEnv *env, jobject o, const char *name);
void log_line(JNIEnv *env, jobject self, const char *text);
void stat_add(JNIEnv *env, jobject self, const char *name, int islong, long long v);
void set_ec(JNIEnv *env, jobject o, const char *name);
void *xmalloc(size_t n);
char *xstrdup(const char *s);

/* storage.c */
jobject lock_enter(JNIEnv *env, jobject self);
void lock_leave(JNIEnv *env, jobject self, jobject mvc);
void st_clear(void);
void st_add(JNIEnv *env, jobject self, long long ms, int sent, int mode, int code, const unsigned char *data, int len);
void st_trim(void);
void st_reformat(void);
void st_stats(JNIEnv *env, jobject self);
entry_t *st_at(long i);
int st_line(const entry_t *e, int li, char **out);
int st_color(const entry_t *e);
void hexstr(char *out, const unsigned char *p, int n, int sep);

/* logfile.c */
void log_entry(JNIEnv *env, jobject self, const entry_t *e);
void log_close(void);

#endif
