/*
 * Helpers for the NFC code: hex conversion in both directions, a TLV value lookup in hex text, a
 * half-year seconds counter in hex, a device identifier and a Base64 image decoder. getDeviceId2
 * builds on paddingString and extractTlvValue builds on toUpperHex; the other helpers stand alone.
 */
package app.nfc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.Calendar;

public class DeviceUtils {
    /**
     * Each byte becomes two uppercase hex digits, high nibble first, so {0x1F, 0xA0} gives "1FA0".
     * Masking with 0xFF keeps negative bytes from indexing below zero.
     */
    public static String bytesToHex(byte[] a) {
        String[] DIGITS = {
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A",
                "B", "C", "D", "E", "F"
        };
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < a.length; i++) {
            int value = a[i] & 0xFF;
            sb.append(DIGITS[value >> 4 & 0xF]);
            sb.append(DIGITS[value & 0xF]);
        }
        return sb.toString();
    }



    /**
     * Returns the first identifier that is present, padded with paddingString: the IMEI, else the
     * Wi-Fi MAC with its colons stripped, else the current time in milliseconds. A 15-character
     * IMEI gets 2 pad characters ("fa") and a 12-digit MAC gets 5 ("fabfa"), so both come out 17
     * characters long. The time fallback always gets "fabf".
     */
    public static String getDeviceId2(Context context) throws SecurityException {
        StringBuilder deviceId = new StringBuilder();

        //IMEI（imei）
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//实例化TelephonyManager对象
        String imei = tm.getDeviceId();//获取IMEI号
        if (imei != null && !"".equals(imei)) {
            return deviceId.append(imei).append(paddingString(17 - imei.length())).toString();
        }

        //没有IMEI时使用WiFi MAC地址
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String wifiMac = wifi.getConnectionInfo().getMacAddress();
        if (wifiMac != null) wifiMac = wifiMac.replaceAll(":", "");
        String serial = Build.SERIAL;

        if (wifiMac != null && !"".equals(wifiMac)) {
            return deviceId.append(wifiMac).append(paddingString(17 - wifiMac.length())).toString();
        }

        return deviceId.append(System.currentTimeMillis()).append(paddingString(4)).toString();
    }

    /**
     * Takes the hex text after the first "5A" and reads its next byte as a length L. It then
     * returns the following L bytes as hex: "...5A03112233" gives "112233". Without a "5A", or on
     * any exception, the result is "".
     */
    public static String extractTlvValue(byte[] value) {
        String nodeId = "";

        try {
            String result = toUpperHex(value);
            if (result.indexOf("5A") < 0) return nodeId;
            result = result.substring(result.indexOf("5A") + 2);

            // The length is parsed from the first two hex digits after the marker; if fewer
            // characters follow than it claims, substring throws and nodeId stays "".
            nodeId = result.substring(2, (Integer.parseInt(result.substring(0, 2), 16) + 1) * 2);
            nodeId = result.substring(2, (Integer.parseInt(result.substring(0, 2), 16) + 1) * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nodeId;
    }

    /**
     * Counts seconds from midnight at the start of the current half-year (1 January or 1 July),
     * adds one day except on that first day itself, and returns the count as lowercase hex
     * left-padded with zeros to 6 digits. Example: 10 seconds past midnight on 2 January is 86410
     * elapsed seconds, plus 86400 gives 172810, which is hex 2a30a and then "02a30a". Half a year
     * plus a day stays below 0x1000000, so the padding never has to go negative.
     */
    public static String getDayOfYearHex() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        int differenceSecond = 0;
        Calendar tempCalendar = Calendar.getInstance();
        if (month < 7) {
            tempCalendar.set(year, 0, 1, 0, 0, 0);
            differenceSecond = (int) ((calendar.getTimeInMillis() - tempCalendar.getTimeInMillis()) / 1000);
            differenceSecond += 60 * 60 * 24;
            if (month == 1 && day == 1) {
                differenceSecond = (int) ((calendar.getTimeInMillis() - tempCalendar.getTimeInMillis()) / 1000);
            }
        } else {
            tempCalendar.set(year, 6, 1, 0, 0, 0);
            differenceSecond = (int) ((calendar.getTimeInMillis() - tempCalendar.getTimeInMillis()) / 1000);
            differenceSecond += 60 * 60 * 24;
            if (month == 7 && day == 1) {
                differenceSecond = (int) ((calendar.getTimeInMillis() - tempCalendar.getTimeInMillis()) / 1000);
            }
        }

        String ret = Integer.toHexString(differenceSecond);
        int length = ret.length();
        int initLength = 6;
        initLength -= length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < initLength; i++) {
            sb.append("0");
        }
        sb.append(ret);
        return sb.toString();
    }

    /**
     * Reads two hex digits per byte, so the string must have an even length, and an odd length
     * makes charAt throw. A non-hex character makes Character.digit return -1, and that value is
     * mixed into the byte. For example, "0AFF" gives {0x0A, (byte) 0xFF}.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }


    /**
     * 字节数组转为大写十六进制字符串
     */
    public static String toUpperHex(byte[] value) throws Exception {
        // Single-digit values get a leading zero so every byte takes exactly two characters, which
        // extractTlvValue relies on when it reads a length and a value by character offsets.
        String result = "";
        for (int i = 0; i < value.length; i++) {
            String hex = Integer.toHexString(value[i] & 0xFF);
            if (hex.length() == 1)
                hex = '0' + hex;
            result += hex.toUpperCase();
        }
        return result;
    }

    /**
     * 用"fab"循环补足指定长度
     */
    public static String paddingString(int length) {
        int aaa = length / 3;
        int bbb = length % 3;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < aaa; i++) {
            sb.append("fab");
        }
        if (bbb == 1) {
            sb.append("f");
        } else if (bbb == 2) {
            sb.append("fa");
        } else {
            sb.append("");
        }

        return sb.toString();
    }

    /**
     * Returns null when the input is not valid Base64 (that exception is caught) or when the
     * decoded bytes are not an image BitmapFactory can read.
     */
    public static Bitmap decodeBase64Bitmap(String input) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(input, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
