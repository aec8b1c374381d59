/*
 * Process-wide static configuration and shared state for a face-liveness flow: tip and exit-code
 * enums, timing values, the preview rectangle, liveness action lists and an array of tip texts
 * indexed by FaceTip ordinal. Every tip is "" until loadTips is called with a Context. After that,
 * getTip returns the loaded resource text. buildActionSequence rebuilds one shared list on each
 * call, so a list it returned earlier changes when it is called again.
 */
package cn.ixdevo.liveness.helper;

import android.content.Context;
import android.graphics.Rect;

import cn.ixdevo.liveness.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FaceEnvironment {

    /**
     * The tips array is sized from values().length and indexed by ordinal, so adding a constant
     * grows it automatically. Detect_OK and Posture_OK get no text in loadTips and stay "".
     */
    public enum FaceTip {
        Detect_Start,
        Detect_PoorIllumintion,
        Detect_ImageBlured,
        Detect_ImageOccluded,
        Detect_NoFace,
        Detect_Faces,
        Detect_OK,
        Posture_NotInMiddle,
        Posture_FaceTooSmall,
        Posture_FaceTooBig,
        Posture_OK,
        Liveness_Standard,
        Liveness_Eye,
        Liveness_Mouth,
        Liveness_HeadUp,
        Liveness_HeadDown,
        Liveness_HeadLeft,
        Liveness_HeadRight,
        Timeout_Overall,
        Timeout_Detect,
        Timeout_Posture,
        Timeout_Liveness,
        OK,
        Fas_OK,
    }

    public enum FaceLivenessExitCode {
        LivenessSucceeded,
        LivenessFailed,
        LivenessTimeout,
        HttpFailed,
        AbnormalUploadSucceeded
    }

    /**
     * Double-brace initialization creates an anonymous HashMap subclass holding a single "test"
     * entry.
     */
    public static final Map<String, String> baseUrlMap = new HashMap<String, String>() {{
        put("test", "http://t-baseweb.example/");
    }};
    /**
     * Public, mutable static values in milliseconds. Any code may change them, and the change
     * takes effect for every later reader.
     */
    public static long frameIntervalMs = 500;
    public static long retryIntervalMs = 500;

    /**
     * 70000 ms is 70 s overall, against 10 s each for detect and posture and 15 s for liveness.
     */
    public static long overallTimeoutMs   = 70000;
    public static long detectTimeoutMs    = 10000;
    public static long postureTimeoutMs   = 10000;
    public static long livenessTimeoutMs  = 15000;

    /**
     * 480 wide by 640 tall. CameraPreview passes height then width, so the camera is asked for
     * 640x480 frames.
     */
    public static final Rect previewRect = new Rect(0,0,480,640);

    // liveness
    public static final List<LivenessAction> livenessActions           = new ArrayList<>();
    /**
     * Filled once in the static block with two entries each. buildActionSequence picks one action
     * from each list.
     */
    public static final List<LivenessAction> horizontalActions         = new ArrayList<>();
    public static final List<LivenessAction> verticalActions           = new ArrayList<>();
    public enum LivenessAction {
        Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown,
    }

    // static tips
    public static final String[] tips         = new String[FaceTip.values().length];

    static {
        horizontalActions.add(LivenessAction.HeadLeft);
        horizontalActions.add(LivenessAction.HeadRight);
        verticalActions.add(LivenessAction.HeadUp);
        verticalActions.add(LivenessAction.HeadDown);
        // Fills every slot with "" so getTip never returns null, even before loadTips.
        Arrays.fill(tips, "");
    }

    /**
     * Calling again, for example after a locale change, overwrites the same slots with fresh
     * resource strings.
     */
    public static void loadTips(Context context) {
        tips[FaceTip.Detect_Start.ordinal()] = context.getResources().getString(R.string.detect_start);
        tips[FaceTip.Detect_PoorIllumintion.ordinal()] = context.getResources().getString(R.string.detect_low_light);
        tips[FaceTip.Detect_ImageBlured.ordinal()] = context.getResources().getString(R.string.detect_keep);
        tips[FaceTip.Detect_ImageOccluded.ordinal()] = context.getResources().getString(R.string.detect_occ_face);
        tips[FaceTip.Detect_NoFace.ordinal()] = context.getResources().getString(R.string.detect_no_face);
        tips[FaceTip.Detect_Faces.ordinal()] = context.getResources().getString(R.string.detect_faces);
        tips[FaceTip.Posture_NotInMiddle.ordinal()] = context.getResources().getString(R.string.detect_face_in);
        tips[FaceTip.Posture_FaceTooSmall.ordinal()] = context.getResources().getString(R.string.detect_zoom_in);
        tips[FaceTip.Posture_FaceTooBig.ordinal()] = context.getResources().getString(R.string.detect_zoom_out);
        tips[FaceTip.Liveness_Standard.ordinal()] = context.getResources().getString(R.string.liveness_standard);
        tips[FaceTip.Liveness_Eye.ordinal()] = context.getResources().getString(R.string.liveness_eye);
        tips[FaceTip.Liveness_Mouth.ordinal()] = context.getResources().getString(R.string.liveness_mouth);
        tips[FaceTip.Liveness_HeadUp.ordinal()] = context.getResources().getString(R.string.liveness_head_up);
        tips[FaceTip.Liveness_HeadDown.ordinal()] = context.getResources().getString(R.string.liveness_head_down);
        tips[FaceTip.Liveness_HeadLeft.ordinal()] = context.getResources().getString(R.string.liveness_head_left);
        tips[FaceTip.Liveness_HeadRight.ordinal()] = context.getResources().getString(R.string.liveness_head_right);
        tips[FaceTip.Timeout_Overall.ordinal()] = context.getResources().getString(R.string.timeout_overall);
        tips[FaceTip.Timeout_Detect.ordinal()] = context.getResources().getString(R.string.timeout_detect);
        tips[FaceTip.Timeout_Posture.ordinal()] = context.getResources().getString(R.string.timeout_posture);
        tips[FaceTip.Timeout_Liveness.ordinal()] = context.getResources().getString(R.string.timeout_liveness);
        tips[FaceTip.OK.ordinal()] = context.getResources().getString(R.string.wait);
        tips[FaceTip.Fas_OK.ordinal()] = context.getResources().getString(R.string.liveness_good);
    }

    /**
     * Throws NullPointerException for a null key, since ordinal() is called on it.
     */
    public static String getTip(FaceTip key) {
        return tips[key.ordinal()];
    }

    /**
     * Eye, Mouth and one vertical action are shuffled together, then one horizontal action is
     * appended, so the horizontal head turn is always fourth. Example result: [Mouth, HeadDown,
     * Eye, HeadRight]. Math.random() * 2 lies in [0, 2), so the int cast picks index 0 or 1.
     */
    public static List<LivenessAction> buildActionSequence() {
        livenessActions.clear();
        livenessActions.add(LivenessAction.Eye);
        livenessActions.add(LivenessAction.Mouth);
        livenessActions.add(verticalActions.get((int)(Math.random() * verticalActions.size())));
        Collections.shuffle(livenessActions);
        livenessActions.add(horizontalActions.get((int)(Math.random() * horizontalActions.size())));
        return livenessActions;
    }
}
