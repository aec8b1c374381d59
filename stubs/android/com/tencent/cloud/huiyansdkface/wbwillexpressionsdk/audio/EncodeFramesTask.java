// Stand-in for the will-mode SDK's per-frame recorder task (the anonymous VideoAudioRecorder$5 of
// com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VideoEncoder;

/** Encodes the frames queued so far (nothing when there is no encoder). */
public class EncodeFramesTask implements Runnable {
    public final VideoAudioRecorder recorder;

    public EncodeFramesTask(VideoAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        VideoEncoder encoder = recorder.encoder;
        if (encoder != null) {
            encoder.encodePendingFrames();
        }
    }
}
