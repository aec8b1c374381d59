// Stand-in for Tencent face SDK's CloudFaceCountDownTimer (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.common;

import android.os.CountDownTimer;

/** Count-down on the thread that starts it (android.os.CountDownTimer); start() returns itself. */
public abstract class CloudFaceCountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private CountDownTimer timer;

    public CloudFaceCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CloudFaceCountDownTimer start() {
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CloudFaceCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CloudFaceCountDownTimer.this.onFinish();
            }
        };
        timer.start();
        return this;
    }

    public final synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
