/*
 * Turns NFC reader mode on and off for an activity and opens the system NFC settings.
 * enableReaderWithCallback reports through the callback when no adapter exists or NFC is off, and
 * otherwise forwards each discovered tag. The adapter it returns is the one disableReaderMode
 * needs later to stop reading.
 */
package app.nfc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;

public class NfcUtils {
    /**
     * A null adapter, as returned when reader mode was not enabled, is ignored; errors from the
     * platform call are printed and swallowed.
     */
    public static void disableReaderMode(Activity activity, NfcAdapter nfcAdapter) {
        if (nfcAdapter != null) {
            try {
                nfcAdapter.disableReaderMode(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static NfcAdapter enableReader(Activity activity) {
        // With no callback, reader mode is still enabled, but discovered tags are dropped.
        return enableReaderWithCallback(activity, null);
    }

    public static NfcAdapter enableReaderWithCallback(Activity activity, NfcCallback callback) {
        try {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);

            if (nfcAdapter == null) {
                if (callback != null) {
                    // onStateChanged gets false when the device has no NFC adapter and true when
                    // it has one that is switched off. Both paths return null without enabling
                    // reader mode.
                    callback.onStateChanged(false);
                }
                return null;
            } else {
                //判断NFC是否启用，没有启用则通知回调
                if (!nfcAdapter.isEnabled()) {
                    if (callback != null) {
                        callback.onStateChanged(true);
                    }
                    return null;
                }
                Bundle bundle = new Bundle();
                // The presence-check delay is given in milliseconds, as the platform option
                // expects.
                bundle.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
                nfcAdapter.enableReaderMode(
                        activity,
                        new NfcAdapter.ReaderCallback() {
                            @Override
                            public void onTagDiscovered(Tag tag) {
                                if (callback != null) {
                                    callback.onTagDiscovered(tag);
                                }
                            }
                        },
                        NfcAdapter.FLAG_READER_NFC_A |
                                NfcAdapter.FLAG_READER_NFC_B |
                                NfcAdapter.FLAG_READER_NFC_F |
                                NfcAdapter.FLAG_READER_NFC_V |
                                NfcAdapter.FLAG_READER_NFC_BARCODE,
                        bundle);
                // The adapter is returned only on success; any exception above is printed and also
                // yields null.
                return nfcAdapter;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * 跳转系统设置页面
     */
    public static void openNfcSettings(Context context) {
        Intent setNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
        context.startActivity(setNfc);
    }
}
