// Stand-in for the eidlink ID-card reading SDK (com.eidlink.idocr.sdk, not served): a finished read, identified by the
// request id the app's server later looks up.
package com.eidlink.idocr.sdk.bean;

public class EidlinkResult {
    private final String reqId;

    public EidlinkResult(String reqId) {
        this.reqId = reqId;
    }

    public String getReqId() {
        return reqId;
    }
}
