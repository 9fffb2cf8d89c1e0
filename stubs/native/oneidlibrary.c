/* Stand-in for the OneID native sign-in library (liboneidlibrary.so), not the library: it implements each external fun
 * of com.landeto.mob.oneid.OneIdServiceAdapter and answers at once through the completion handed in, with values
 * derived from the arguments (no network, no keys):
 *  - fetchOneIDCloud: the cloud is the domain of the user name; users of a domain whose first label is "oneid"
 *    (user@oneid.example) are ONE_IDENTITY users, the others are not;
 *  - fetchOpenIdConfig: https://<host>/oauth2/{authorize,token,keys}, issuer https://<host>;
 *  - getAuthQueryParameters: the OAuth query, with the login name carried hex-encoded in state;
 *  - fetchUserAccessToken / exchangeAccessToken: unsigned JWTs valid for 3600 s (sub = the login name from state, or
 *    the user the app id was registered for); the sign-in token of a login name starting with "brief" lives 60 s;
 *  - registerDevice: app id and key are hashes of the device contract, host and token; the registration (app id,
 *    key, user) is kept in this process, so an exchange with an unknown app id or wrong key fails;
 *  - discoverServices: one ZIA service whose organisation is the domain of the token's subject;
 *  - deregisterDevice: succeeds for a non-empty app id and ends its registration.
 * Registrations, exchanges and deregistrations are logged on stderr ("stand-in OneID: ...").
 * A missing argument is answered with error code -15 (invalid parameter). */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define DATA "com/landeto/mob/oneid/data/"
#define STR "Ljava/lang/String;"

static unsigned long long fnv(const char *a, const char *b) {
    unsigned long long h = 1469598103934665603ULL;
    for (const char *p = a; p && *p; p++) { h ^= (unsigned char)*p; h *= 1099511628211ULL; }
    h ^= 0xff; h *= 1099511628211ULL;
    for (const char *p = b; p && *p; p++) { h ^= (unsigned char)*p; h *= 1099511628211ULL; }
    return h;
}

static char *cstr(JNIEnv *env, jstring s) {
    if (!s) return strdup("");
    const char *u = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return r;
}

static jstring jstr(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

static jobject make(JNIEnv *env, const char *cls, const char *sig, ...) {
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", sig);
    va_list ap;
    va_start(ap, sig);
    jobject o = (*env)->NewObjectV(env, c, m, ap);
    va_end(ap);
    return o;
}

static void answer(JNIEnv *env, jobject completion, const char *method, const char *sig, ...) {
    if (!completion) return;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, completion), method, sig);
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, completion, m, ap);
    va_end(ap);
}

static jobject error(JNIEnv *env, const char *what, const char *service) {
    return make(env, DATA "ZSResponseError", "(I" STR STR ")V", -15, jstr(env, what), jstr(env, service));
}

static void hex(const char *in, char *out) {
    for (; *in; in++, out += 2) sprintf(out, "%02x", (unsigned char)*in);
    *out = 0;
}

static int unhex(const char *in, char *out) {
    size_t n = strlen(in);
    if (n % 2) return 0;
    for (size_t i = 0; i < n; i += 2) {
        unsigned v;
        if (sscanf(in + i, "%2x", &v) != 1) return 0;
        *out++ = (char)v;
    }
    *out = 0;
    return 1;
}

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

static void b64url(const char *in, char *out) {
    size_t n = strlen(in), i = 0;
    const unsigned char *s = (const unsigned char *)in;
    for (; i + 2 < n; i += 3) {
        *out++ = B64[s[i] >> 2]; *out++ = B64[((s[i] & 3) << 4) | (s[i + 1] >> 4)];
        *out++ = B64[((s[i + 1] & 15) << 2) | (s[i + 2] >> 6)]; *out++ = B64[s[i + 2] & 63];
    }
    if (n - i == 1) { *out++ = B64[s[i] >> 2]; *out++ = B64[(s[i] & 3) << 4]; }
    if (n - i == 2) {
        *out++ = B64[s[i] >> 2]; *out++ = B64[((s[i] & 3) << 4) | (s[i + 1] >> 4)]; *out++ = B64[(s[i + 1] & 15) << 2];
    }
    *out = 0;
}

static void unb64url(const char *in, char *out) {
    unsigned bits = 0; int nbits = 0;
    for (; *in && *in != '.'; in++) {
        const char *p = strchr(B64, *in);
        if (!p) break;
        bits = (bits << 6) | (unsigned)(p - B64); nbits += 6;
        if (nbits >= 8) { nbits -= 8; *out++ = (char)((bits >> nbits) & 0xff); }
    }
    *out = 0;
}

/* header.payload.signature, the signature being a hash of the first two parts */
static char *jwt(const char *sub, const char *aud, const char *scope, long lifetime) {
    char payload[2048], head[64], body[2900], *token = malloc(4096);
    long now = (long)time(NULL);
    snprintf(payload, sizeof payload, "{\"sub\":\"%s\",\"aud\":\"%s\",\"scope\":\"%s\",\"iat\":%ld,\"exp\":%ld}",
             sub, aud, scope, now, now + lifetime);
    b64url("{\"alg\":\"none\",\"typ\":\"JWT\"}", head);
    b64url(payload, body);
    snprintf(token, 4096, "%s.%s.%016llx", head, body, fnv(head, body));
    return token;
}

/* the subject of a token, or "" */
static void subject(const char *token, char *sub, size_t n) {
    const char *dot = strchr(token, '.'), *p;
    char *payload = malloc(strlen(token) + 1);
    *sub = 0;
    if (dot) unb64url(dot + 1, payload); else *payload = 0;
    if ((p = strstr(payload, "\"sub\":\"")) != NULL) {
        size_t i = 0;
        for (p += 7; *p && *p != '"' && i + 1 < n; p++) sub[i++] = *p;
        sub[i] = 0;
    }
    free(payload);
}

/* the devices registered in this process: app id, key, user */
static struct { char app[64], key[64], user[512]; } devices[32];

static int device(const char *app) {
    for (int i = 0; i < 32; i++) if (*app && strcmp(devices[i].app, app) == 0) return i;
    return -1;
}

static const char *domain_of(const char *name) {
    const char *at = strchr(name, '@');
    return at ? at + 1 : name;
}

static void urlenc(const char *in, char *out) {
    for (; *in; in++) {
        unsigned char c = (unsigned char)*in;
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || strchr("-_.~", c)) *out++ = c;
        else out += sprintf(out, "%%%02X", c);
    }
    *out = 0;
}

JNIEXPORT void JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_initialize(
    JNIEnv *env, jobject self, jobjectArray caCert, jstring userAgent, jboolean enableFips) {}

JNIEXPORT void JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_setLogger(JNIEnv *env, jobject self, jobject completion) {}

JNIEXPORT jstring JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_getAuthQueryParameters(
    JNIEnv *env, jobject self, jstring loginName, jstring clientId, jstring scope, jstring redirectURI) {
    char *l = cstr(env, loginName), *c = cstr(env, clientId), *s = cstr(env, scope), *r = cstr(env, redirectURI);
    size_t n = 3 * (strlen(l) + strlen(c) + strlen(s) + strlen(r)) + 2 * strlen(l) + 128;
    char *el = malloc(3 * strlen(l) + 1), *ec = malloc(3 * strlen(c) + 1), *es = malloc(3 * strlen(s) + 1),
         *er = malloc(3 * strlen(r) + 1), *st = malloc(2 * strlen(l) + 1), *q = malloc(n);
    urlenc(l, el); urlenc(c, ec); urlenc(s, es); urlenc(r, er); hex(l, st);
    snprintf(q, n, "response_type=code&client_id=%s&redirect_uri=%s&scope=%s&login_hint=%s&state=%s", ec, er, es, el, st);
    jstring result = jstr(env, q);
    free(l); free(c); free(s); free(r); free(el); free(ec); free(es); free(er); free(st); free(q);
    return result;
}

JNIEXPORT jboolean JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_fetchOpenIdConfig(
    JNIEnv *env, jobject self, jstring hostName, jobject completion) {
    const char *sig = "(L" DATA "ZSOneIdOpenIdConfiguration;L" DATA "ZSResponseError;)V";
    char *h = cstr(env, hostName), a[1024], t[1024], k[1024], i[1024];
    jboolean ok = *h != 0;
    if (ok) {
        snprintf(a, sizeof a, "https://%s/oauth2/authorize", h); snprintf(t, sizeof t, "https://%s/oauth2/token", h);
        snprintf(k, sizeof k, "https://%s/oauth2/keys", h); snprintf(i, sizeof i, "https://%s", h);
        jobject config = make(env, DATA "ZSOneIdOpenIdConfiguration", "(" STR STR STR STR ")V",
                              jstr(env, a), jstr(env, t), jstr(env, k), jstr(env, i));
        answer(env, completion, "onFetchOpenIDConfigComplete", sig, config, NULL);
    } else {
        answer(env, completion, "onFetchOpenIDConfigComplete", sig, NULL, error(env, "host name is empty", "openid-configuration"));
    }
    free(h);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_fetchOneIDCloud(
    JNIEnv *env, jobject self, jstring username, jstring osType, jstring extraParams, jobject completion) {
    const char *sig = "(L" DATA "ZSOneIdDiscovery;L" DATA "ZSResponseError;)V";
    char *u = cstr(env, username);
    const char *at = strchr(u, '@');
    jboolean ok = at != NULL && at != u && at[1] != 0;
    if (ok) {
        const char *service = strncmp(at + 1, "oneid.", 6) == 0 ? "ONE_IDENTITY" : "NONE";
        jobject discovery = make(env, DATA "ZSOneIdDiscovery", "(" STR STR ")V", jstr(env, service), jstr(env, at + 1));
        answer(env, completion, "onOneIdDiscoveryComplete", sig, discovery, NULL);
    } else {
        answer(env, completion, "onOneIdDiscoveryComplete", sig, NULL, error(env, "user name is not an e-mail address", "discovery"));
    }
    free(u);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_registerDevice(
    JNIEnv *env, jobject self, jstring oneIdHost, jstring deviceContract, jstring accessToken, jobject completion) {
    const char *sig = "(L" DATA "ZSOneIdCXODeviceRegistration;" STR "L" DATA "ZSResponseError;)V";
    char *h = cstr(env, oneIdHost), *d = cstr(env, deviceContract), *t = cstr(env, accessToken), app[64], key[64];
    jboolean ok = *d != 0 && *t != 0;
    if (ok) {
        snprintf(app, sizeof app, "app-%016llx", fnv(d, h));
        snprintf(key, sizeof key, "%016llx%016llx", fnv(app, t), fnv(t, app));
        int i = device(app);
        if (i < 0) for (i = 0; i < 31 && devices[i].app[0]; i++) {}
        strcpy(devices[i].app, app); strcpy(devices[i].key, key);
        subject(t, devices[i].user, sizeof devices[i].user);
        fprintf(stderr, "stand-in OneID: device %s registered for %s\n", app, devices[i].user);
        jobject registration = make(env, DATA "ZSOneIdCXODeviceRegistration", "(" STR ")V", jstr(env, app));
        answer(env, completion, "onOneIdCXORegistrationCompletion", sig, registration, jstr(env, key), NULL);
    } else {
        answer(env, completion, "onOneIdCXORegistrationCompletion", sig, NULL, jstr(env, ""),
               error(env, "device contract or access token is empty", "cxo-registration"));
    }
    free(h); free(d); free(t);
    return ok;
}

static jboolean tokens(JNIEnv *env, jobject completion, const char *method, const char *sub, const char *aud,
                       const char *scope, long lifetime, const char *missing) {
    const char *sig = "(L" DATA "ZSOneIdUserAccessToken;L" DATA "ZSResponseError;)V";
    if (*sub == 0) {
        answer(env, completion, method, sig, NULL, error(env, missing, "token"));
        return JNI_FALSE;
    }
    char *access = jwt(sub, aud, scope, lifetime), *id = jwt(sub, aud, "openid", lifetime), expires[24];
    snprintf(expires, sizeof expires, "%ld", lifetime);
    jobject token = make(env, DATA "ZSOneIdUserAccessToken", "(" STR STR STR STR ")V",
                         jstr(env, access), jstr(env, id), jstr(env, "Bearer"), jstr(env, expires));
    answer(env, completion, method, sig, token, NULL);
    free(access); free(id);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_fetchUserAccessToken(
    JNIEnv *env, jobject self, jstring tokenEndpoint, jstring authCode, jstring state, jstring clientId,
    jstring redirectURI, jobject completion) {
    char *code = cstr(env, authCode), *st = cstr(env, state), *c = cstr(env, clientId), *login = malloc(strlen(st) + 1);
    if (!unhex(st, login)) strcpy(login, st);
    jboolean ok = tokens(env, completion, "onUserAccessTokenComplete", *code ? login : "", c, "openid",
                         strncmp(login, "brief", 5) == 0 ? 60 : 3600, "authorization code is empty");
    free(code); free(st); free(c); free(login);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_exchangeAccessToken(
    JNIEnv *env, jobject self, jstring tokenEndpoint, jstring oneIdHost, jstring clientId, jstring appId,
    jstring scope, jstring privateKey, jobject completion) {
    char *c = cstr(env, clientId), *a = cstr(env, appId), *s = cstr(env, scope), *k = cstr(env, privateKey);
    int i = device(a);
    jboolean ok = tokens(env, completion, "onExchanceAccessTokenComplete", i >= 0 && strcmp(devices[i].key, k) == 0 ?
                         devices[i].user : "", c, s, 3600, "app id is not registered or private key is wrong");
    fprintf(stderr, "stand-in OneID: token exchange for device %s: %s\n", a, ok ? devices[i].user : "refused");
    free(c); free(a); free(s); free(k);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_discoverServices(
    JNIEnv *env, jobject self, jstring oneIdHost, jstring osType, jstring accessToken, jobject completion) {
    const char *sig = "(L" DATA "ZSOneIdCXODiscoverService;L" DATA "ZSResponseError;)V";
    char *h = cstr(env, oneIdHost), *t = cstr(env, accessToken), sub[512];
    subject(t, sub, sizeof sub);
    jboolean ok = *sub != 0;
    if (ok) {
        const char *org = domain_of(sub);
        char base[1024], orgId[32], serviceId[32];
        snprintf(base, sizeof base, "https://%s", h);
        snprintf(orgId, sizeof orgId, "%llu", fnv(org, NULL) % 100000000ULL);
        snprintf(serviceId, sizeof serviceId, "%016llx", fnv(org, "ZIA"));
        jobject service = make(env, DATA "ZSOneIdCXOService", "(" STR STR STR STR STR STR ")V", jstr(env, h),
                               jstr(env, "ZIA"), jstr(env, base), jstr(env, orgId), jstr(env, org), jstr(env, serviceId));
        jobject list = make(env, "java/util/ArrayList", "()V");
        jmethodID add = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/ArrayList"), "add", "(Ljava/lang/Object;)Z");
        (*env)->CallBooleanMethod(env, list, add, service);
        jobject services = make(env, DATA "ZSOneIdCXODiscoverService", "(Ljava/util/List;)V", list);
        answer(env, completion, "onOneIdCXODiscoverServiceComplete", sig, services, NULL);
    } else {
        answer(env, completion, "onOneIdCXODiscoverServiceComplete", sig, NULL, error(env, "access token is not valid", "cxo-services"));
    }
    free(h); free(t);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_landeto_mob_oneid_OneIdServiceAdapter_deregisterDevice(
    JNIEnv *env, jobject self, jstring oneIdHost, jstring appId, jstring accessToken, jobject completion) {
    char *a = cstr(env, appId);
    jboolean ok = *a != 0;
    int i = device(a);
    if (i >= 0) devices[i].app[0] = 0;
    if (ok) fprintf(stderr, "stand-in OneID: device %s deregistered\n", a);
    answer(env, completion, "onOneIdCXODeRegistrationCompletion", "(L" DATA "ZSResponseError;)V",
           ok ? NULL : error(env, "app id is empty", "cxo-registration"));
    free(a);
    return ok;
}
