// Stand-in for Tencent will-mode SDK's VolumeDetector (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VolumeCallback;

/**
 * Voice-activity check on 16-bit PCM: reports each chunk's level in dB, whether it is under
 * muteThreshold, and the end of the answer once muteWaitTime ms of quiet follow some voice.
 */
public class VolumeDetector {
    public final double muteThreshold;
    public final long muteTimeout;
    public final long muteWaitTime;
    public final VolumeCallback callback;

    public long startTime;
    public volatile boolean finished;
    public volatile boolean started;
    public volatile boolean voiceFound;
    public volatile boolean muteChecking;
    private long lastVoiceTime;

    public VolumeDetector(double muteThreshold, long muteTimeout, long muteWaitTime, VolumeCallback callback) {
        this.muteThreshold = muteThreshold;
        this.muteTimeout = muteTimeout;
        this.muteWaitTime = muteWaitTime;
        this.callback = callback;
    }

    public void process(byte[] pcm, int length) {
        if (!started || finished) {
            return;
        }
        double volume = decibels(pcm, length);
        callback.onVolume(volume);
        boolean quiet = volume < muteThreshold;
        if (muteChecking) {
            callback.onVolumeChanged(quiet);
        }
        long now = System.currentTimeMillis();
        if (!quiet) {
            voiceFound = true;
            lastVoiceTime = now;
        } else if (voiceFound && now - lastVoiceTime >= muteWaitTime) {
            finished = true;
            callback.onVadFinished((int) (now - startTime));
        }
    }

    /** 10 * log10 of the mean square sample value (little-endian 16-bit); 0 for silence. */
    public static double decibels(byte[] pcm, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        double mean = sum / samples;
        return mean <= 1 ? 0 : 10 * Math.log10(mean);
    }
}
