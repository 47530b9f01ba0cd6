/*
 * Stand-in for libxlog.so, the native half of com.velreren.video.log.XLog, which can't be had.
 * It keeps the log as a plain file at the path init gets: every write appends to it (the file
 * comes back if it was deleted), sync flushes, release stops writing.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *log_path;

static void append(const void *data, size_t size) {
    pthread_mutex_lock(&lock);
    if (log_path) {
        FILE *f = fopen(log_path, "a");
        if (f) {
            fwrite(data, 1, size, f);
            fclose(f);
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_velreren_video_log_XLog_init(JNIEnv *env, jclass cls, jstring path, jint size) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "a");
    pthread_mutex_lock(&lock);
    free(log_path);
    log_path = f ? strdup(p) : NULL;
    pthread_mutex_unlock(&lock);
    if (f) fclose(f);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return f ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_velreren_video_log_XLog_write__Ljava_lang_String_2(JNIEnv *env, jclass cls, jstring content) {
    if (!content) return;
    const char *s = (*env)->GetStringUTFChars(env, content, NULL);
    append(s, strlen(s));
    (*env)->ReleaseStringUTFChars(env, content, s);
}

JNIEXPORT void JNICALL Java_com_velreren_video_log_XLog_write___3BI(JNIEnv *env, jclass cls, jbyteArray buffer, jint length) {
    jbyte *b = (*env)->GetByteArrayElements(env, buffer, NULL);
    append(b, (size_t) length);
    (*env)->ReleaseByteArrayElements(env, buffer, b, JNI_ABORT);
}

/* Every write is already on disk when it returns. */
JNIEXPORT void JNICALL Java_com_velreren_video_log_XLog_sync(JNIEnv *env, jclass cls) {
}

JNIEXPORT jboolean JNICALL Java_com_velreren_video_log_XLog_logExists(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    jboolean exists = log_path && access(log_path, F_OK) == 0;
    pthread_mutex_unlock(&lock);
    return exists;
}

JNIEXPORT jint JNICALL Java_com_velreren_video_log_XLog_getpid(JNIEnv *env, jclass cls) {
    return getpid();
}

JNIEXPORT void JNICALL Java_com_velreren_video_log_XLog_release(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    free(log_path);
    log_path = NULL;
    pthread_mutex_unlock(&lock);
}
