// Stand-in for Tencent face SDK's record.h264.Util (com.tencent.cloud.huiyansdkface.record, not served by any registry).
package com.tencent.cloud.huiyansdkface.record.h264;

/** NV21 frame helpers. */
public final class Util {
    private Util() {
    }

    /**
     * Turns a width x height NV21 frame 90 degrees clockwise; the result is height x width.
     */
    public static byte[] rotateNV21Degree90(byte[] data, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = data[y * width + x];
            }
        }
        int uv = width * height;
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = data[uv + y * width + x];
                out[i++] = data[uv + y * width + x + 1];
            }
        }
        return out;
    }
}
