// Stand-in for Tencent will-mode SDK's VolumeCallback (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record;

/** Microphone level reports of the will recorder and the end of the spoken answer. */
public interface VolumeCallback {
    void onVolumeChanged(boolean lowerThanMinVolume);

    void onVolume(double volume);

    void onVadFinished(int vadTime);
}
