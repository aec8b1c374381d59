// Stand-in for Tencent face SDK's WbFaceWillModeResult (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/** The will-mode part of a result: where the recorded video was written. */
public class WbFaceWillModeResult {
    private final String videoPath;

    public WbFaceWillModeResult(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public String toString() {
        return "WbFaceWillModeResult{videoPath='" + videoPath + "'}";
    }
}
