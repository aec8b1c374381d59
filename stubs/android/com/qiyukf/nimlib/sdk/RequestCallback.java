// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the outcome of an asynchronous SDK request.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
