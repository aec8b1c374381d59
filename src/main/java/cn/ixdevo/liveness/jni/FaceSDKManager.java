/*
 * Static entry point that loads the native library on first use and holds shared session state:
 * the detector, its FaceCallback, the request info map, the liveness callback, the environment
 * string and the abnormal-upload flag. initialize must run before getPreviewCallback, because the
 * detector is built from the callback that initialize stores. Otherwise it receives null. release
 * resets the standard face, releases the detector and native resources, and clears every field
 * except abnormalUpload.
 */
package cn.ixdevo.liveness.jni;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.os.Build;

import cn.ixdevo.liveness.IFaceLivenessCallback;
import cn.ixdevo.liveness.helper.FaceEnvironment;

import java.util.HashMap;
import java.util.Map;

import unnamed.FaceCallback;
import unnamed.LivenessDetector;

public class FaceSDKManager {

    static {
        // Runs once when the class is first used. If the library cannot be found, loading throws
        // UnsatisfiedLinkError and the class is unusable.
        System.loadLibrary("ixdevoFace");
    }

    public static LivenessDetector mStrategy;
    public static FaceCallback mStrategyCallback;
    public static Map<String, String> mHttpInfo;
    public static IFaceLivenessCallback mLivenessCallback;
    public static String mEnv;
    /**
     * Not touched by release, so its value carries over into the next session.
     */
    public static boolean abnormalUpload;

    public static boolean getAbnormalUpload() {
        return abnormalUpload;
    }

    public static void setAbnormalUpload(final boolean abnormalUpload) {
        FaceSDKManager.abnormalUpload = abnormalUpload;
    }

    public static native void initialNative(AssetManager mgr);

    /**
     * 各种资源的释放
     */
    public static void release() {
        // The detector exists only after getPreviewCallback. Without it, only releaseNative and
        // the resets run.
        FaceModel.resetStandardFace();
        if (mStrategy != null) {
            mStrategy.release();
        }
        releaseNative();

        mHttpInfo = null;
        mStrategyCallback = null;
        mLivenessCallback = null;
        mStrategy = null;
        mEnv = null;
    }

    public static native void releaseNative();
    public static native void resetNative();

    /**
     * 将NV21格式的图像帧转成jni中表示的face
     */
    public static native FaceModel getFaceModel(final byte[] nv21FrameData, final int nv21Weight, final int nv21Height);

    /**
     * 提供系统信息
     */
    public static Map<String, String> getSystemInfo() {
        // Returns a new map on each call, so callers may modify it without affecting later calls.
        final Map<String, String> info = new HashMap<>();
        info.put("systemVersion", Build.VERSION.RELEASE);
        info.put("phoneVersion", Build.MODEL);
        info.put("phoneBrand", Build.BRAND);
        return info;
    }

    /**
     * 获取图像帧回调，实例化一个PreviewCallback
     */
    public static Camera.PreviewCallback getPreviewCallback() {
        // Each call replaces mStrategy with a new detector. release later acts only on the most
        // recent one.
        mStrategy = new LivenessDetector(mStrategyCallback);
        return mStrategy;
    }

    /**
     * jni初始化，加载资源
     */
    public static void initialize(final Context context, final FaceCallback faceCallback) {
        // Tips are loaded before the native init, so getTip returns localized text even if
        // initialNative fails.
        FaceEnvironment.loadTips(context);
        mStrategyCallback = faceCallback;
        FaceSDKManager.initialNative(context.getAssets());
    }

    /**
     * Stores the given references as they are. getFaceLivenessCallback, getHttpInfo and getEnv
     * return the same objects until release sets them to null.
     */
    public static void addFaceLivenessCallback(final IFaceLivenessCallback livenessCallback, final Map<String, String> httpInfo, final String ev) {
        mLivenessCallback = livenessCallback;
        mHttpInfo = httpInfo;
        mEnv = ev;
    }

    public static IFaceLivenessCallback getFaceLivenessCallback() {
        return mLivenessCallback;
    }

    public static Map<String, String> getHttpInfo() {
        return mHttpInfo;
    }

    public static String getEnv() {
        return mEnv;
    }
}
