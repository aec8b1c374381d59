// Stand-in for Tencent face SDK's KycWaSDK analytics (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.common;

import android.content.Context;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Event tracking: the stand-in logs each event and keeps the custom fields in memory. */
public final class KycWaSDK {
    private static final KycWaSDK INSTANCE = new KycWaSDK();
    public final Map<String, String> fields = new HashMap<>();

    public static KycWaSDK getInstance() {
        return INSTANCE;
    }

    public void trackCustomKVEvent(Context context, String eventId, String value, Properties properties) {
        WLogger.d("KycWaSDK", eventId + ": " + value + " " + properties);
    }

    public synchronized void updateFiled_y(String key, String value) {
        fields.put(key, value);
    }
}
