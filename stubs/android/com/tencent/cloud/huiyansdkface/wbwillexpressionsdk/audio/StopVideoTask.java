// Stand-in for Tencent will-mode SDK's stop-video task (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VideoEncoder;

/** Finishes the will video file. */
public class StopVideoTask implements Runnable {
    public final VideoAudioRecorder recorder;

    public StopVideoTask(VideoAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        VideoEncoder encoder = recorder.encoder;
        if (encoder != null) {
            encoder.stopVideo();
        }
    }
}
