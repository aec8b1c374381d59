/*
 * Sends the key manager's init command on a worker thread and keeps the reply in response or the
 * thrown exception in exception. It then opens the manager's condition in finally, so the waiting
 * caller resumes either way.
 */
package app.keymanager.channel;

import app.concurrent.AppLog;
import app.eid.vcard.concurrent.Task;

import java.util.Date;

public class TmKeyInitTask implements Task {

    public final TmKeyManager keyManager;

    public TmKeyInitTask(TmKeyManager keyManager) {
        this.keyManager = keyManager;
    }

    @Override
    public void run() {
        try {
            keyManager.response = keyManager.sendCommand(TmKeyManager.getInitCommand(keyManager));
        } catch (Exception e) {
            keyManager.exception = e;
            e.printStackTrace();
        } finally {
            AppLog.info("FroadEID_TmKeyManager", "==startTmie--->endTime==" + new Date().getTime());
            TmKeyManager.getCondition(keyManager).open();
        }
    }
}
