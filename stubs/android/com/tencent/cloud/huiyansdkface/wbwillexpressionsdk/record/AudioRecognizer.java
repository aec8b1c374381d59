// Stand-in for Tencent will-mode SDK's AudioRecognizer (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record;

import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Collects the spoken answer (16-bit PCM in the config's format). The answer is recognised on the
 * server, so getResult is the recording as Base64 ("" when nothing was recorded).
 */
public class AudioRecognizer {
    public final RecordConfig config;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

    public AudioRecognizer(RecordConfig config) {
        this.config = config;
    }

    public synchronized void append(byte[] data, int length) {
        pcm.write(data, 0, length);
    }

    public synchronized String getResult() {
        if (pcm.size() == 0) {
            return "";
        }
        return Base64.encodeToString(pcm.toByteArray(), Base64.NO_WRAP);
    }
}
