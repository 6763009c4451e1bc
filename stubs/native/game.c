/*
 * Stand-in for the game's native library (libgame.so). The real engine hands rewards out in the
 * game; this one only logs the name of each call through android.util.Log under the tag "game".
 */
#include <jni.h>

static void logName(JNIEnv *env, const char *name) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"),
                                (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_android_boot_RewardedVideoAd_successShow(JNIEnv *env, jobject ad) {
    logName(env, "successShow");
}

JNIEXPORT void JNICALL Java_com_android_boot_RewardedVideoAd_getRewarded(JNIEnv *env, jobject ad) {
    logName(env, "getRewarded");
}

JNIEXPORT void JNICALL Java_com_android_boot_RewardedVideoAd_failGetRewarded(JNIEnv *env, jobject ad) {
    logName(env, "failGetRewarded");
}
