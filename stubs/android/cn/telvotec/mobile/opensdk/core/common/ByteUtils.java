// Stand-in for telvotec open SDK's ByteUtils (cn.telvotec.mobile.opensdk, not served by any registry).
package cn.telvotec.mobile.opensdk.core.common;

/** Byte helpers of the SDK. */
public final class ByteUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    /** Upper-case hex, two digits a byte; "" for null. */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
