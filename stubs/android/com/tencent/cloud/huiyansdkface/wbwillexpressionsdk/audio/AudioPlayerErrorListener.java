// Stand-in for Tencent will-mode SDK's AudioPlayerErrorListener (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import android.media.MediaPlayer;

/** Playback error: frees the player and reports onPlayError with MediaPlayer's what / extra. */
public class AudioPlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer audioPlayer;
    public final AudioPlayer.PlayCallback callback;

    public AudioPlayerErrorListener(AudioPlayer audioPlayer, AudioPlayer.PlayCallback callback) {
        this.audioPlayer = audioPlayer;
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        audioPlayer.stop();
        callback.onPlayError("play error", what + "," + extra);
        return true;
    }
}
