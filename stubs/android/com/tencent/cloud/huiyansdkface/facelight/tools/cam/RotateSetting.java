// Stand-in for Tencent face SDK's RotateSetting (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.tools.cam;

/**
 * Rotation code of the open camera's frames (1 = 0 degrees, 5 = 90 mirrored, 6 = 90,
 * 7 = 270 mirrored). The SDK's camera code sets it; without a camera it stays at 1.
 */
public final class RotateSetting {
    public static volatile int rotate = 1;

    private RotateSetting() {
    }

    public static int getRotate() {
        return rotate;
    }
}
