// Stand-in for Tencent will-mode SDK's VideoAudioRecorder (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio;

import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.AudioRecognizer;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.RecordConfig;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VideoEncoder;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VolumeCallback;

import java.io.File;

/**
 * State of the will recording: the encoder, the answer collector and the voice detector. The
 * encoder's microphone data goes to audioDataListener, which feeds both while recording /
 * detecting; the detector reports through detectorCallback to listener.
 */
public class VideoAudioRecorder {
    public RecordConfig config;
    public String videoPath;
    public VideoEncoder encoder;
    public AudioRecognizer recognizer;
    public volatile VolumeDetector volumeDetector;
    public volatile VolumeCallback listener;
    public volatile boolean audioRecording;
    public volatile boolean videoRecording;
    public volatile boolean detecting;

    public final VideoEncoder.AudioDataListener audioDataListener = new VideoEncoder.AudioDataListener() {
        @Override
        public void onAudioData(byte[] pcm, int length) {
            AudioRecognizer r = recognizer;
            if (audioRecording && r != null) {
                r.append(pcm, length);
            }
            VolumeDetector d = volumeDetector;
            if (detecting && d != null) {
                d.process(pcm, length);
            }
        }
    };

    public final VolumeCallback detectorCallback = new VolumeCallback() {
        @Override
        public void onVolumeChanged(boolean lowerThanMinVolume) {
            VolumeCallback l = listener;
            if (l != null) {
                l.onVolumeChanged(lowerThanMinVolume);
            }
        }

        @Override
        public void onVolume(double volume) {
            VolumeCallback l = listener;
            if (l != null) {
                l.onVolume(volume);
            }
        }

        @Override
        public void onVadFinished(int vadTime) {
            VolumeCallback l = listener;
            if (l != null) {
                l.onVadFinished(vadTime);
            }
        }
    };

    /** Deletes everything inside dir (not dir itself). */
    public void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFiles(f);
            }
            f.delete();
        }
    }

    /** Ends detection and recording and stops the encoder. */
    public void stop() {
        detecting = false;
        audioRecording = false;
        videoRecording = false;
        VideoEncoder e = encoder;
        if (e != null) {
            e.stop();
        }
    }
}
