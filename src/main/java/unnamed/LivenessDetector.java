/*
 * Runs a face liveness check on camera preview frames and reports each step through FaceCallback.
 * onPreviewFrame hands one frame at a time to a worker thread for FaceModule detection and posts
 * the model to the main looper. There onDetected moves the session through its stages: overall
 * timeout, face status, posture, a frontal standard face held over a time window, then each action
 * of the LivenessSequence. Passed-stage bitmaps go to faceBitmaps and failure bitmaps, plus the
 * standard face, to timeoutBitmaps, while events keeps a trail of stage names prefixed with frame
 * numbers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import cn.ixdevo.liveness.data.FaceModule;
import cn.ixdevo.liveness.helper.FaceEnvironment;
import cn.ixdevo.liveness.helper.FaceEnvironment.FaceTip;
import cn.ixdevo.liveness.jni.FaceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LivenessDetector implements Camera.PreviewCallback {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final FaceCallback callback;
    public final LivenessSequence sequence = new LivenessSequence(FaceEnvironment.buildActionSequence());
    /**
     * Count of detections in flight; onPreviewFrame drops frames while it is above 0, so at most
     * one detection runs at a time.
     */
    public final AtomicInteger detectingCount = new AtomicInteger();
    public final HashMap<String, Bitmap> faceBitmaps = new HashMap<>();
    public final HashMap<String, Bitmap> timeoutBitmaps = new HashMap<>();
    public final List<String> events = new ArrayList<>();

    public int frameIndex = 0;
    public String lastEvent = "";

    public final DetectTimers timers = new DetectTimers();
    public volatile boolean finished = false;
    public LivenessState state = LivenessState.LivenessReady;
    public int consecutiveFaces = 0;

    public enum LivenessState {
        LivenessReady,
        LivenessTips,
        LivenessOK,
    }

    public final FaceModule faceModule = new FaceModule();

    public LivenessDetector(FaceCallback callback) {
        this.callback = callback;
    }

    /**
     * Recycles every bitmap in both maps, including those already handed to the callback, so
     * consumers must be done with them first.
     */
    public void release() {
        finished = true;

        for (Bitmap bitmap : faceBitmaps.values()) {
            bitmap.recycle();
        }

        for (Bitmap bitmap : timeoutBitmaps.values()) {
            bitmap.recycle();
        }
    }

    public final void notifyResult(FaceTip tip) {
        if (tip == FaceTip.OK) {
            // 通过才显示结果图
            callback.onFaceResult(
                    tip,
                    FaceEnvironment.getTip(tip),
                    faceBitmaps,
                    null
            );
        } else {
            // 未通过上传违规图
            callback.onFaceResult(
                    tip,
                    FaceEnvironment.getTip(tip),
                    timeoutBitmaps,
                    events
            );
        }
    }

    public final void onDetected(FaceModel model) {
        // A detection started before the session ended can still post its result, so late models
        // are ignored here.
        if (finished) {
            return;
        }
        this.frameIndex += 1;

        if (timers.isOverallTimeout()) {
            finished = true;
            if (model != null) {
                timeoutBitmaps.put("Timeout_Overall", model.getmBitmap());
            }
            recordEvent("Timeout_Overall");
            notifyResult(FaceTip.Timeout_Overall);
            return;
        }

        if (model == null) {
            notifyResult(FaceTip.Detect_NoFace);
            return;
        }

        // The native status code indexes FaceTip by declaration order, so reordering that enum
        // changes which tip each code means.
        FaceTip tip = FaceTip.values()[model.get_FaceStatus()];
        if (tip != FaceTip.Detect_OK) {
            if (timers.isDetectHoldExpired()) {
                finished = true;
                timeoutBitmaps.put("Timeout_Detect", model.getmBitmap());
                recordEvent("Timeout_Detect");
                notifyResult(FaceTip.Timeout_Detect);
                return;
            }

            // A bad frame starts the detect hold timer and drops the face streak. The tip is
            // reported only once the bad status has lasted over retryIntervalMs, and the session
            // ends once it lasts over detectTimeoutMs.
            timers.markDetectStart();
            state = LivenessState.LivenessReady;
            consecutiveFaces = 0;
            if (timers.isDetectTimeout()) {
                timeoutBitmaps.put(tip.name(), model.getmBitmap());
                recordEvent(tip.name());
                notifyResult(tip);
            }
            return;
        }

        consecutiveFaces += 1;
        // Needs three straight OK frames, e.g. OK, OK returns and the third OK goes on, plus no
        // pending detect failure or one older than retryIntervalMs.
        if (!timers.isDetectReady() || consecutiveFaces < 3) {
            return;
        }

        // dectect ok 间隔 清晰检测
        timers.resetDetectStart();
        tip = FaceTip.values()[model.checkPosture()];
        if (tip != FaceTip.Posture_OK) {
            if (timers.isPostureTimeout()) {
                finished = true;
                timeoutBitmaps.put("Timeout_Posture", model.getmBitmap());
                recordEvent("Timeout_Posture");
                notifyResult(FaceTip.Timeout_Posture);
                return;
            }

            // Unlike detect problems, posture problems are reported on every frame; the posture
            // timer starts on the first one and ends the session after postureTimeoutMs.
            timers.markPostureStart();
            state = LivenessState.LivenessReady;
            timeoutBitmaps.put(tip.name(), model.getmBitmap());
            recordEvent(tip.name());
            notifyResult(tip);
            return;
        }

        timers.resetPosture();
        recordEvent("Normal");

        model.processFace();
        // 正脸
        if (!FaceModel.isStandardFaceOK()) {
            // Frontal frames accumulate in FaceModel's static store; once frameIntervalMs has
            // passed since the first of them, the standard face is accepted and its bitmap kept in
            // both maps.
            if (model.isStandardFace()) {
                timers.markStandardStart();
                FaceModel.addStandardFace(model);
                if (timers.isStandardTimeout()) {
                    FaceModel.setStandardFaceOK();

                    faceBitmaps.put("StandardFace", model.getmBitmap());
                    timeoutBitmaps.put("StandardFace", model.getmBitmap());

                    recordEvent("StandardFaceMouthOpenR_" + FaceModel.getStandardFaceMouthOpenR() + "_StandardFaceNoddingR_" + FaceModel.getStandardFaceNoddingR());
                }
                return;
            }

            // A non-frontal frame restarts the window, as do detect and posture failures through
            // their mark methods, so the frames must be frontal without a break.
            timers.resetStandard();
            notifyResult(FaceTip.Liveness_Standard);
            return;
        }

        // 动作活体校验
        switch (state) {
            case LivenessReady:
                state = LivenessState.LivenessTips;
                notifyResult(sequence.currentResult());
                timers.markLivenessStart();
                break;
            case LivenessTips:
                if (timers.isLivenessTimeout()) {
                    finished = true;
                    timeoutBitmaps.put("Timeout_" + sequence.getCurrentAction().name(), model.getmBitmap());
                    recordEvent("Timeout_" + sequence.getCurrentAction().name());
                    notifyResult(FaceTip.Timeout_Liveness);
                    return;
                }
                // Frames within retryIntervalMs of the action's start are not scored.
                if (timers.isLivenessStepReady()) {
                    sequence.processModel(model);
                    if (sequence.isPassed()) {
                        state = LivenessState.LivenessOK;

                        faceBitmaps.put(sequence.getCurrentAction().name(), model.getmBitmap());
                        recordEvent("Liveness_" + sequence.getCurrentAction().name());
                    }
                }
                break;
            case LivenessOK:
                // A passed action is advanced on the next frame; after the last action the session
                // ends with OK.
                if (sequence.next()) {
                    state = LivenessState.LivenessReady;
                    timers.resetLiveness();
                } else {
                    finished = true;
                    notifyResult(FaceTip.OK);
                }
                break;
        }
    }

    public final void recordEvent(String event) {
        // Only consecutive repeats are dropped: Normal on frames 5 and 6 records just 5_Normal,
        // but A, B, A records all three.
        if (!lastEvent.equals(event)) {
            events.add(frameIndex + "_" + event);
            lastEvent = event;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (finished || detectingCount.get() > 0) {
            // 防抖
            return;
        }
        detectingCount.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The model, null included, is posted to the main looper, so onDetected runs on
                // the main thread and a null model is reported there as Detect_NoFace.
                final FaceModel model = faceModule.detect(data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDetected(model);
                    }
                });
                detectingCount.decrementAndGet();
            }
        }).start();
    }
}
