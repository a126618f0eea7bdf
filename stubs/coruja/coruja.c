/* Stand-in for the native recognizer library that
 * br.alrorio.laps.jlapsapi.recognizer.Recognizer loads (in the real product a JNI
 * wrapper of the Julius recognizer). Here a typed line of text stands for a spoken
 * sentence: it is recognized when every word is in an active grammar's dictionary. */
#include <jni.h>
#include <pthread.h>
#include <poll.h>
#include <fcntl.h>
#include <unistd.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct gram { char *name; char **words; int n, active; struct gram *next; } gram;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t cv = PTHREAD_COND_INITIALIZER;
static gram *grams;                     /* in load order */
static int paused, stop, started, attached;
static pthread_t th;
static JavaVM *vm;
static jobject rec;                     /* the Recognizer to call back, owned by the thread */
static char input[4096];                /* -filelist path, "" for standard input */

static void call(JNIEnv *env, const char *m, const char *sig, jobject arg) {
    jmethodID id = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, rec), m, sig);
    if (id) (*env)->CallVoidMethod(env, rec, id, arg);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
}

static int holds(gram *g, char **w, int n) {
    for (int i = 0; i < n; i++) {
        int j = 0;
        while (j < g->n && strcmp(g->words[j], w[i])) j++;
        if (j == g->n) return 0;
    }
    return 1;
}

static void recognize(JNIEnv *env, char *line) {
    char *w[256], *sv;
    int n = 0;
    for (char *t = strtok_r(line, " \t\r\f\v", &sv); t && n < 256; t = strtok_r(NULL, " \t\r\f\v", &sv))
        w[n++] = t;
    if (!n) return;
    (*env)->PushLocalFrame(env, 16);
    pthread_mutex_lock(&mu);
    gram *g = grams;
    while (g && !(g->active && holds(g, w, n))) g = g->next;
    jstring name = g ? (*env)->NewStringUTF(env, g->name) : NULL;
    pthread_mutex_unlock(&mu);
    if (name) {
        jint len = n + 2;
        jintArray lens = (*env)->NewIntArray(env, 1);
        (*env)->SetIntArrayRegion(env, lens, 0, 1, &len);
        jfloatArray conf = (*env)->NewFloatArray(env, len);
        jobjectArray sent = (*env)->NewObjectArray(env, len, (*env)->FindClass(env, "java/lang/String"), NULL);
        for (int i = 0; i < len; i++) {
            jfloat one = 1.0f;
            (*env)->SetFloatArrayRegion(env, conf, i, 1, &one);
            jstring s = (*env)->NewStringUTF(env, i == 0 ? "<s>" : i == len - 1 ? "</s>" : w[i - 1]);
            (*env)->SetObjectArrayElement(env, sent, i, s);
            (*env)->DeleteLocalRef(env, s);
        }
        call(env, "newArraysLenghtsResultCallback", "([I)V", lens);
        call(env, "newConfidenceResultCallback", "([F)V", conf);
        call(env, "newResultCallback", "([Ljava/lang/String;)V", sent);
        call(env, "grammarNameResultCallback", "(Ljava/lang/String;)V", name);
    }
    (*env)->PopLocalFrame(env, NULL);
}

static void *run(void *arg) {
    JNIEnv *env;
    JavaVMAttachArgs a = { JNI_VERSION_1_6, "coruja", NULL };
    (*vm)->AttachCurrentThread(vm, (void **)&env, &a);
    pthread_mutex_lock(&mu);
    attached = 1;                                   /* the JVM now waits for this thread */
    pthread_cond_broadcast(&cv);
    pthread_mutex_unlock(&mu);
    int fd = input[0] ? open(input, O_RDONLY) : 0;
    if (fd < 0) perror(input);
    char buf[4097];
    size_t len = 0;
    int eof = fd < 0;
    while (!eof || len) {
        pthread_mutex_lock(&mu);
        while (paused && !stop) pthread_cond_wait(&cv, &mu);
        int s = stop;
        pthread_mutex_unlock(&mu);
        if (s) break;
        char *nl = memchr(buf, '\n', len);
        if (nl || eof || len == sizeof buf - 1) {       /* a whole line (or the last one) */
            size_t n = nl ? (size_t)(nl - buf) : len, used = nl ? n + 1 : n;
            buf[n] = 0;
            recognize(env, buf);
            memmove(buf, buf + used, len -= used);
            continue;
        }
        struct pollfd p = { fd, POLLIN, 0 };            /* short timeout: stop is seen soon */
        if (poll(&p, 1, 100) > 0) {
            ssize_t r = read(fd, buf + len, sizeof buf - 1 - len);
            if (r <= 0) eof = 1; else len += r;
        }
    }
    if (fd > 0) close(fd);
    (*env)->DeleteGlobalRef(env, rec);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_engine(void) {
    pthread_mutex_lock(&mu);
    stop = 1;
    pthread_cond_broadcast(&cv);
    pthread_mutex_unlock(&mu);
    if (started && !pthread_equal(th, pthread_self())) { pthread_join(th, NULL); started = 0; }
    pthread_mutex_lock(&mu);
    while (grams) {
        gram *g = grams;
        grams = g->next;
        for (int i = 0; i < g->n; i++) free(g->words[i]);
        free(g->words); free(g->name); free(g);
    }
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL Java_br_alrorio_laps_jlapsapi_recognizer_Recognizer_startSREngine(JNIEnv *env, jobject self, jstring cfg) {
    stop_engine();
    const char *path = (*env)->GetStringUTFChars(env, cfg, NULL);
    FILE *f = fopen(path, "r");
    char line[4096], *sv;
    input[0] = 0;
    while (f && fgets(line, sizeof line, f)) {          /* jconf: options, '#' comments */
        line[strcspn(line, "#")] = 0;
        for (char *t = strtok_r(line, " \t\r\n", &sv); t; t = strtok_r(NULL, " \t\r\n", &sv))
            if (!strcmp(t, "-filelist") && (t = strtok_r(NULL, " \t\r\n", &sv)))
                snprintf(input, sizeof input, "%s", t);
    }
    if (f) fclose(f); else perror(path);
    (*env)->ReleaseStringUTFChars(env, cfg, path);
    (*env)->GetJavaVM(env, &vm);
    rec = (*env)->NewGlobalRef(env, self);
    paused = 1;
    stop = attached = 0;
    started = !pthread_create(&th, NULL, run, NULL);
    pthread_mutex_lock(&mu);
    while (started && !attached) pthread_cond_wait(&cv, &mu);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL Java_br_alrorio_laps_jlapsapi_recognizer_Recognizer_stopSREngine(JNIEnv *env, jobject self) {
    stop_engine();
}

JNIEXPORT void JNICALL Java_br_alrorio_laps_jlapsapi_recognizer_Recognizer_enableDictation(JNIEnv *env, jobject self, jboolean resume) {
    pthread_mutex_lock(&mu);
    paused = !resume;
    pthread_cond_broadcast(&cv);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL Java_br_alrorio_laps_jlapsapi_recognizer_Recognizer_enableGrammarDictation(JNIEnv *env, jobject self, jboolean enable, jstring name) {
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    pthread_mutex_lock(&mu);
    for (gram *g = grams; g; g = g->next)
        if (!strcmp(g->name, s)) g->active = enable;
    pthread_mutex_unlock(&mu);
    (*env)->ReleaseStringUTFChars(env, name, s);
}

JNIEXPORT void JNICALL Java_br_alrorio_laps_jlapsapi_recognizer_Recognizer_loadGrammar(JNIEnv *env, jobject self, jstring name, jstring prefix) {
    const char *p = (*env)->GetStringUTFChars(env, prefix, NULL);
    char path[4096], line[4096];
    snprintf(path, sizeof path, "%s.dict", p);
    (*env)->ReleaseStringUTFChars(env, prefix, p);
    FILE *f = fopen(path, "r");
    if (!f) { perror(path); return; }
    gram *g = calloc(1, sizeof *g);
    while (fgets(line, sizeof line, f)) {              /* category TAB [word] TAB phones */
        char *w = strchr(line, '\t');
        if (!w) continue;
        w += 1 + (w[1] == '[');
        w[strcspn(w, "]\t\n")] = 0;
        g->words = realloc(g->words, (g->n + 1) * sizeof *g->words);
        g->words[g->n++] = strdup(w);
    }
    fclose(f);
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    g->name = strdup(s);
    (*env)->ReleaseStringUTFChars(env, name, s);
    g->active = 1;
    pthread_mutex_lock(&mu);
    gram **e = &grams;
    while (*e) e = &(*e)->next;
    *e = g;
    pthread_mutex_unlock(&mu);
}
