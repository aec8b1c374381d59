// Stand-in for Tencent face SDK's WbFaceModeInterface (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

import android.app.FragmentManager;
import android.content.Context;

import com.tencent.cloud.huiyansdkface.facelight.net.model.FaceWillResult;
import com.tencent.cloud.huiyansdkface.facelight.net.model.WbFaceWillContent;
import com.tencent.cloud.huiyansdkface.facelight.net.model.request.actlight.FlashReq;
import com.tencent.cloud.huiyansdkface.facelight.net.model.result.LoginResult;

/** One face-verify mode as the SDK's face page drives it (WbFaceWillImpl wraps another one). */
public interface WbFaceModeInterface {
    void getFaceResource(boolean fakeSign, String faceId, ProcessCallback<WbFaceWillContent> callback);

    void startWill(FragmentManager fragmentManager, int containerId, WillParam param,
                   WbWillVideoEncodeFinishCallback videoCallback, WbWillFinishCallback willFinishCallback);

    void stopWill(FragmentManager fragmentManager);

    void onEnterFaceLivePage(WbUiTips uiTips);

    void onQuitFaceLivePage();

    void onStartFaceVerify(Context context);

    PermissionInfo getPermissionList();

    int getProtocolImgSrc();

    void getFaceResult(String videoPath, byte[] videoData, byte[] audioData, String verifyDataStr, String verifySignStr,
                       String testSrl, FlashReq reqData, String data, String data2, ProcessCallback<FaceWillResult> callback);

    void login(String nonce, String sign, long orderTime, ProcessCallback<LoginResult> callback);

    void onFaceStatusChanged(int status);

    void onPreviewFrame(byte[] yuvData);
}
