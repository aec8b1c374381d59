// Stand-in for the eidlink ID-card reading SDK (com.eidlink.idocr.sdk, not served): the init parameters, of which the
// stand-in reads back the app id and the host.
package com.eidlink.idocr.sdk.bean;

import android.content.Context;

public class EidlinkInitParams {
    private final String appId;
    private final String host;

    public EidlinkInitParams(Context context, String appId, String host, int port, int envPort) {
        this.appId = appId;
        this.host = host;
    }

    public String getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }
}
