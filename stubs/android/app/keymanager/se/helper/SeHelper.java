// Stand-in for the VCard eID SDK's SeHelper (app.keymanager.se.helper of that SDK, not in the tree, not served by any registry).
package app.keymanager.se.helper;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.se.omapi.Channel;
import android.se.omapi.Reader;
import android.se.omapi.SEService;
import android.se.omapi.Session;

import app.concurrent.AppLog;
import app.nfc.DeviceUtils;
import app.eid.vcard.se.uicc.UiccChecker;
import app.keymanager.listener.CardConnListener;
import app.keymanager.se.SecureChannel;
import h.i.a.model.UiccSupportState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * OMA channel to the SIM's secure element through Android's OMAPI (android.se.omapi, Android 9+).
 * Connecting is asynchronous: the result goes to listener.onOmaOpenResult. A failed connect may
 * be retried through resetCount while getInitSeCount is above 0.
 */
public class SeHelper extends SecureChannel {
    private static final String TAG = "FroadEID_SeHelper";

    public final Context context;
    public final CardConnListener listener;
    private int initSeCount = 3;
    private SEService service;
    private Session session;
    private Channel channel;
    private byte[] lastResponse;

    public SeHelper(Context context, CardConnListener listener) {
        this.context = context;
        this.listener = listener;
        connect();
    }

    private void connect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            listener.onOmaOpenResult(false, false, "OMAPI needs Android 9");
            return;
        }
        try {
            service = new SEService(context, new Executor() {
                @Override
                public void execute(Runnable command) {
                    new Thread(command, "SeHelper").start();
                }
            }, new SEService.OnConnectedListener() {
                @Override
                public void onConnected() {
                    openOnSim();
                }
            });
        } catch (RuntimeException e) {
            listener.onOmaOpenResult(false, false, "SEService: " + e.getMessage());
        }
    }

    private void openOnSim() {
        try {
            for (Reader reader : service.getReaders()) {
                if (reader.getName().startsWith("SIM") && reader.isSecureElementPresent()) {
                    UiccChecker.uiccState = UiccSupportState.UICC_SUPPORT;
                    session = reader.openSession();
                    channel = session.openLogicalChannel(aidBytes(activeAid));
                    connected = channel != null;
                    if (connected) {
                        UiccChecker.uiccState = UiccSupportState.UICC_SUPPORT_CONNECTED;
                    }
                    listener.onOmaOpenResult(connected, false, connected ? reader.getName() : "applet not selectable");
                    return;
                }
            }
            listener.onOmaOpenResult(false, false, "no SIM secure element");
        } catch (Exception e) {
            AppLog.error(TAG, "open: " + e);
            listener.onOmaOpenResult(false, false, String.valueOf(e.getMessage()));
        }
    }

    /** An empty AID selects the secure element's default applet. */
    private static byte[] aidBytes(String aid) {
        return aid == null || aid.isEmpty() ? null : DeviceUtils.hexToBytes(aid);
    }

    /** Uses up one retry and connects again, while retries are left. */
    public void resetCount() {
        if (initSeCount > 0) {
            initSeCount--;
            close();
            connect();
        }
    }

    /** Retries left. */
    public int getInitSeCount() {
        return initSeCount;
    }

    @Override
    public SecureChannel duplicate() {
        return new SeHelper(context, listener);
    }

    @Override
    public boolean isConnected() {
        return connected && service != null && service.isConnected();
    }

    @Override
    public boolean isOpen() {
        return channel != null && channel.isOpen();
    }

    @Override
    public boolean selectApplet(String aid) {
        if (session == null) {
            return false;
        }
        try {
            if (channel != null) {
                channel.close();
            }
            channel = session.openLogicalChannel(aidBytes(aid));
            if (channel != null) {
                setActiveAid(aid);
            }
            return channel != null;
        } catch (Exception e) {
            AppLog.error(TAG, "select " + aid + ": " + e);
            channel = null;
            return false;
        }
    }

    @Override
    public List<String> listApplets() {
        return isOpen() ? Collections.singletonList(activeAid) : new ArrayList<String>();
    }

    /** The secure element holds no phonebook records. */
    @Override
    public boolean writeRecords(List<ContentValues> toAdd) {
        return false;
    }

    @Override
    public boolean transmit(byte[] cmd) {
        lastResponse = null;
        if (!isOpen()) {
            return false;
        }
        try {
            lastResponse = channel.transmit(cmd);
            return true;
        } catch (Exception e) {
            AppLog.error(TAG, "transmit: " + e);
            return false;
        }
    }

    @Override
    public byte[] readBytes() {
        return lastResponse;
    }

    @Override
    public ContentValues getRecord(String aid) {
        return null;
    }

    @Override
    public boolean close() {
        try {
            if (channel != null) {
                channel.close();
            }
            if (session != null) {
                session.close();
            }
            if (service != null) {
                service.shutdown();
            }
        } catch (RuntimeException e) {
            AppLog.error(TAG, "close: " + e);
        }
        channel = null;
        session = null;
        service = null;
        connected = false;
        return true;
    }
}
