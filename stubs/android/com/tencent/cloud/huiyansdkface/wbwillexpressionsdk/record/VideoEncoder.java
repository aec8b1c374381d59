// Stand-in for Tencent will-mode SDK's VideoEncoder (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import com.tencent.cloud.huiyansdkface.facelight.provider.WbWillVideoEncodeFinishCallback;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

/**
 * Will recorder's encoder: microphone capture (PCM handed to dataListener) and, for video, NV21
 * camera frames from frameQueue encoded to H.264 into an MP4 at videoPath.
 */
public class VideoEncoder {
    private static final String TAG = "WillVideoEncoder";

    public final WbWillVideoEncodeFinishCallback videoCallback;
    public volatile boolean encoding;
    public MediaCodec mediaCodec;
    public MediaMuxer mediaMuxer;
    public final Queue<Frame> frameQueue = new ConcurrentLinkedQueue<>();
    public final Object frameLock = new Object();
    public CountDownLatch frameLatch;
    public volatile AudioDataListener dataListener;
    public String videoPath;
    public int width = 640;
    public int height = 480;

    private AudioRecord audioRecord;
    private Thread audioThread;
    private volatile boolean capturing;
    private int videoTrack = -1;
    private boolean muxerStarted;
    private long firstFrameNs = -1;

    public VideoEncoder() {
        this(null);
    }

    public VideoEncoder(WbWillVideoEncodeFinishCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    /** Starts the microphone and, with withVideo, the H.264 encoder; false when either fails. */
    public synchronized boolean prepare(boolean withVideo, int sampleRate, int channelConfig) {
        if (withVideo && !startVideo()) {
            return false;
        }
        return startAudio(sampleRate, channelConfig);
    }

    private boolean startAudio(int sampleRate, int channelConfig) {
        final int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (minSize <= 0) {
            return false;
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, minSize * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            WLogger.e(TAG, "audio start failed: " + e);
            audioRecord = null;
            return false;
        }
        capturing = true;
        final AudioRecord record = audioRecord;
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[minSize];
                while (capturing) {
                    int n = record.read(buffer, 0, buffer.length);
                    AudioDataListener listener = dataListener;
                    if (n > 0 && listener != null) {
                        listener.onAudioData(buffer, n);
                    }
                }
            }
        }, "WillAudio");
        audioThread.start();
        return true;
    }

    private boolean startVideo() {
        if (videoPath == null) {
            return false;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
            mediaMuxer = new MediaMuxer(videoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            WLogger.e(TAG, "video start failed: " + e);
            releaseVideo();
            return false;
        }
        videoTrack = -1;
        muxerStarted = false;
        firstFrameNs = -1;
        encoding = true;
        return true;
    }

    /** Feeds every queued frame to the encoder and writes what it produced. */
    public synchronized void encodePendingFrames() {
        if (!encoding || mediaCodec == null) {
            frameQueue.clear();
            return;
        }
        Frame frame;
        while ((frame = frameQueue.poll()) != null) {
            int in = mediaCodec.dequeueInputBuffer(10000);
            if (in < 0) {
                continue;
            }
            ByteBuffer input = mediaCodec.getInputBuffer(in);
            byte[] nv12 = toNv12(frame.data);
            input.clear();
            input.put(nv12, 0, Math.min(nv12.length, input.remaining()));
            if (firstFrameNs < 0) {
                firstFrameNs = frame.timestampNs;
            }
            mediaCodec.queueInputBuffer(in, 0, nv12.length, (frame.timestampNs - firstFrameNs) / 1000, 0);
            drain(false);
        }
    }

    private void drain(boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int out = mediaCodec.dequeueOutputBuffer(info, endOfStream ? 10000 : 0);
            if (out == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoTrack = mediaMuxer.addTrack(mediaCodec.getOutputFormat());
                mediaMuxer.start();
                muxerStarted = true;
            } else if (out >= 0) {
                ByteBuffer data = mediaCodec.getOutputBuffer(out);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (info.size > 0 && muxerStarted) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    mediaMuxer.writeSampleData(videoTrack, data, info);
                }
                mediaCodec.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private static byte[] toNv12(byte[] nv21) {
        byte[] out = nv21.clone();
        int uv = out.length * 2 / 3;
        for (int i = uv; i + 1 < out.length; i += 2) {
            out[i] = nv21[i + 1];
            out[i + 1] = nv21[i];
        }
        return out;
    }

    /** Ends the video: flushes the encoder and closes the MP4. */
    public synchronized void stopVideo() {
        if (!encoding) {
            return;
        }
        encoding = false;
        try {
            int in = mediaCodec.dequeueInputBuffer(10000);
            if (in >= 0) {
                mediaCodec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drain(true);
            }
        } catch (Exception e) {
            WLogger.e(TAG, "video stop failed: " + e);
        }
        releaseVideo();
    }

    private void releaseVideo() {
        frameQueue.clear();
        try {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            if (mediaMuxer != null) {
                if (muxerStarted) {
                    mediaMuxer.stop();
                }
                mediaMuxer.release();
            }
        } catch (Exception e) {
            WLogger.e(TAG, "video release failed: " + e);
        }
        mediaCodec = null;
        mediaMuxer = null;
        muxerStarted = false;
    }

    /** Stops the microphone and any video; safe to call more than once. */
    public void stop() {
        capturing = false;
        Thread thread = audioThread;
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            audioThread = null;
        }
        synchronized (this) {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
                audioRecord = null;
            }
        }
        stopVideo();
    }

    /** One camera frame (NV21) and the time it arrived. */
    public class Frame {
        public final long timestampNs;
        public final byte[] data;

        public Frame(long timestampNs, byte[] data) {
            this.timestampNs = timestampNs;
            this.data = data;
        }
    }

    public interface AudioDataListener {
        void onAudioData(byte[] pcm, int length);
    }
}
