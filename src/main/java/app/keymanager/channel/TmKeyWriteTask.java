/*
 * Prepares the key manager's channel, then sends a single fixed command and keeps the reply in
 * result. An exception from either call lands in exception, and the manager's condition opens in
 * finally so the blocked caller goes on.
 */
package app.keymanager.channel;

import app.concurrent.AppLog;

import java.util.Date;

public class TmKeyWriteTask implements Runnable {

    public final TmKeyManager keyManager;

    public TmKeyWriteTask(TmKeyManager keyManager) {
        this.keyManager = keyManager;
    }

    @Override
    public void run() {
        try {
            keyManager.initChannel();
            keyManager.result = keyManager.transmitApdu("B03900000C", true);
        } catch (Exception e) {
            keyManager.exception = e;
            e.printStackTrace();
        } finally {
            AppLog.info("FroadEID_TmKeyManager", "==startTmie--->endTime==" + new Date().getTime());
            TmKeyManager.getCondition(keyManager).open();
        }
    }
}
