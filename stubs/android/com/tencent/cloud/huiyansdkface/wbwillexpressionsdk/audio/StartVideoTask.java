// Stand-in for Tencent will-mode SDK's start-video task (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.RecordConfig;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VideoEncoder;

import java.util.concurrent.Callable;

/** Starts the recorder's encoder for video + audio at the recorder's videoPath; true when it runs. */
public class StartVideoTask implements Callable<Boolean> {
    public final VideoAudioRecorder recorder;

    public StartVideoTask(VideoAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public Boolean call() {
        VideoEncoder encoder = recorder.encoder;
        RecordConfig config = recorder.config;
        if (encoder == null || config == null) {
            return false;
        }
        encoder.videoPath = recorder.videoPath;
        encoder.width = config.width;
        encoder.height = config.height;
        boolean started = encoder.prepare(true, config.sampleRate, config.channelConfig);
        recorder.videoRecording = started;
        return started;
    }
}
