/*
 * Stand-in for the game's native code (the cocos2d-x engine, Nimble's native part and the C++
 * runtime). The build makes libgnustl_shared, libnimble and libcocos2djs from this one file so
 * that FoxClient can load them; only cocos2djs holds MovieView's native method, which writes the
 * movie's end to the Android log.
 */
#include <jni.h>

#ifdef cocos2djs
JNIEXPORT void JNICALL Java_com_ea_game_fwcs2014_1na_MovieView_movieViewDidFinish(JNIEnv *env, jobject thiz)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2djs"),
                                (*env)->NewStringUTF(env, "movieViewDidFinish"));
}
#endif
