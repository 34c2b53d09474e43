/*
 * Stand-in for the native ffmpeg launcher libffmpeglauncher.so (not served by any registry). It
 * answers the launcher's three calls for both Java launcher classes without a real ffmpeg:
 * probe reports a readable input (1000 when it cannot be read), run copies the "-i" input to the
 * last argument while reporting progress 0..100, cancel stops a running copy so run returns
 * non-zero. Build: stubs/native/build.sh <out-dir>.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static volatile int cancelled = 0;

static jstring arg_at(JNIEnv *env, jobjectArray argv, jsize i)
{
    return (jstring) (*env)->GetObjectArrayElement(env, argv, i);
}

static int probe(JNIEnv *env, jobjectArray argv, jobject info)
{
    jsize n = (*env)->GetArrayLength(env, argv);
    if (n < 1) {
        return 1000;
    }
    jstring jin = arg_at(env, argv, n - 1);
    const char *in = (*env)->GetStringUTFChars(env, jin, NULL);
    FILE *f = fopen(in, "rb");
    (*env)->ReleaseStringUTFChars(env, jin, in);
    if (f == NULL) {
        return 1000;
    }
    fclose(f);
    jclass cls = (*env)->GetObjectClass(env, info);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, cls, "videoCodec", "Ljava/lang/String;"), (*env)->NewStringUTF(env, "mpeg4"));
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, cls, "audioCodec", "Ljava/lang/String;"), (*env)->NewStringUTF(env, "aac"));
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "rotate", "I"), 0);
    return 0;
}

static int run(JNIEnv *env, jobjectArray argv, jobject progress)
{
    jsize n = (*env)->GetArrayLength(env, argv);
    jstring jin = NULL;
    jsize i;
    for (i = 0; i + 1 < n; i++) {
        jstring a = arg_at(env, argv, i);
        const char *s = (*env)->GetStringUTFChars(env, a, NULL);
        int match = strcmp(s, "-i") == 0;
        (*env)->ReleaseStringUTFChars(env, a, s);
        if (match) {
            jin = arg_at(env, argv, i + 1);
            break;
        }
    }
    if (jin == NULL || n < 2) {
        return 1;
    }
    jstring jout = arg_at(env, argv, n - 1);
    const char *in = (*env)->GetStringUTFChars(env, jin, NULL);
    const char *out = (*env)->GetStringUTFChars(env, jout, NULL);
    FILE *src = fopen(in, "rb");
    FILE *dst = src != NULL ? fopen(out, "wb") : NULL;
    int result = 0;
    jmethodID update = NULL;
    if (progress != NULL) {
        update = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, progress), "updateProgress", "(I)V");
    }
    cancelled = 0;
    if (src == NULL || dst == NULL) {
        result = 1;
    } else {
        fseek(src, 0, SEEK_END);
        long total = ftell(src);
        fseek(src, 0, SEEK_SET);
        long done = 0;
        char buf[4096];
        size_t r;
        while ((r = fread(buf, 1, sizeof buf, src)) > 0) {
            if (cancelled) {
                result = 255;
                break;
            }
            fwrite(buf, 1, r, dst);
            done += (long) r;
            if (update != NULL) {
                (*env)->CallVoidMethod(env, progress, update, (jint) (total > 0 ? done * 100 / total : 100));
            }
        }
    }
    if (src != NULL) {
        fclose(src);
    }
    if (dst != NULL) {
        fclose(dst);
        if (result != 0) {
            unlink(out);
        }
    }
    (*env)->ReleaseStringUTFChars(env, jin, in);
    (*env)->ReleaseStringUTFChars(env, jout, out);
    return result;
}

JNIEXPORT jint JNICALL Java_jp_quatenex_line_android_ffmpeg_jni_FFmpegLauncher_run(JNIEnv *env, jobject self, jstring lib, jobjectArray argv, jobject progress)
{
    return run(env, argv, progress);
}

JNIEXPORT jint JNICALL Java_jp_quatenex_line_android_ffmpeg_jni_FFmpegLauncher_probe(JNIEnv *env, jobject self, jstring lib, jobjectArray argv, jobject info)
{
    return probe(env, argv, info);
}

JNIEXPORT jint JNICALL Java_jp_quatenex_line_android_ffmpeg_jni_FFmpegLauncher_cancel(JNIEnv *env, jobject self, jstring lib)
{
    cancelled = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_linecorp_multimedia_transcoding_ffmpeg_FFmpegLauncher_run(JNIEnv *env, jobject self, jstring lib, jobjectArray argv, jobject progress)
{
    return run(env, argv, progress);
}

JNIEXPORT jint JNICALL Java_com_linecorp_multimedia_transcoding_ffmpeg_FFmpegLauncher_probe(JNIEnv *env, jobject self, jstring lib, jobjectArray argv, jobject info)
{
    return probe(env, argv, info);
}

JNIEXPORT jint JNICALL Java_com_linecorp_multimedia_transcoding_ffmpeg_FFmpegLauncher_cancel(JNIEnv *env, jobject self, jstring lib)
{
    cancelled = 1;
    return 0;
}
