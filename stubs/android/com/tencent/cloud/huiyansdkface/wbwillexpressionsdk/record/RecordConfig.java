// Stand-in for Tencent will-mode SDK's RecordConfig (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record;

import android.media.AudioFormat;

/** Camera frame size / rotation and microphone format used by the will recorder. */
public class RecordConfig {
    public int width = 640;
    public int height = 480;
    public int rotate;
    public int sampleRate = 16000;
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
}
