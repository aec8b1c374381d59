// Stand-in for Tencent face SDK's facelight.tools.Utils (not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.tools;

/** Frame helpers of the face SDK. */
public final class Utils {
    private Utils() {
    }

    /**
     * Turns a width x height NV21 (YUV420 semi-planar) frame 270 degrees clockwise; the result is
     * height x width.
     */
    public static byte[] rotateYUV420Degree270(byte[] data, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = width - 1; x >= 0; x--) {
            for (int y = 0; y < height; y++) {
                out[i++] = data[y * width + x];
            }
        }
        int uv = width * height;
        for (int x = width - 2; x >= 0; x -= 2) {
            for (int y = 0; y < height / 2; y++) {
                out[i++] = data[uv + y * width + x];
                out[i++] = data[uv + y * width + x + 1];
            }
        }
        return out;
    }
}
