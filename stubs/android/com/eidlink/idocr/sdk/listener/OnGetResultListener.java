// Stand-in for the eidlink ID-card reading SDK (com.eidlink.idocr.sdk, not served): the read's outcome.
package com.eidlink.idocr.sdk.listener;

import com.eidlink.idocr.sdk.bean.EidlinkResult;

public interface OnGetResultListener {
    /** The read has begun. */
    default void onStart() {
    }

    void onSuccess(EidlinkResult result);

    /** code and msg tell why; bizId names the cloud request, empty when none was made. */
    void onFailed(int code, String msg, String bizId);
}
