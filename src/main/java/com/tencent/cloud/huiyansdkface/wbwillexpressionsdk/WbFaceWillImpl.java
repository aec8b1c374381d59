/*
 * Implements the face-mode interface for a will-expression flow by wrapping a delegate and adding
 * network calls, a fragment and camera-frame handling. Login, fetching question content and
 * submitting the recorded result each generate a fresh AES key, send its encrypted form with the
 * request, decrypt the encrypted reply with the raw key, and report success or a WbFaceInnerError
 * through a ProcessCallback. startWill and stopWill add or remove a WillFragment, whose recorder
 * then takes the frames passed to onPreviewFrame. onEnterFaceLivePage resets the single-retry flag
 * and swaps the UI tips used in error messages, and onStartFaceVerify stores the context used for
 * tracking events.
 */
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.common.IDecryResponseCallback;
import com.tencent.cloud.huiyansdkface.facelight.common.KycWaSDK;
import com.tencent.cloud.huiyansdkface.facelight.common.WbCloudNetSecurityManger;
import com.tencent.cloud.huiyansdkface.facelight.common.WeOkHttpProvider;
import com.tencent.cloud.huiyansdkface.facelight.net.LoginRequest;
import com.tencent.cloud.huiyansdkface.facelight.net.model.FaceWillResult;
import com.tencent.cloud.huiyansdkface.facelight.net.model.Param;
import com.tencent.cloud.huiyansdkface.facelight.net.model.WbFaceWillContent;
import com.tencent.cloud.huiyansdkface.facelight.net.model.request.actlight.FlashReq;
import com.tencent.cloud.huiyansdkface.facelight.net.model.result.LoginResult;
import com.tencent.cloud.huiyansdkface.facelight.provider.PermissionInfo;
import com.tencent.cloud.huiyansdkface.facelight.provider.ProcessCallback;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbFaceInnerError;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbFaceModeInterface;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbUiTips;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbWillFinishCallback;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbWillVideoEncodeFinishCallback;
import com.tencent.cloud.huiyansdkface.facelight.provider.WillParam;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.VideoAudioRecorder;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.EncodeFramesTask;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VideoEncoder;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.util.TaskRunner;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.config.WbWillUiTips;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.net.GetFaceWillRes;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.net.GetWillFaceCompareResult;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.net.model.result.FaceWillResResult;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.ui.WillFragment;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.ui.PreviewFrameTask;
import com.tencent.cloud.huiyansdkface.wehttp2.BaseCallback;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;

import java.io.IOException;
import java.util.Properties;

public class WbFaceWillImpl implements WbFaceModeInterface {
    /**
     * Set once the result request has been retried. It is shared by every requestWillResult call
     * and cleared only in onEnterFaceLivePage, so one page entry allows one retry in total.
     */
    public boolean retried;
    /**
     * Set by onStartFaceVerify and used here only as the context for decryption-failure tracking
     * events. Those events use whatever value it holds at that moment.
     */
    public Context context;
    /**
     * Receives the page lifecycle calls forwarded from this class. When fakeSign is set, it also
     * handles the first stage of the resource request.
     */
    public WbFaceModeInterface delegate;
    /**
     * Current fragment added by startWill, or null after removeFragment. onPreviewFrame drops
     * frames while it is null.
     */
    public WillFragment willFragment;
    /**
     * Supplies the audio-permission texts and is never replaced in this class.
     */
    public WbWillUiTips willUiTips = new WbWillUiTips();
    /**
     * Holds default texts until onEnterFaceLivePage installs the caller's tips. It is read for
     * permission prompts and for the user messages of resource errors.
     */
    public WbUiTips uiTips = new WbUiTips();

    public WbFaceWillImpl(WbFaceModeInterface delegate) {
        this.delegate = delegate;
    }

    @Override
    public void getFaceResource(boolean fakeSign, String faceId, final ProcessCallback<WbFaceWillContent> callback) {
        // With fakeSign, the delegate's resource request runs first and only its outcome matters.
        // Its content is discarded, success chains into requestWillRes, and failure goes to the
        // caller unchanged. Without fakeSign, the request is made directly.
        if (fakeSign) {
            delegate.getFaceResource(fakeSign, faceId, new ProcessCallback<WbFaceWillContent>() {
                @Override
                public void onUiNetworkRetryTip() {
                }

                @Override
                public void onSuccess(WbFaceWillContent content) {
                    requestWillRes(callback);
                }

                @Override
                public void onFailed(WbFaceInnerError error) {
                    callback.onFailed(error);
                }
            });
        } else {
            requestWillRes(callback);
        }
    }

    /**
     * Detaches both callbacks before removal so a fragment that is still finishing can no longer
     * report to the caller. The field is cleared even when no fragment exists, so a second call
     * does nothing.
     */
    private void removeFragment(FragmentManager fragmentManager) {
        WLogger.d("WbFaceWillImpl", "removeFragment");
        if (willFragment != null) {
            willFragment.finishCallback = null;
            willFragment.videoCallback = null;
            fragmentManager.beginTransaction()
                    .remove(willFragment)
                    .commit();
        }
        willFragment = null;
    }

    @Override
    public void startWill(FragmentManager fragmentManager, int containerId, WillParam param,
                          WbWillVideoEncodeFinishCallback videoCallback, final WbWillFinishCallback willFinishCallback) {
        //被新的替换了，做强制销毁处理
        removeFragment(fragmentManager);

        // Param and callbacks are set before the add transaction, so they are present when the
        // fragment starts. The tag "FaceWill" names it in the manager.
        willFragment = new WillFragment();
        willFragment.willParam = param;
        willFragment.finishCallback = willFinishCallback;
        willFragment.videoCallback = videoCallback;
        fragmentManager.beginTransaction()
                .add(containerId, willFragment, "FaceWill")
                .commit();
    }

    @Override
    public void stopWill(FragmentManager fragmentManager) {
        removeFragment(fragmentManager);
    }

    @Override
    public void onEnterFaceLivePage(WbUiTips uiTips) {
        // Each entry into the page allows one fresh retry of the result request.
        retried = false;
        this.uiTips = uiTips;
        delegate.onEnterFaceLivePage(uiTips);
    }

    @Override
    public void onQuitFaceLivePage() {
        delegate.onQuitFaceLivePage();
    }

    @Override
    public void onStartFaceVerify(Context context) {
        this.context = context;
        delegate.onStartFaceVerify(context);
    }

    @Override
    public PermissionInfo getPermissionList() {
        // Builds one entry per required permission. The camera entry takes its texts from uiTips
        // and the audio entry from willUiTips, and each carries a fixed reason string as its last
        // argument.
        PermissionInfo permissionInfo = new PermissionInfo();
        permissionInfo.addPermission(Manifest.permission.CAMERA,
                new PermissionInfo.PermissionTip(uiTips.kyc_camera_open_ios,
                        uiTips.kyc_camera_setup_ios, uiTips.kyc_camera_setup_android,
                        "用户没有授权相机权限"));
        permissionInfo.addPermission(Manifest.permission.RECORD_AUDIO,
                new PermissionInfo.PermissionTip(willUiTips.kyc_will_audio_open,
                        willUiTips.kyc_will_audio_tip, willUiTips.kyc_will_audio_setup,
                        "用户没有授权录音权限"));
        return permissionInfo;
    }

    @Override
    public int getProtocolImgSrc() {
        return R.mipmap.wbcf_will_protocol;
    }

    private void requestWillRes(final ProcessCallback<WbFaceWillContent> callback) {
        WLogger.d("WbFaceWillImpl", "getWillResRequest");
        // Each request gets a new key. The raw key later decrypts the reply, while the encrypted
        // form, tagged with the request name, travels with the request and is attached to failure
        // tracking.
        final String key = WbCloudNetSecurityManger.generateAESKey();
        final String endKey = WbCloudNetSecurityManger.encryptAESKey(key, "GetFaceWillRes:");
        GetFaceWillRes.requestExec(WeOkHttpProvider.getWeOkHttp(), key, endKey, new BaseCallback<GetFaceWillRes.GetFaceWillResResponse>() {

            @Override
            public void onFailed(WeReq req, WeReq.ErrType part, int code, String msg, IOException e) {
                WLogger.e("WbFaceWillImpl", "GetWillRes Failed:" + part + "," + code + "," + msg);

                // Transport failures map to code 31100 with the connectivity hint. The detail
                // string joins part, code and message.
                WbFaceInnerError error = WbFaceInnerError.create("WBFaceWillErrorDomainGetResNetwork",
                        "31100",
                        uiTips.kyc_internet_check, part + "," + code + "+" + msg);
                callback.onFailed(error);
            }

            @Override
            public void onSuccess(WeReq req, GetFaceWillRes.GetFaceWillResResponse baseResponse) {
                WLogger.i("WbFaceWillImpl", "GetWillRes onSuccess");

                WbFaceInnerError error;
                // A missing body, missing encrypted payload, failed decryption start, empty code,
                // missing content and missing question audio all report domain GetResServer with
                // code 31200. Only a nonzero server code is reported differently.
                if (baseResponse == null) {
                    WLogger.w("WbFaceWillImpl", "baseResponse is null!");
                    error = WbFaceInnerError.create("WBFaceWillErrorDomainGetResServer", "31200",
                            uiTips.kyc_get_error, "baseResponse is null!");
                    callback.onFailed(error);
                    return;
                }

                String enMsg = baseResponse.enMsg;
                if (TextUtils.isEmpty(enMsg)) {
                    WLogger.w("WbFaceWillImpl", "enMsg is null!" + baseResponse.code + "," + baseResponse.msg);
                    error = WbFaceInnerError.create("WBFaceWillErrorDomainGetResServer", "31200",
                            uiTips.kyc_get_error, "enMsg is null!" + baseResponse.code + "," + baseResponse.msg);
                    callback.onFailed(error);
                    return;
                }

                WLogger.v("WbFaceWillImpl", "start decry response");
                try {
                    // Decryption is asynchronous, so the caller is answered from handleWillRes
                    // inside the decryption callback rather than from this onSuccess.
                    WbCloudNetSecurityManger.decryAsyn(enMsg, FaceWillResResult.class, key,
                            new IDecryResponseCallback<FaceWillResResult>() {
                                @Override
                                public void onResponse(FaceWillResResult response) {
                                    handleWillRes(response, callback);
                                }
                            });

                } catch (Exception e) {
                    // Only exceptions thrown while starting decryption reach this catch. They are
                    // tracked together with the encrypted key and reported as 31200.
                    e.printStackTrace();
                    String errMsg = "decry FaceWillResResult failed!" + e.toString();
                    WLogger.w("WbFaceWillImpl", "decry LoginResult failed!" + e.toString());
                    Properties pro = new Properties();
                    pro.setProperty("enKey", endKey);
                    KycWaSDK.getInstance().trackCustomKVEvent(context, "faceservice_data_serialize_decry_fail", errMsg, pro);
                    WbFaceInnerError err = WbFaceInnerError.create("WBFaceWillErrorDomainGetResServer", "31200", uiTips.kyc_get_error, errMsg);
                    callback.onFailed(err);
                }
            }

        });
    }

    /**
     * Validates the decrypted reply in order: code present, code equal to "0", at least one
     * content entry, and question audio on the first entry. The first check that fails decides the
     * error.
     */
    private void handleWillRes(FaceWillResResult finalResult, final ProcessCallback<WbFaceWillContent> callback) {
        if (finalResult == null) {
            return;
        }

        WLogger.d("WbFaceWillImpl", finalResult.toString());
        if (TextUtils.isEmpty(finalResult.code)) {
            WLogger.w("WbFaceWillImpl", "code is null!");
            WbFaceInnerError error = WbFaceInnerError.create("WBFaceWillErrorDomainGetResServer", "31200",
                    uiTips.kyc_get_error, "code is null!");
            callback.onFailed(error);
            return;
        }

        if (!finalResult.code.equals("0")) {
            WLogger.w("WbFaceWillImpl", "code:" + finalResult.code + "; Msg: " + finalResult.msg);

            // A nonzero server code passes through as the error code. For example, a reply with
            // code "7" fails with code "7" and the reply's msg as detail.
            WbFaceInnerError error = WbFaceInnerError.create("WBFaceWillErrorDomainGetResServer", finalResult.code,
                    uiTips.kyc_get_error, finalResult.msg);
            callback.onFailed(error);
            return;
        }

        if (finalResult.willContentList == null || finalResult.willContentList.length <= 0) {
            WLogger.e("WbFaceWillImpl", "no WbFaceWillContents!");
            WbFaceInnerError error = WbFaceInnerError.create("WBFaceWillErrorDomainGetResServer", "31200",
                    uiTips.kyc_get_error, "WbFaceWillContents is null!");
            callback.onFailed(error);
            return;
        }

        // Only the first entry is used, and any further entries are ignored.
        WbFaceWillContent willContent = finalResult.willContentList[0];
        if (TextUtils.isEmpty(willContent.questionAudio)) {
            WbFaceInnerError error = WbFaceInnerError.create("WBFaceWillErrorDomainGetResServer", "31200",
                    uiTips.kyc_get_error, "question audio is null!");
            callback.onFailed(error);
            return;
        }

        callback.onSuccess(willContent);
    }

    /**
     * Forwards every argument unchanged; the single network retry happens inside
     * requestWillResult.
     */
    @Override
    public void getFaceResult(String videoPath, byte[] videoData, byte[] audioData, String verifyDataStr, String verifySignStr, String testSrl, FlashReq reqData, String data, String data2, final ProcessCallback<FaceWillResult> callback) {

        requestWillResult(videoPath, videoData, audioData, verifyDataStr, verifySignStr, testSrl, reqData, data, data2, callback);
    }

    private void requestWillResult(final String videoPath, final byte[] videoData, final byte[] audioData, final String verifyDataStr, final String verifySignStr, final String testSrl, final FlashReq reqData, final String data, final String data2, final ProcessCallback<FaceWillResult> callback) {
        WLogger.d("WbFaceWillImpl", "getWillResult");
        final String key = WbCloudNetSecurityManger.generateAESKey();
        // The result request uses its own key tag. A retry calls this method again, so it also
        // draws a new key and encrypted key.
        final String endKey = WbCloudNetSecurityManger.encryptAESKey(key, "GetFaceWillAsrResult:");
        // The endpoint is rebuilt from the current environment path on each call, retries
        // included.
        String faceWillAsrResultUrl = WeOkHttpProvider.getPathEnv() + "/grade/willFacecompareEn";
        GetWillFaceCompareResult.requestExec(WeOkHttpProvider.getWeOkHttp(), faceWillAsrResultUrl, key, endKey, videoPath, videoData,
                audioData, verifyDataStr, verifySignStr, testSrl, reqData, data, data2,
                new BaseCallback<GetWillFaceCompareResult.GetWillFaceResultResponse>() {
                    @Override
                    public void onFailed(WeReq req, WeReq.ErrType part, int code, String msg, IOException e) {
                        WLogger.e("WbFaceWillImpl", "GetFaceWillResult failed:" + part + "," + code + "," + msg);
                        // The first network failure retries with the same inputs and callback.
                        // Because retried is an instance field, a second failure, or a failure in
                        // a later submission before the page is re-entered, reports 51200
                        // directly.
                        if (!retried) {
                            //重试一次
                            retried = true;
                            requestWillResult(videoPath, videoData, audioData, verifyDataStr, verifySignStr,
                                    testSrl, reqData, data, data2, callback);
                            return;
                        }
                        WbFaceInnerError error = WbFaceInnerError.create("WBFaceWillErrorDomainWillResultNetwork",
                                "51200",
                                "网络异常", "queryFinalResult failed:" + part + "," + code + "," + msg);
                        callback.onFailed(error);
                    }

                    @Override
                    public void onSuccess(WeReq req, GetWillFaceCompareResult.GetWillFaceResultResponse baseResponse) {
                        WLogger.d("WbFaceWillImpl", "GetWillFaceCompareResult success");
                        WbFaceInnerError error;
                        if (baseResponse == null) {
                            WLogger.w("WbFaceWillImpl", "GetWillFaceCompareResult response null!");
                            // Every response-side problem here reports code 51100 in domain
                            // WillResultServer, whichever stage fails.
                            error = WbFaceInnerError.create("WBFaceWillErrorDomainWillResultServer",
                                    "51100", "报文解析异常", "GetWillFaceCompareResult response null!");
                            callback.onFailed(error);
                            return;
                        }

                        if (TextUtils.isEmpty(baseResponse.enMsg)) {
                            WLogger.w("WbFaceWillImpl", "enMsg is null!" + baseResponse.code + "," + baseResponse.msg);
                            error = WbFaceInnerError.create("WBFaceWillErrorDomainWillResultServer",
                                    "51100", "报文解析异常", "enMsg is null!" + baseResponse.code + "," + baseResponse.msg);
                            callback.onFailed(error);
                            return;
                        }

                        String enMsg = baseResponse.enMsg;
                        WLogger.d("WbFaceWillImpl", "start decry response");
                        FaceWillResult finalResult;
                        try {
                            // Unlike requestWillRes, decryption here is synchronous, so the
                            // decrypted reply is checked within this callback.
                            finalResult = WbCloudNetSecurityManger.decry(enMsg, FaceWillResult.class, key);
                        } catch (Exception e) {
                            e.printStackTrace();
                            String errInfo = "decry finalResult failed!" + e.toString();
                            WLogger.w("WbFaceWillImpl", errInfo);
                            Properties pro = new Properties();
                            pro.setProperty("enKey", endKey);
                            KycWaSDK.getInstance().trackCustomKVEvent(context, "faceservice_data_serialize_decry_fail", "decry FaceFinalResult failed!" + e.toString(), pro);
                            error = WbFaceInnerError.create("WBFaceWillErrorDomainWillResultServer",
                                    "51100", "报文解析异常", "decry FaceFinalResult failed!" + e.toString());
                            callback.onFailed(error);
                            return;
                        }

                        WLogger.d("WbFaceWillImpl", finalResult.toString());
                        if (TextUtils.isEmpty(finalResult.code)) {
                            WLogger.w("WbFaceWillImpl", "code is null!");
                            error = WbFaceInnerError.create("WBFaceWillErrorDomainWillResultServer",
                                    "51100", "报文解析异常", "code is null!");
                            callback.onFailed(error);
                            return;
                        }

                        // Code "0" is success. Any other code is converted by
                        // parseFromFinalResult, after which the domain is overwritten so every
                        // server-side failure of this request carries the same domain.
                        if (finalResult.code.equals("0")) {
                            callback.onSuccess(finalResult);
                        } else {
                            WLogger.w("WbFaceWillImpl", "code:" + finalResult.code + "; Msg: " + finalResult.msg);
                            error = WbFaceInnerError.parseFromFinalResult(finalResult);
                            error.domain = "WBFaceWillErrorDomainWillResultServer";
                            callback.onFailed(error);
                        }
                    }
                });
    }

    @Override
    public void login(String nonce, String sign, long orderTime, final ProcessCallback<LoginResult> callback) {
        String account = Param.getUserId();
        // The query string joins app id, version, nonce, user id and sign as given, while
        // orderTime is passed to the request separately.
        String loginUrl = WeOkHttpProvider.getPathEnv() + "/idap/v2/willLoginEn"
                + "?app_id=" + Param.getAppId()
                + "&version=" + Param.getVersion()
                + "&nonce=" + nonce
                + "&user_id=" + account
                + "&sign=" + sign;
        final String key = WbCloudNetSecurityManger.generateAESKey();
        // The login request uses its own key tag. The raw key decrypts the reply, and the
        // encrypted key is sent and attached to failure tracking.
        final String endKey = WbCloudNetSecurityManger.encryptAESKey(key, "willLogin:");
        WLogger.d("WbFaceWillImpl", "start login request");
        LoginRequest.requestExec(WeOkHttpProvider.getWeOkHttp(), loginUrl, orderTime, key, endKey, new WeReq.Callback<LoginRequest.LoginResponse>() {

            @Override
            public void onStart(WeReq req) {
            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType part, int code, String msg, IOException e) {
                WLogger.e("WbFaceWillImpl", "willLoginRequest failed! type=" + part + ",code=" + code + ",msg=" + msg);
                // A transport failure during login maps to code 21100.
                WbFaceInnerError error = WbFaceInnerError.create("WBFaceErrorDomainLoginNetwork", "21100",
                        "网络异常", part + "," + code + "+" + msg);
                callback.onFailed(error);
            }

            @Override
            public void onSuccess(WeReq req, LoginRequest.LoginResponse baseResponse) {
                WLogger.i("WbFaceWillImpl", "will login onSuccess");
                WbFaceInnerError error;
                LoginResult loginResult;
                if (baseResponse == null) {
                    WLogger.w("WbFaceWillImpl", "baseResponse is null!");
                    error = WbFaceInnerError.create("WBFaceErrorDomainLoginServer", "21200",
                            "网络异常", "baseResponse is null!");
                    callback.onFailed(error);
                    return;
                }

                String enMsg = baseResponse.enMsg;
                if (TextUtils.isEmpty(enMsg)) {
                    WLogger.w("WbFaceWillImpl", "enMsg is null!" + baseResponse.code + "," + baseResponse.msg + "," + baseResponse.debugMsg);
                    error = WbFaceInnerError.create("WBFaceErrorDomainLoginServer", "21200", "网络异常", "enMsg is null!" + baseResponse.code + "," + baseResponse.msg + "," + baseResponse.debugMsg);
                    callback.onFailed(error);
                    return;
                }


                WLogger.d("WbFaceWillImpl", "start decry response");
                try {
                    // Decryption is synchronous here. If it throws, the failure is tracked and
                    // reported as 11002 rather than the 21200 used by the other server-side
                    // checks.
                    loginResult = WbCloudNetSecurityManger.decry(enMsg, LoginResult.class, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    String err = "decry willLoginResult failed!" + e.toString();
                    WLogger.w("WbFaceWillImpl", err);
                    Properties pro = new Properties();
                    pro.setProperty("enKey", endKey);
                    KycWaSDK.getInstance().trackCustomKVEvent(context, "faceservice_data_serialize_decry_fail", err, pro);
                    error = WbFaceInnerError.create("WBFaceErrorDomainLoginServer", "11002", "网络异常", err);
                    callback.onFailed(error);
                    return;
                }
                if (loginResult == null) {
                    return;
                }

                WLogger.d("WbFaceWillImpl", loginResult.toString());
                if (TextUtils.isEmpty(loginResult.code)) {
                    WLogger.w("WbFaceWillImpl", "code is null!");
                    error = WbFaceInnerError.create("WBFaceErrorDomainLoginServer", "21200", "网络异常", "code is null!");
                    callback.onFailed(error);
                    return;
                }

                // On code "0", the reply must carry gradeCompareType, optimalGradeType and a
                // non-null csrfToken, checked in that order.
                if (loginResult.code.equals("0")) {
                    if (TextUtils.isEmpty(loginResult.gradeCompareType)) {
                        WLogger.w("WbFaceWillImpl", "gradeCompareType is null!");
                        error = WbFaceInnerError.create("WBFaceErrorDomainLoginServer", "21200", "网络异常", "gradeCompareType is null!");
                        callback.onFailed(error);
                        return;
                    }

                    // gradeCompareType is stored in Param and reported before optimalGradeType and
                    // csrfToken are checked, so it stays set even when a later check fails the
                    // login.
                    Param.setGradeCompareType(loginResult.gradeCompareType);
                    KycWaSDK.getInstance().updateFiled_y("field_y_0", loginResult.gradeCompareType);
                    if (TextUtils.isEmpty(loginResult.optimalGradeType)) {
                        WLogger.w("WbFaceWillImpl", "optimalGradeType is null!");
                        error = WbFaceInnerError.create("WBFaceErrorDomainLoginServer", "21200", "网络异常", "optimalGradeType is null!");
                        callback.onFailed(error);
                        return;
                    }

                    String csrfToken = loginResult.csrfToken;
                    // Only null is rejected here, so an empty token passes and is stored.
                    if (csrfToken == null) {
                        WLogger.w("WbFaceWillImpl", "csrfToken is null!");
                        error = WbFaceInnerError.create("WBFaceErrorDomainLoginServer", "21200", "网络异常", "csrfToken is null!");
                        callback.onFailed(error);
                        return;
                    }

                    // The token is stored before onSuccess, so it is already set when the caller's
                    // callback runs.
                    Param.setCsrfToken(csrfToken);
                    callback.onSuccess(loginResult);
                } else {
                    WLogger.w("WbFaceWillImpl", "code:" + loginResult.code + "; Msg: " + loginResult.msg);

                    // A nonzero code passes through as the error code, with the server message as
                    // detail.
                    error = WbFaceInnerError.create("WBFaceErrorDomainLoginServer", loginResult.code, "网络异常", loginResult.msg);
                    callback.onFailed(error);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onFaceStatusChanged(int status) {
    }

    /**
     * Passes one camera frame to the fragment's recorder and, if a screenshot was requested, to a
     * screenshot task. Frames that arrive with no fragment are dropped.
     */
    @Override
    public void onPreviewFrame(byte[] yuvData) {
        if (willFragment == null) {
            return;
        }

        VideoAudioRecorder recorder = willFragment.recorder;
        // The timestamp is taken on arrival and stored with the frame, not at encode time.
        long nanoTime = System.nanoTime();
        VideoEncoder encoder = recorder.encoder;
        // while recording, a missing encoder skips the recorder task for this frame
        if (!recorder.videoRecording || encoder != null) {
            // A frame is queued only while recording, with the encoder encoding and both codec and
            // muxer present. When not recording, this block is skipped without touching the
            // encoder, but the encode task below still runs.
            if (recorder.videoRecording && encoder.encoding && encoder.mediaCodec != null && encoder.mediaMuxer != null) {
                // Keeps the queue short by dropping the oldest frame. With 4 queued, one is polled
                // to leave 3, and the new frame makes 4 again, so this path does not grow the
                // queue past 4.
                if (encoder.frameQueue.size() > 3) {
                    WLogger.d("WillVideoEncoder", "Queueing abandon frame");
                    encoder.frameQueue.poll();
                }
                WLogger.d("WillVideoEncoder", "Queueing frame");
                VideoEncoder.Frame frame = encoder.new Frame(nanoTime, yuvData);
                encoder.frameQueue.add(frame);
                // The latch is counted down under frameLock so a thread waiting for frames is
                // released once one is queued. A null or already-zero latch is left alone.
                synchronized (encoder.frameLock) {
                    if (encoder.frameLatch != null && encoder.frameLatch.getCount() > 0L) {
                        encoder.frameLatch.countDown();
                    }
                }
            }
            // An encode task is scheduled for every frame that passes the outer check, whether or
            // not a frame was queued.
            TaskRunner.execute(new EncodeFramesTask(recorder));
        }
        if (willFragment.screenshotPending) {
            // The flag is cleared before submitting, so one request captures only this current
            // frame on the fragment's executor.
            willFragment.screenshotPending = false;
            willFragment.executor.submit(new PreviewFrameTask(willFragment, yuvData));
        }
    }
}
