// Stand-in for Tencent will-mode SDK's video-start result task (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.RecordStateListener;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.util.TaskRunner;

/** Hands StartVideoTask's result to the listener (a failed or thrown start counts as false). */
public class VideoCompleteTask implements TaskRunner.ResultCallback<Boolean> {
    public final VideoAudioRecorder recorder;
    public final RecordStateListener listener;

    public VideoCompleteTask(VideoAudioRecorder recorder, RecordStateListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean started) {
        listener.onResult(started != null && started);
    }
}
