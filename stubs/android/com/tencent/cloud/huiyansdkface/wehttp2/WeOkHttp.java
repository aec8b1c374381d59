// Stand-in for Tencent's wehttp2 client (com.tencent.cloud.huiyansdkface.wehttp2, not served by any registry).
package com.tencent.cloud.huiyansdkface.wehttp2;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** JSON over OkHttp: posts an object as JSON and hands the parsed reply to a WeReq.Callback. */
public class WeOkHttp {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public final OkHttpClient client;
    public final Gson gson = new Gson();

    public WeOkHttp() {
        this(new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build());
    }

    public WeOkHttp(OkHttpClient client) {
        this.client = client;
    }

    public <T> WeReq postJson(String url, Object body, final Class<T> responseType, final WeReq.Callback<T> callback) {
        final WeReq req = new WeReq(url);
        callback.onStart(req);
        final Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, gson.toJson(body))).build();
        } catch (IllegalArgumentException e) {
            callback.onFailed(req, WeReq.ErrType.LOCAL, -1, "bad url: " + url, new IOException(e));
            callback.onFinish();
            return req;
        }
        req.call = client.newCall(request);
        req.call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(req, WeReq.ErrType.NETWORK, -1, e.getMessage(), e);
                callback.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailed(req, WeReq.ErrType.HTTP, response.code(), response.message(), null);
                        return;
                    }
                    ResponseBody body = response.body();
                    T parsed;
                    try {
                        parsed = gson.fromJson(body == null ? "" : body.string(), responseType);
                    } catch (Exception e) {
                        callback.onFailed(req, WeReq.ErrType.SERVER, response.code(), "unreadable body: " + e, null);
                        return;
                    }
                    callback.onSuccess(req, parsed);
                } finally {
                    response.close();
                    callback.onFinish();
                }
            }
        });
        return req;
    }
}
