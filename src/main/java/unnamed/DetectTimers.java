/*
 * Holds the wall-clock start times of the liveness session's phases and answers whether each phase
 * has run past its limit in FaceEnvironment. A start time of 0 means that phase is not running.
 * Each mark method records the current time only when its start is 0, so repeated marks keep the
 * first time, and each reset method sets it back to 0. Marking a detect or posture start also
 * clears the standard-face start, so that window begins again.
 */
package unnamed;

import cn.ixdevo.liveness.helper.FaceEnvironment;

public class DetectTimers {
    public long detectStart = 0;
    public long postureStart = 0;
    public long standardStart = 0;
    public long livenessStart = 0;
    /**
     * Set once at construction, so the overall limit counts from when this timers object is
     * created.
     */
    public final long startTime = System.currentTimeMillis();

    public boolean isDetectTimeout() {
        return System.currentTimeMillis() - detectStart>FaceEnvironment.retryIntervalMs;
    }

    public void resetDetectStart() {
        detectStart = 0;
    }

    public void markDetectStart() {
        if (detectStart == 0) {
            detectStart = System.currentTimeMillis();
            standardStart = 0;
        }
    }

    public boolean isDetectReady() {
        // With no detect failure pending, detection may go on at once; otherwise it waits until
        // the failure started more than retryIntervalMs ago.
        if (detectStart == 0) {
            return true;
        } else {
            return System.currentTimeMillis() - detectStart > FaceEnvironment.retryIntervalMs;
        }
    }

    public boolean isDetectHoldExpired() {
        if (detectStart == 0) {
            return false;
        } else {
            return System.currentTimeMillis() - detectStart > FaceEnvironment.detectTimeoutMs;
        }
    }

    public boolean isLivenessTimeout() {
        return System.currentTimeMillis() - livenessStart > FaceEnvironment.livenessTimeoutMs;
    }

    public boolean isOverallTimeout() {
        return System.currentTimeMillis() - startTime > FaceEnvironment.overallTimeoutMs;
    }

    public boolean isPostureTimeout() {
        if (postureStart == 0) {
            return false;
        } else {
            return System.currentTimeMillis() - postureStart > FaceEnvironment.postureTimeoutMs;
        }
    }

    public boolean isStandardTimeout() {
        return System.currentTimeMillis() - standardStart > FaceEnvironment.frameIntervalMs;
    }

    public void resetLiveness() {
        livenessStart = 0;
    }

    public void markLivenessStart() {
        if (livenessStart == 0) {
            livenessStart = System.currentTimeMillis();
        }
    }

    public boolean isLivenessStepReady() {
        return System.currentTimeMillis() - livenessStart > FaceEnvironment.retryIntervalMs;
    }

    public void resetPosture() {
        postureStart = 0;
    }

    public void markPostureStart() {
        if (postureStart == 0) {
            postureStart = System.currentTimeMillis();
            standardStart = 0;
        }
    }

    public void resetStandard() {
        standardStart = 0;
    }

    public void markStandardStart() {
        if (standardStart == 0) {
            standardStart = System.currentTimeMillis();
        }
    }
}
