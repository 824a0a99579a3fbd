/*
 * Stand-in for the game's native library (the host game ships its own, loaded with
 * System.loadLibrary). It answers SetAssetManager of both NativeHelper classes by keeping a
 * global reference to the AssetManager, as the game's code would before reading its assets.
 */
#include <jni.h>

static jobject assetManager;

static void setAssetManager(JNIEnv *env, jobject manager) {
    if (assetManager != NULL) {
        (*env)->DeleteGlobalRef(env, assetManager);
    }
    assetManager = manager == NULL ? NULL : (*env)->NewGlobalRef(env, manager);
}

JNIEXPORT void JNICALL Java_com_utils_core_NativeHelper_SetAssetManager(JNIEnv *env, jclass cls, jobject manager) {
    setAssetManager(env, manager);
}

JNIEXPORT void JNICALL Java_com_meldelix_basic_utils_NativeHelper_SetAssetManager(JNIEnv *env, jclass cls, jobject manager) {
    setAssetManager(env, manager);
}
