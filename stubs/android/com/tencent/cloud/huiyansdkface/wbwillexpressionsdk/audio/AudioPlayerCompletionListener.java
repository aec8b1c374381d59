// Stand-in for Tencent will-mode SDK's AudioPlayerCompletionListener (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import android.media.MediaPlayer;

/** End of the question audio: frees the player and reports onPlayFinish. */
public class AudioPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer audioPlayer;
    public final AudioPlayer.PlayCallback callback;

    public AudioPlayerCompletionListener(AudioPlayer audioPlayer, AudioPlayer.PlayCallback callback) {
        this.audioPlayer = audioPlayer;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        audioPlayer.stop();
        callback.onPlayFinish();
    }
}
