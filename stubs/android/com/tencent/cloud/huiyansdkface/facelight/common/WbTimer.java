// Stand-in for Tencent face SDK's WbTimer (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.common;

import java.util.Timer;

/** A daemon java.util.Timer (scheduleAtFixedRate / cancel). */
public class WbTimer extends Timer {
    public WbTimer() {
        super("WbTimer", true);
    }
}
