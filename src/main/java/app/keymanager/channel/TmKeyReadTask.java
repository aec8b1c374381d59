/*
 * Sets up the key manager's channel and transmits one fixed command, storing the reply in result.
 * A failure in either step goes to exception instead, and the condition is opened in finally to
 * wake the caller.
 */
package app.keymanager.channel;

import app.concurrent.AppLog;

import java.util.Date;

public class TmKeyReadTask implements Runnable {

    public final TmKeyManager keyManager;

    public TmKeyReadTask(TmKeyManager keyManager) {
        this.keyManager = keyManager;
    }

    @Override
    public void run() {
        try {
            keyManager.initChannel();
            keyManager.result = keyManager.transmitApdu("B236000011", true);
        } catch (Exception e) {
            keyManager.exception = e;
            e.printStackTrace();
        } finally {
            AppLog.info("FroadEID_TmKeyManager", "==startTmie--->endTime==" + new Date().getTime());
            TmKeyManager.getCondition(keyManager).open();
        }
    }
}
