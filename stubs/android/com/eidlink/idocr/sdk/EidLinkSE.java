// Stand-in for the eidlink ID-card reading SDK (com.eidlink.idocr.sdk, vendor AAR, not served): the SDK reads a
// second-generation ID card over NFC by relaying its secure messaging to the eidlink cloud service. That cloud is
// not reachable here, so every read is refused through the listener's onFailed; nothing is read from the tag.
package com.eidlink.idocr.sdk;

import android.nfc.Tag;
import android.os.Handler;
import android.os.Looper;

import com.eidlink.idocr.sdk.bean.EidlinkInitParams;
import com.eidlink.idocr.sdk.listener.OnGetResultListener;

public class EidLinkSE {
    /** Code given to onFailed when the read needs the eidlink cloud service. */
    public static final int ERROR_CLOUD_UNAVAILABLE = -9001;

    private final EidlinkInitParams params;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean released;

    EidLinkSE(EidlinkInitParams params) {
        this.params = params;
    }

    /**
     * Refuses the read: the card's data can only be decoded by the eidlink cloud (params' host and ports), which this
     * build has no access to. The listener hears onStart, then onFailed with an empty biz id, both on the main
     * thread (the tag arrives on an NFC binder thread).
     */
    public void readIDCard(Tag tag, OnGetResultListener listener) {
        if (listener == null) return;
        final String msg = released ? "读卡服务已释放，请重新初始化"
                : "身份证读取需连接eidlink云服务(" + params.getHost() + ")，当前不可用";
        main.post(() -> {
            listener.onStart();
            listener.onFailed(ERROR_CLOUD_UNAVAILABLE, msg, "");
        });
    }

    /** After release, reads are refused until a new instance is made. */
    public void release() {
        released = true;
    }
}
