// Stand-in for Tencent will-mode SDK's AudioPlayer (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import android.media.MediaPlayer;

/** Holds the MediaPlayer that reads the will question aloud. */
public class AudioPlayer {
    public MediaPlayer player;

    /** Stops and frees the player, if any. */
    public void stop() {
        MediaPlayer p = player;
        player = null;
        if (p == null) {
            return;
        }
        try {
            if (p.isPlaying()) {
                p.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        p.release();
    }

    /** Progress of reading the question aloud. */
    public interface PlayCallback {
        void onStartPlay();

        void onAudioPrepared(int duration);

        void onPrepareError(String step, String error);

        void onPlayFinish();

        void onPlayError(String step, String error);
    }
}
