/*
 * statnatlibrary: signs the app's requests to its backend and encodes the conversion id it reports.
 *
 * processLight(payload, timestamp, clientId): the API-HASH header, HMAC-SHA256 (hex) of
 *   "payload\ntimestamp\nclientId" under the library's key.
 * process(conversionId, timestamp, clientId): the conversion id XORed with a key stream made of
 *   HMAC-SHA256("timestamp\nclientId\nblock") blocks, as hex; the backend decodes it the same way.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "udc-statnat-2021";

typedef struct {
    uint32_t h[8];
    uint64_t length;
    unsigned char block[64];
    size_t used;
} sha256;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256 *s) {
    uint32_t w[64], v[8], t1, t2;
    for (int i = 0; i < 16; i++)
        w[i] = (uint32_t) s->block[4 * i] << 24 | (uint32_t) s->block[4 * i + 1] << 16
               | (uint32_t) s->block[4 * i + 2] << 8 | s->block[4 * i + 3];
    for (int i = 16; i < 64; i++)
        w[i] = (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10)) + w[i - 7]
               + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3)) + w[i - 16];
    memcpy(v, s->h, sizeof v);
    for (int i = 0; i < 64; i++) {
        t1 = v[7] + (ROR(v[4], 6) ^ ROR(v[4], 11) ^ ROR(v[4], 25)) + ((v[4] & v[5]) ^ (~v[4] & v[6])) + K[i] + w[i];
        t2 = (ROR(v[0], 2) ^ ROR(v[0], 13) ^ ROR(v[0], 22)) + ((v[0] & v[1]) ^ (v[0] & v[2]) ^ (v[1] & v[2]));
        memmove(v + 1, v, 7 * sizeof(uint32_t));
        v[4] += t1;
        v[0] = t1 + t2;
    }
    for (int i = 0; i < 8; i++) s->h[i] += v[i];
}

static void sha256_init(sha256 *s) {
    static const uint32_t h0[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
                                   0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(s->h, h0, sizeof h0);
    s->length = 0;
    s->used = 0;
}

static void sha256_update(sha256 *s, const unsigned char *data, size_t n) {
    for (size_t i = 0; i < n; i++) {
        s->block[s->used++] = data[i];
        if (s->used == 64) {
            sha256_block(s);
            s->used = 0;
        }
    }
    s->length += n;
}

static void sha256_final(sha256 *s, unsigned char out[32]) {
    uint64_t bits = s->length * 8;
    unsigned char pad = 0x80;
    sha256_update(s, &pad, 1);
    pad = 0;
    while (s->used != 56) sha256_update(s, &pad, 1);
    for (int i = 7; i >= 0; i--) {
        unsigned char b = (unsigned char) (bits >> (8 * i));
        sha256_update(s, &b, 1);
    }
    for (int i = 0; i < 8; i++) {
        out[4 * i] = s->h[i] >> 24;
        out[4 * i + 1] = s->h[i] >> 16;
        out[4 * i + 2] = s->h[i] >> 8;
        out[4 * i + 3] = s->h[i];
    }
}

/* HMAC-SHA256 of the message under KEY (shorter than a block). */
static void hmac(const char *message, size_t n, unsigned char out[32]) {
    unsigned char ipad[64], opad[64], inner[32];
    sha256 s;
    memset(ipad, 0x36, 64);
    memset(opad, 0x5c, 64);
    for (size_t i = 0; i < sizeof KEY - 1; i++) {
        ipad[i] ^= KEY[i];
        opad[i] ^= KEY[i];
    }
    sha256_init(&s);
    sha256_update(&s, ipad, 64);
    sha256_update(&s, (const unsigned char *) message, n);
    sha256_final(&s, inner);
    sha256_init(&s);
    sha256_update(&s, opad, 64);
    sha256_update(&s, inner, 32);
    sha256_final(&s, out);
}

static void to_hex(const unsigned char *bytes, size_t n, char *hex) {
    for (size_t i = 0; i < n; i++) sprintf(hex + 2 * i, "%02x", bytes[i]);
    hex[2 * n] = 0;
}

JNIEXPORT jstring JNICALL
Java_udc_ultradeepcleaner_app_utilitservices_statnatlibrary_StatNatLibrary_processLight(
        JNIEnv *env, jobject self, jstring payload, jint timestamp, jstring clientId) {
    const char *p = payload ? (*env)->GetStringUTFChars(env, payload, NULL) : "";
    const char *c = clientId ? (*env)->GetStringUTFChars(env, clientId, NULL) : "";
    size_t n = strlen(p) + strlen(c) + 16;
    char *message = malloc(n);
    unsigned char mac[32];
    char hex[65];
    snprintf(message, n, "%s\n%d\n%s", p, (int) timestamp, c);
    hmac(message, strlen(message), mac);
    free(message);
    if (payload) (*env)->ReleaseStringUTFChars(env, payload, p);
    if (clientId) (*env)->ReleaseStringUTFChars(env, clientId, c);
    to_hex(mac, 32, hex);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL
Java_udc_ultradeepcleaner_app_utilitservices_statnatlibrary_StatNatLibrary_process(
        JNIEnv *env, jobject self, jstring conversionId, jint timestamp, jstring clientId) {
    const char *id = conversionId ? (*env)->GetStringUTFChars(env, conversionId, NULL) : "";
    const char *c = clientId ? (*env)->GetStringUTFChars(env, clientId, NULL) : "";
    size_t length = strlen(id), n = strlen(c) + 32;
    char *seed = malloc(n), *hex = malloc(2 * length + 1);
    unsigned char *encoded = malloc(length + 1), stream[32];
    for (size_t i = 0; i < length; i++) {
        if (i % 32 == 0) {
            snprintf(seed, n, "%d\n%s\n%zu", (int) timestamp, c, i / 32);
            hmac(seed, strlen(seed), stream);
        }
        encoded[i] = (unsigned char) id[i] ^ stream[i % 32];
    }
    to_hex(encoded, length, hex);
    jstring result = (*env)->NewStringUTF(env, hex);
    free(seed);
    free(hex);
    free(encoded);
    if (conversionId) (*env)->ReleaseStringUTFChars(env, conversionId, id);
    if (clientId) (*env)->ReleaseStringUTFChars(env, clientId, c);
    return result;
}
