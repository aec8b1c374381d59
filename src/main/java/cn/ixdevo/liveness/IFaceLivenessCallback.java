package cn.ixdevo.liveness;

import android.graphics.Bitmap;

import cn.ixdevo.liveness.helper.FaceEnvironment;

/**
 * Result of one liveness session, given by FaceLivenessActivity just before it finishes. bmp is
 * the collected standard face for LivenessSucceeded and null for every other code.
 */
public interface IFaceLivenessCallback {
    void onFaceLivenessCallbackBmp(FaceEnvironment.FaceLivenessExitCode code, Bitmap bmp);
}
