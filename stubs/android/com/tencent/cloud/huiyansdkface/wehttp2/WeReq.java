// Stand-in for Tencent's wehttp2 request type (com.tencent.cloud.huiyansdkface.wehttp2, not served by any registry).
package com.tencent.cloud.huiyansdkface.wehttp2;

import java.io.IOException;

import okhttp3.Call;

/** One request sent by WeOkHttp; the callbacks receive it back. */
public class WeReq {
    public final String url;
    public Call call;

    public WeReq(String url) {
        this.url = url;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /** Where a request failed: no connection, an HTTP error status, an unreadable body, or before sending. */
    public enum ErrType {
        NETWORK, HTTP, SERVER, LOCAL
    }

    public interface Callback<T> {
        void onStart(WeReq req);

        void onFailed(WeReq req, ErrType type, int code, String msg, IOException e);

        void onSuccess(WeReq req, T response);

        void onFinish();
    }
}
