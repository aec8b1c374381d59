/* Stands in for the ixdevo face SDK's native detector (libixdevoFace.so), which is not available here. It detects nothing. */
#include <jni.h>

/* FaceSDKManager: loading the models, releasing and resetting them do nothing. */
JNIEXPORT void JNICALL Java_cn_ixdevo_liveness_jni_FaceSDKManager_initialNative(JNIEnv *env, jclass cls, jobject assets) {}
JNIEXPORT void JNICALL Java_cn_ixdevo_liveness_jni_FaceSDKManager_releaseNative(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_cn_ixdevo_liveness_jni_FaceSDKManager_resetNative(JNIEnv *env, jclass cls) {}

/* No face is found in any frame. */
JNIEXPORT jobject JNICALL Java_cn_ixdevo_liveness_jni_FaceSDKManager_getFaceModel(JNIEnv *env, jclass cls, jbyteArray nv21, jint width, jint height) {
    return NULL;
}

/* FaceModel: FaceSDKManager.release clears the standard face; there is none to clear. */
JNIEXPORT void JNICALL Java_cn_ixdevo_liveness_jni_FaceModel_resetStandardFace(JNIEnv *env, jclass cls) {}
