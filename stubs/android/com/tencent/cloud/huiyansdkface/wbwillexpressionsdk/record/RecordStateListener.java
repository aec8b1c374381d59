// Stand-in for Tencent will-mode SDK's RecordStateListener (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record;

/** Whether starting the will recording worked. */
public interface RecordStateListener {
    void onResult(boolean result);
}
