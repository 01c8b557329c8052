/*
 * Stand-in for the game's native engine (libruninggame), which is not in this repository and is
 * not rebuilt. It holds one JNI function for each native method that the Java side declares, and
 * each does nothing, so that the Java side can load the library and run.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_net_priletec_gamelib_GameCoreJNI_nativeGameInitialize(JNIEnv *env, jobject self, jint width, jint height) {}
JNIEXPORT void JNICALL Java_net_priletec_gamelib_GameCoreJNI_nativeGameMainLoop(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_net_priletec_gamelib_GameCoreJNI_nativeGamePause(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_net_priletec_gamelib_GameCoreJNI_nativeGameResume(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_net_priletec_gamelib_GameCoreJNI_nativeGameTouchEvent(JNIEnv *env, jobject self, jint event, jint x, jint y, jint id, jint width, jint height) {}
JNIEXPORT void JNICALL Java_net_priletec_gamelib_GameCoreJNI_nativeGameKeyEvent(JNIEnv *env, jobject self, jint event, jint keyCode) {}
JNIEXPORT void JNICALL Java_net_priletec_gamelib_GameCoreJNI_nativeGameTiltEvent(JNIEnv *env, jobject self, jint x, jint y, jint z) {}
JNIEXPORT void JNICALL Java_net_priletec_gamelib_GameCoreJNI_nativeGameFinalize(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_net_priletec_runinggamefree_RuningGame_runingGameInitialize(JNIEnv *env, jobject self, jstring packageName) {}
JNIEXPORT void JNICALL Java_net_priletec_sound_SoundPalette_nativeRegisterCallbacks(JNIEnv *env, jobject self) {}
