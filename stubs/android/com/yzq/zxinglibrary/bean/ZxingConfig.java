// Stand-in for the zxing scanner library com.yzq.zxinglibrary (JitPack, not served): the scanner's options, passed to
// CaptureActivity under Constant.INTENT_ZXING_CONFIG.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private boolean isShowAlbum = true;
    private boolean isShowFlashLight = true;

    public boolean isShowAlbum() {
        return isShowAlbum;
    }

    public void setShowAlbum(boolean showAlbum) {
        isShowAlbum = showAlbum;
    }

    public boolean isShowFlashLight() {
        return isShowFlashLight;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        isShowFlashLight = showFlashLight;
    }
}
