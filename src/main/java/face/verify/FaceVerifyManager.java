/*
 * Runs a face-verification flow through WbCloudFaceVerifySdk in two stages: initWillSdk logs in
 * with the order and signature data packed into a Bundle, and only after a successful login does
 * startWbFaceVerifySdk run the capture. Outcomes go to a FaceVerifyCallback, which gets
 * onLoginFinished first and then onVerifyFailed, or onVerifySucceeded with the recorded video
 * path. The singleton's loginInProgress flag blocks a second start until login fails or the
 * capture finishes. The SDK is released after each finished capture.
 */
package face.verify;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceWillModeResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import app.common.ToastUtil;
import app.common.Logger;

/**
 * @Description 腾讯人脸识别管理类
 */
public class FaceVerifyManager {
    /**
     * Set just before initWillSdk and cleared in onLoginFailed or onFinish; while it is true,
     * startFaceVerify returns without calling the callback at all.
     */
    public boolean loginInProgress;

    public FaceVerifyManager() {
    }

    /**
     * The holder class is initialized on the first call, so the shared instance is created lazily,
     * and only once, under the JVM's class-initialization lock.
     */
    public static FaceVerifyManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 开启腾讯人脸识别流程
     */
    public void startFaceVerify(Activity activity, String faceId, String orderNo, String nonce, String userId, String sign, String appId, String licence, final FaceVerifyCallback callback) {
        Logger.debug("openCloudFaceService");
        // A repeated start during an active session is dropped with only a log line, so its
        // callback is never called.
        if (loginInProgress) {
            Logger.warn("already in Service!No more clicks!");
            return;
        }
        // These keys are read by the SDK. Its own success and failure pages are turned off, so
        // results surface only through the toasts and the callback here. The will video is
        // recorded and uploaded but not checked, and SDK logging is off.
        Bundle yourIntent = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                orderNo,
                appId,
                "1.0.0",
                nonce,
                userId,
                sign,
                FaceVerifyStatus.Mode.GRADE,
                licence);
        yourIntent.putSerializable("inputData", inputData);
        yourIntent.putBoolean("showSuccessPage", false);
        yourIntent.putBoolean("showFailPage", false);
        yourIntent.putBoolean("videoUpload", true);
        yourIntent.putBoolean("playVoice", false);
        yourIntent.putString("customerTipsInLive", "请对准人脸!");
        yourIntent.putBoolean("recordWillVideo", true);
        yourIntent.putBoolean("checkWillVideo", false);
        yourIntent.putBoolean("isEnableLog", false);
        Logger.debug("WbCloudFaceVerifySdk initWillSdk");
        // Set before the asynchronous init so that a call made before the login callback arrives
        // already sees the flow as running.
        loginInProgress = true;
        WbCloudFaceVerifySdk.getInstance().initWillSdk(activity, yourIntent, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginFailed(WbFaceError error) {
                Logger.error("onLoginFailed！");
                loginInProgress = false;
                // onLoginFinished is called on both login outcomes, before anything else reaches
                // the callback.
                callback.onLoginFinished();
                if (error != null) {
                    Logger.error("登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                } else {
                    Logger.error("sdk返回error为空！");
                }
                // Login failure always ends the flow with onVerifyFailed, whether or not the SDK
                // supplied an error object.
                callback.onVerifyFailed();
            }

            @Override
            public void onLoginSuccess() {
                Logger.info("onLoginSuccess");
                callback.onLoginFinished();
                // 启动刷脸识别流程
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // Cleared on every finish, including a null result, so the next
                        // startFaceVerify is allowed afterwards.
                        loginInProgress = false;
                        String resultJson = "default";
                        if (result != null) {
                            if (result.isSuccess()) {
                                Logger.debug("意愿性刷脸成功!" + result.toString());
                                ToastUtil.INSTANCE.show("刷脸成功");
                                resultJson = "意愿性成功 :" + result.toString();
                                WbFaceWillModeResult willModeResult = result.getWillResult();
                                if (willModeResult != null) {
                                    String path = willModeResult.getVideoPath();
                                    Logger.debug("++++++++++++++++++++++++++++++++++++++++++++++");
                                    Logger.debug(path);
                                    // Success reaches the callback through the will-mode result,
                                    // handing over the path of the video the SDK recorded.
                                    callback.onVerifySucceeded(path);
                                }
                            } else {
                                Logger.debug("意愿性刷脸失败!" + result.toString());
                                WbFaceError error = result.getError();
                                resultJson = "意愿性失败:" + result.toString();
                                if (error != null) {
                                    Logger.debug("失败详情：domain=" + error.getDomain() + " ;code= " + error.getCode()
                                            + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                    ToastUtil.INSTANCE.show("刷脸失败!" + error.getDesc());
                                } else {
                                    Logger.error("sdk返回error为空！");
                                }
                                callback.onVerifyFailed();
                            }
                        } else {
                            Logger.error("sdk返回结果为空！");
                            callback.onVerifyFailed();
                        }
                        Logger.error("sdk返回结果为：=====================================================");
                        Logger.error(resultJson);
                        Logger.debug("更新userId");
                        // Released after every finished capture, whatever the outcome, so each
                        // startFaceVerify begins with a fresh initWillSdk.
                        WbCloudFaceVerifySdk.getInstance().release();// 回调结束，释放资源
                    }
                });
            }
        });

    }

    //静态内部类单例模式
    public static class SingletonHolder {
        public static final FaceVerifyManager INSTANCE = new FaceVerifyManager();

        public static FaceVerifyManager get() {
            return INSTANCE;
        }
    }

    public interface FaceVerifyCallback {
        void onLoginFinished();

        void onVerifyFailed();

        void onVerifySucceeded(String videoPath);
    }
}
