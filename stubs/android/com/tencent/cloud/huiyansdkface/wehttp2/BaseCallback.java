// Stand-in for Tencent's wehttp2 BaseCallback (com.tencent.cloud.huiyansdkface.wehttp2, not served by any registry).
package com.tencent.cloud.huiyansdkface.wehttp2;

/** A WeReq.Callback whose start and finish notices are ignored. */
public abstract class BaseCallback<T> implements WeReq.Callback<T> {
    @Override
    public void onStart(WeReq req) {
    }

    @Override
    public void onFinish() {
    }
}
