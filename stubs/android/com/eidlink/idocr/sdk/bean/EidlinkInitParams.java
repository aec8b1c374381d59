// Stand-in for the eidlink ID-card reading SDK (com.eidlink.idocr.sdk, not served): the init parameters, kept as given.
package com.eidlink.idocr.sdk.bean;

import android.content.Context;

public class EidlinkInitParams {
    private final Context context;
    private final String appId;
    private final String host;
    private final int port;
    private final int envPort;

    public EidlinkInitParams(Context context, String appId, String host, int port, int envPort) {
        this.context = context;
        this.appId = appId;
        this.host = host;
        this.port = port;
        this.envPort = envPort;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getEnvPort() {
        return envPort;
    }
}
