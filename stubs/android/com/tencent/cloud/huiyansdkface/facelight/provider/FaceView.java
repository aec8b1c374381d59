// Stand-in for Tencent face SDK's FaceView (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** The face page (parent fragment of the will fragment) whose tip lines the will step updates. */
public interface FaceView {
    void onUpdateLongTipVisibility(int visibility);

    void onUpdateErrorTip(String tip);

    void onUpdateTip(String tip);
}
