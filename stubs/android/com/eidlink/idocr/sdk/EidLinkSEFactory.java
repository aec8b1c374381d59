// Stand-in for the eidlink ID-card reading SDK (com.eidlink.idocr.sdk, not served): makes the reader for the given
// init parameters; see EidLinkSE (reads are refused, the SDK's cloud service is not reachable).
package com.eidlink.idocr.sdk;

import com.eidlink.idocr.sdk.bean.EidlinkInitParams;

public final class EidLinkSEFactory {
    private EidLinkSEFactory() {
    }

    /** Null without parameters or app id, as the SDK gives no reader for an incomplete init. */
    public static EidLinkSE getEidLinkSE(EidlinkInitParams params) {
        if (params == null || params.getAppId() == null || params.getAppId().isEmpty()) return null;
        return new EidLinkSE(params);
    }
}
