// Stand-in for Tencent will-mode SDK's VolumeController (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Media volume as a fraction of the stream maximum (0..1). The fragment registers receiver for
 * volume changes; each change is reported to listener.
 */
public class VolumeController {
    public final Context context;
    public final AudioManager audioManager;
    public VolumeListener listener;
    public BroadcastReceiver receiver;
    public boolean registered;
    private int maxVolume;

    public VolumeController(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = audioManager == null ? 0 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public float getVolume() {
        if (audioManager == null || maxVolume <= 0) {
            return 0f;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) maxVolume;
    }

    /** Re-reads the stream's maximum, the scale setVolume works on. */
    public void setMaxVolume() {
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    public void setVolume(float fraction) {
        if (audioManager == null || maxVolume <= 0) {
            return;
        }
        float f = Math.max(0f, Math.min(1f, fraction));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(f * maxVolume), 0);
    }

    public interface VolumeListener {
        void onVolumeCheck(float volCheckValue);
    }

    /** Reports the new volume fraction on every volume change broadcast. */
    public static class VolumeChangeReceiver extends BroadcastReceiver {
        public final VolumeController controller;

        public VolumeChangeReceiver(VolumeController controller) {
            this.controller = controller;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VolumeListener l = controller.listener;
            if (l != null) {
                l.onVolumeCheck(controller.getVolume());
            }
        }
    }
}
