/* Stand-in for the native library CPTT64 (the protocol engine behind jCPlib), which cannot be had.
   This file: structured IEC 60870-5-101/104 addresses ("%15_8d-%7_0d": decimal groups of bit
   ranges joined by the format's literal separators), value filters and IP addresses. */
#define _GNU_SOURCE
#include "cptt64.h"
#include <arpa/inet.h>
#include <ctype.h>
#include <stdlib.h>
#include <string.h>

#define MAXGROUPS 8
#define MAXFILTERITEMS 32

typedef struct {
	int n, hi[MAXGROUPS], lo[MAXGROUPS];
	char sep[MAXGROUPS + 1][16]; /* literal text before group i; sep[n] after the last */
} sfmt_t;

/* returns the group count, 0 if fmt is no structured format */
static int parse_fmt(const char *f, sfmt_t *s)
{
	memset(s, 0, sizeof *s);
	for (size_t k = 0; f && *f; f++) {
		if (*f == '%') {
			char *e;
			if (s->n == MAXGROUPS) return 0;
			s->hi[s->n] = (int)strtol(f + 1, &e, 10);
			if (e == f + 1 || *e != '_') return 0;
			f = e + 1;
			s->lo[s->n] = (int)strtol(f, &e, 10);
			if (e == f || *e != 'd' || s->lo[s->n] > s->hi[s->n] || s->hi[s->n] > 62) return 0;
			f = e;
			s->n++;
			k = 0;
		} else if (k < sizeof s->sep[0] - 1) s->sep[s->n][k++] = *f;
		else return 0;
	}
	return s->n;
}

/* structured text (without the leading ') -> value; 0 ok, 1 bad character, 2 group too large */
static int parse_struct(const char *t, const sfmt_t *s, unsigned long long *v)
{
	*v = 0;
	for (int i = 0; i <= s->n; i++) {
		size_t l = strlen(s->sep[i]);
		if (strncmp(t, s->sep[i], l)) return 1;
		t += l;
		if (i == s->n) break;
		if (!isdigit((unsigned char)*t)) return 1;
		unsigned long long g = 0, lim = 1ULL << (s->hi[i] - s->lo[i] + 1);
		for (; isdigit((unsigned char)*t); t++)
			if ((g = g * 10 + (unsigned)(*t - '0')) >= lim) return 2;
		*v |= g << s->lo[i];
	}
	return *t ? 1 : 0;
}

JNIEXPORT jstring JNICALL JCP(parseIEC60870_15_1101n4Addr)(JNIEnv *env, jclass cls, jstring text, jstring fmt)
{
	(void)cls;
	char *t = jstr(env, text), *f = jstr(env, fmt), buf[32];
	sfmt_t s;
	unsigned long long v;
	jstring r = text;
	if (t && t[0] == '\'') {
		if (!parse_fmt(f, &s) || parse_struct(t + 1, &s, &v)) {
			jclass e = (*env)->FindClass(env, "java/lang/NumberFormatException");
			if (e) (*env)->ThrowNew(env, e, t);
			r = NULL;
		} else {
			snprintf(buf, sizeof buf, "%llu", v);
			r = newstr(env, buf, 0);
		}
	}
	free(t); free(f);
	return r;
}

JNIEXPORT jstring JNICALL JCP(formatIEC60870_15_1101n4StructAddr)(JNIEnv *env, jobject self, jstring fmt, jint value, jint len,
                                                                   jint x, jboolean b)
{
	(void)self; (void)len; (void)x; (void)b;
	char *f = jstr(env, fmt), buf[256], *p = buf;
	sfmt_t s;
	unsigned long long v = (unsigned)value;
	if (!parse_fmt(f, &s)) sprintf(buf, "%llu", v);
	else
		for (int i = 0; i <= s.n; i++) {
			p = stpcpy(p, s.sep[i]);
			if (i < s.n) p += sprintf(p, "%llu", v >> s.lo[i] & ((1ULL << (s.hi[i] - s.lo[i] + 1)) - 1));
		}
	free(f);
	return newstr(env, buf, 0);
}

/* one number, decimal or 0x hex; 0 ok, 1 bad character, 2 overflow */
static int parse_num(const char **t, long long *v)
{
	const char *p = *t;
	int hex = p[0] == '0' && (p[1] == 'x' || p[1] == 'X');
	if (hex) p += 2;
	if (!(hex ? isxdigit((unsigned char)*p) : isdigit((unsigned char)*p))) return 1;
	unsigned long long a = 0;
	for (; hex ? isxdigit((unsigned char)*p) : isdigit((unsigned char)*p); p++) {
		int d = isdigit((unsigned char)*p) ? *p - '0' : (tolower((unsigned char)*p) - 'a' + 10);
		if (a > (0x7FFFFFFFFFFFFFFFULL - (unsigned)d) / (hex ? 16 : 10)) return 2;
		a = a * (hex ? 16 : 10) + (unsigned)d;
	}
	*v = (long long)a;
	*t = p;
	return 0;
}

/* comma-separated items: a, a-b (decimal or 0x hex) or one '-structured address per fmt */
JNIEXPORT jobject JNICALL JCP(testValueFilter)(JNIEnv *env, jobject self, jstring filter, jlong min, jlong max, jstring fmt,
                                               jboolean lv)
{
	(void)self; (void)lv;
	char *t = jstr(env, filter), *f = jstr(env, fmt);
	const char *p = t ? t : "";
	const char *r = "OK";
	sfmt_t s;
	int n = 0, sf = parse_fmt(f, &s);
	while (isspace((unsigned char)*p)) p++;
	while (*p && !strcmp(r, "OK")) {
		long long a, b;
		int e;
		while (isspace((unsigned char)*p)) p++;
		if (++n > MAXFILTERITEMS) { r = "TOO_MANY"; break; }
		if (*p == '\'' && sf) {
			unsigned long long v;
			size_t l = strcspn(p + 1, ", \t");
			char *item = strndup(p + 1, l);
			e = parse_struct(item, &s, &v);
			free(item);
			p += l + 1;
			a = b = (long long)v;
		} else {
			e = parse_num(&p, &a);
			b = a;
			while (!e && isspace((unsigned char)*p)) p++;
			if (!e && *p == '-') {
				p++;
				while (isspace((unsigned char)*p)) p++;
				e = parse_num(&p, &b);
				if (!e && b < a) e = 1;
			}
		}
		while (!e && isspace((unsigned char)*p)) p++;
		if (!e && *p && *p != ',') e = 1;
		if (!e && *p == ',' && !*(p + 1 + strspn(p + 1, " \t"))) e = 1;
		if (!e && *p == ',') p++;
		if (e) r = e == 2 ? "OVERFLOW_ERROR" : "SCAN_OR_PARSE_ERROR";
		else if (a < min || b > max) r = "OVERFLOW_ERROR";
	}
	free(t); free(f);
	return ec(env, r);
}

JNIEXPORT jboolean JNICALL JCP(isValidIpAddr)(JNIEnv *env, jclass cls, jstring addr)
{
	(void)cls;
	char *a = jstr(env, addr);
	unsigned char buf[16];
	int ok = a && (inet_pton(AF_INET, a, buf) == 1 || inet_pton(AF_INET6, a, buf) == 1);
	free(a);
	return ok ? JNI_TRUE : JNI_FALSE;
}
