/* Stand-in for the native library CPTT64 (the protocol engine behind jCPlib), which cannot be had.
   This file: the stand-in's own message log format (save, open, log, split) and the export.
   Format, UTF-8 text: line 1 MAGIC; line 2 "PROTOCOL" and the protocol settings, tab-separated;
   then one line per entry: "YYYY-MM-DD HH:MM:SS.mmm<tab>M<mode> or S<direction>.<code><tab>payload"
   (text with backslash, tab, CR and LF escaped, or octets as hex pairs). */
#define _GNU_SOURCE
#include "cptt64.h"
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAGIC "#CPTT64 stand-in message log, format 1"

static void write_header(FILE *f)
{
	fprintf(f, "%s\nPROTOCOL\t%s\t%s\t%s\t%d\t%d\t%d\t%d\t%d\t%d\t%d\n", MAGIC, S.family ? S.family : "",
	        S.protocol ? S.protocol : "", S.privext ? S.privext : "", S.tp, S.lal, S.cal, S.ioal, S.cotl, S.tm, S.rp57x);
}

static void write_entry(FILE *f, const entry_t *e)
{
	char ts[48];
	fmt_time(ts, sizeof ts, e->ms, "%Y-%m-%d %H:%M:%S", 1);
	if (e->sent) {
		char *h = xmalloc(e->len * 2 + 1);
		hexstr(h, e->data, e->len, 0);
		fprintf(f, "%s\tS%d.%d\t%s\n", ts, e->mode, e->code, h);
		free(h);
		return;
	}
	fprintf(f, "%s\tM%d\t", ts, e->mode);
	for (int i = 0; i < e->len; i++) {
		unsigned char c = e->data[i];
		if (c == '\\') fputs("\\\\", f);
		else if (c == '\t') fputs("\\t", f);
		else if (c == '\n') fputs("\\n", f);
		else if (c == '\r') fputs("\\r", f);
		else fputc(c, f);
	}
	fputc('\n', f);
}

static int nibble(char c)
{
	return c >= '0' && c <= '9' ? c - '0' : c >= 'A' && c <= 'F' ? c - 'A' + 10 : c >= 'a' && c <= 'f' ? c - 'a' + 10 : -1;
}

/* parses an entry line; data is malloc'ed; returns 0 if the line is no entry */
static int parse_entry(char *l, long long *ms, int *sent, int *mode, int *code, unsigned char **data, int *len)
{
	struct tm tm = { 0 };
	int msec, n = 0;
	if (sscanf(l, "%d-%d-%d %d:%d:%d.%3d\t%n", &tm.tm_year, &tm.tm_mon, &tm.tm_mday, &tm.tm_hour, &tm.tm_min,
	           &tm.tm_sec, &msec, &n) < 7 || !n)
		return 0;
	tm.tm_year -= 1900;
	tm.tm_mon -= 1;
	tm.tm_isdst = -1;
	*ms = (long long)mktime(&tm) * 1000 + msec;
	char *p = l + n, *q;
	*code = 0;
	if (*p == 'M') *sent = 0, *mode = (int)strtol(p + 1, &q, 10);
	else if (*p == 'S') {
		*sent = 1;
		*mode = (int)strtol(p + 1, &q, 10);
		if (*q != '.') return 0;
		*code = (int)strtol(q + 1, &q, 10);
	} else return 0;
	if (*q++ != '\t') return 0;
	size_t pl = strcspn(q, "\r\n");
	unsigned char *d = *data = xmalloc(pl + 1);
	int k = 0;
	for (size_t i = 0; i < pl; i++) {
		if (*sent) {
			int hi = i + 1 < pl ? nibble(q[i]) : -1, lo = hi < 0 ? -1 : nibble(q[i + 1]);
			if (lo < 0) { free(d); return 0; }
			d[k++] = (unsigned char)(hi << 4 | lo);
			i++;
		} else if (q[i] == '\\' && i + 1 < pl) {
			char c = q[++i];
			d[k++] = c == 't' ? '\t' : c == 'n' ? '\n' : c == 'r' ? '\r' : c;
		} else d[k++] = q[i];
	}
	d[k] = 0;
	*len = k;
	return 1;
}

static char *log_name(void)
{
	char *n = xmalloc(strlen(S.logpath) + 16);
	if (S.logmode == 1 || S.logmode == 2) sprintf(n, "%s_%04d", S.logpath, S.logno);
	else strcpy(n, S.logpath);
	return n;
}

void log_close(void)
{
	if (S.log) fclose(S.log);
	S.log = NULL;
	free(S.logpath); free(S.logfile);
	S.logpath = S.logfile = NULL;
}

/* appends an entry to the open log; mode 1 starts the next numbered file after 24 h, mode 2 at midnight */
void log_entry(JNIEnv *env, jobject self, const entry_t *e)
{
	char d1[16], d2[16];
	fmt_time(d1, sizeof d1, S.logstart, "%Y%m%d", 0);
	fmt_time(d2, sizeof d2, e->ms, "%Y%m%d", 0);
	int next = (S.logmode == 1 && e->ms - S.logstart >= 86400000LL) || (S.logmode == 2 && strcmp(d1, d2));
	if (next) {
		fclose(S.log);
		S.logno++;
		free(S.logfile);
		S.logfile = log_name();
		S.logstart = e->ms;
		if ((S.log = fopen(S.logfile, "w"))) write_header(S.log);
		set_s(env, self, "CurrLogToPathNFilename", S.log ? S.logfile : "");
	}
	if (S.log) write_entry(S.log, e);
	if (!S.log || fflush(S.log) || ferror(S.log)) {
		char *m = xmalloc(strlen(S.logfile) + 64);
		sprintf(m, "CPTT64 stand-in: cannot write log file %s; logging stopped", S.logfile);
		log_line(env, self, m);
		free(m);
		log_close();
		set_s(env, self, "CurrLogToPathNFilename", "");
	}
}

static int write_storage(FILE *f)
{
	write_header(f);
	for (long i = 0; i < S.count; i++) write_entry(f, st_at(i));
	return fflush(f) == 0 && !ferror(f);
}

JNIEXPORT jobject JNICALL JCP(saveAs)(JNIEnv *env, jobject self, jstring path)
{
	(void)self;
	char *p = jstr(env, path);
	FILE *f = p ? fopen(p, "w") : NULL;
	free(p);
	if (!f) return ec(env, "CANNOT_OPEN_FILE");
	pthread_mutex_lock(&S.mtx);
	int ok = write_storage(f);
	pthread_mutex_unlock(&S.mtx);
	ok &= fclose(f) == 0;
	return ec(env, ok ? "OK" : "CANNOT_WRITE_FILE");
}

JNIEXPORT jobject JNICALL JCP(logTo)(JNIEnv *env, jobject self, jstring path, jint mode)
{
	char *p = jstr(env, path);
	if (!p || !*p) { free(p); return ec(env, "CANNOT_OPEN_FILE"); }
	pthread_mutex_lock(&S.mtx);
	log_close();
	S.logpath = p;
	S.logmode = mode;
	S.logno = 1;
	S.logstart = now_ms();
	S.logfile = log_name();
	S.log = fopen(S.logfile, "w");
	const char *r = !S.log ? "CANNOT_OPEN_FILE" : write_storage(S.log) ? "OK" : "CANNOT_WRITE_FILE";
	if (strcmp(r, "OK")) log_close();
	set_s(env, self, "CurrLogToPathNFilename", S.log ? S.logfile : "");
	pthread_mutex_unlock(&S.mtx);
	return ec(env, r);
}

JNIEXPORT jobject JNICALL JCP(closeLog)(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&S.mtx);
	log_close();
	pthread_mutex_unlock(&S.mtx);
	set_s(env, self, "CurrLogToPathNFilename", "");
	return ec(env, "OK");
}

/* reads a stand-in log file into the cleared storage */
JNIEXPORT jobject JNICALL JCP(openFrom)(JNIEnv *env, jobject self, jstring path)
{
	jobject r = newobj(env, TT "jCPlibMessageLogFile");
	if (!r) return NULL;
	set_s(env, r, "PrivateExtension", "<none>");
	char *p = jstr(env, path), *l = NULL;
	size_t cap = 0;
	FILE *f = p ? fopen(p, "r") : NULL;
	free(p);
	if (!f) { set_ec(env, r, "CANNOT_OPEN_FILE"); return r; }
	if (getline(&l, &cap, f) < 0 || strncmp(l, MAGIC, strlen(MAGIC))) {
		free(l);
		fclose(f);
		set_ec(env, r, "NOT_SUPPORTED");
		return r;
	}
	jobject mvc = lock_enter(env, self);
	FILE *log = S.log;
	S.log = NULL;
	st_clear();
	long n = 0;
	while (getline(&l, &cap, f) >= 0) {
		long long ms;
		int sent, mode, code, len;
		unsigned char *d;
		if (!strncmp(l, "PROTOCOL\t", 9)) {
			char *v[11] = { 0 }, *s = l + 9;
			l[strcspn(l, "\r\n")] = 0;
			for (int i = 0; i < 11 && s; i++) {
				v[i] = s;
				if ((s = strchr(s, '\t'))) *s++ = 0;
			}
			set_s(env, r, "Protocolfamily", v[0] && *v[0] ? v[0] : NULL);
			set_s(env, r, "Protocol", v[1] && *v[1] ? v[1] : NULL);
			set_s(env, r, "PrivateExtension", v[2] && *v[2] ? v[2] : "<none>");
			static const char *ints[] = { "TransmissionProcedure", "LinkAddressLength", "CommonAddressLength",
			                              "InformationObjectAddressLength", "CauseOfTransmissionFieldLength",
			                              "TransmissionMode", "WhichRP57x" };
			for (int i = 0; i < 7; i++) set_i(env, r, ints[i], v[3 + i] ? atoi(v[3 + i]) : 0);
		} else if (parse_entry(l, &ms, &sent, &mode, &code, &d, &len)) {
			st_add(env, self, ms, sent, mode, code, d, len);
			free(d);
			n++;
		}
	}
	free(l);
	fclose(f);
	S.log = log;
	S.changecntr++;
	lock_leave(env, self, mvc);
	set_ec(env, r, n > S.maxitems ? "FILE_TOO_LARGE_TRUNCATED" : "OK");
	return r;
}

static void put_escaped(FILE *f, const char *s, int type)
{
	if (type == 1) {
		for (; *s; s++)
			if (*s == '<') fputs("&lt;", f);
			else if (*s == '>') fputs("&gt;", f);
			else if (*s == '&') fputs("&amp;", f);
			else fputc(*s, f);
		return;
	}
	jchar *u;
	int n = utf16(s, &u);
	for (int i = 0; i < n; i++)
		if (u[i] == '\\' || u[i] == '{' || u[i] == '}') fprintf(f, "\\%c", u[i]);
		else if (u[i] < 128) fputc(u[i], f);
		else fprintf(f, "\\u%d?", (short)u[i]);
	free(u);
}

JNIEXPORT jobject JNICALL JCP(exportToFile)(JNIEnv *env, jobject self, jstring path, jint type)
{
	(void)self;
	if (type != 1 && type != 2 && type != 16 && type != 17) return ec(env, "NOT_SUPPORTED");
	char *p = jstr(env, path);
	FILE *f = p ? fopen(p, "w") : NULL;
	free(p);
	if (!f) return ec(env, "CANNOT_OPEN_FILE");
	pthread_mutex_lock(&S.mtx);
	if (type == 1) fputs("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>CPTT</title></head><body><pre>\n", f);
	if (type == 2) fputs("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0\\fmodern Courier New;}}\\f0\\fs18\n", f);
	for (long i = 0; i < S.count; i++) {
		entry_t *e = st_at(i);
		if (type == 17) {
			if (!e->sent || !e->len) continue;
			char *h = xmalloc(e->len * 3 + 1);
			hexstr(h, e->data, e->len, 1);
			fprintf(f, "%s\n", h);
			free(h);
			continue;
		}
		for (int li = 0; li < e->nlines; li++) {
			char *line;
			st_line(e, li, &line);
			if (type == 16) fputs(line, f);
			else put_escaped(f, line, type);
			fputs(type == 2 ? "\\par\n" : "\n", f);
			free(line);
		}
	}
	if (type == 1) fputs("</pre></body></html>\n", f);
	if (type == 2) fputs("}\n", f);
	pthread_mutex_unlock(&S.mtx);
	int ok = fflush(f) == 0 && !ferror(f);
	ok &= fclose(f) == 0;
	return ec(env, ok ? "OK" : "CANNOT_WRITE_FILE");
}

/* splits a stand-in log file into files of at most max entries, each with the header */
JNIEXPORT jobject JNICALL JCP(splitLogFile)(JNIEnv *env, jobject self, jstring path, jint max, jint scheme)
{
	(void)self;
	if (max <= 0) return ec(env, "INVALID_VALUE");
	char *p = jstr(env, path), *l = NULL, *hdr = NULL, *name = NULL, prev[32] = "";
	size_t cap = 0;
	FILE *in = p ? fopen(p, "r") : NULL, *out = NULL;
	const char *r = "OK";
	if (!in) { free(p); return ec(env, "CANNOT_OPEN_FILE"); }
	if (getline(&l, &cap, in) < 0 || strncmp(l, MAGIC, strlen(MAGIC))) r = "NOT_SUPPORTED";
	long n = 0, chunk = 0, same = 1;
	while (!strcmp(r, "OK") && getline(&l, &cap, in) >= 0) {
		long long ms;
		int sent, mode, code, len;
		unsigned char *d;
		if (!strncmp(l, "PROTOCOL\t", 9)) {
			free(hdr);
			hdr = xstrdup(l);
			continue;
		}
		if (!parse_entry(l, &ms, &sent, &mode, &code, &d, &len)) continue;
		free(d);
		if (!out) {
			char ts[32];
			/* the names the split frame offers: <original name>_part_<no>.mlg, <original name>_<yymmdd>-<hhmmss>.mlg */
			const char *dot = strrchr(p, '.'), *slash = strrchr(p, '/');
			int base = dot && (!slash || dot > slash) ? (int)(dot - p) : (int)strlen(p);
			name = xmalloc(strlen(p) + 64);
			chunk++;
			fmt_time(ts, sizeof ts, ms, "%y%m%d-%H%M%S", 0);
			if (scheme == 1) sprintf(name, "%.*s_%s", base, p, ts);
			else sprintf(name, "%.*s_part_%ld", base, p, chunk);
			/* several files starting in the same second get _2, _3, ... */
			same = scheme == 1 && !strcmp(prev, ts) ? same + 1 : 1;
			strcpy(prev, ts);
			if (same > 1) sprintf(name + strlen(name), "_%ld", same);
			strcat(name, ".mlg");
			out = fopen(name, "w");
			free(name);
			if (!out) { r = "CANNOT_OPEN_FILE"; break; }
			fprintf(out, "%s\n%s", MAGIC, hdr ? hdr : "");
		}
		fputs(l, out);
		if (l[strlen(l) - 1] != '\n') fputc('\n', out);
		if (++n == max) {
			if (ferror(out) | fclose(out)) r = "CANNOT_WRITE_FILE";
			out = NULL;
			n = 0;
		}
	}
	if (out && (ferror(out) | fclose(out))) r = "CANNOT_WRITE_FILE";
	fclose(in);
	free(p); free(l); free(hdr);
	return ec(env, r);
}
