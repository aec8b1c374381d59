/*
 * Pushes each command string of a list through a TmKeyManager in order on a worker thread, after
 * one initChannel call. It then opens the manager's condition on success or failure. A thrown
 * exception skips the commands still left and is stored in exception.
 */
package app.keymanager.channel;

import android.os.SystemClock;

import app.concurrent.AppLog;

import java.util.ArrayList;
import java.util.Date;

public class BatchSequenceTask implements Runnable {

    public final TmKeyManager keyManager;
    public final ArrayList commands;

    public BatchSequenceTask(TmKeyManager keyManager, ArrayList commands) {
        this.keyManager = keyManager;
        this.commands = commands;
    }

    @Override
    public void run() {
        try {
            int tokenListLen = commands.size();
            AppLog.debug("FroadEID_TmKeyManager", "sList.size:" + tokenListLen);
            keyManager.initChannel();
            for (int i = 0; i < tokenListLen; i++) {
                while (true) {
                    // Claiming the busy flag happens inside the manager's lock so two users cannot
                    // both take it. The 200 ms wait happens outside the lock so the current holder
                    // can clear the flag.
                    synchronized (keyManager) {
                        if (!TmKeyManager.isBusy(keyManager)) {
                            TmKeyManager.setBusy(keyManager, true);
                            break;
                        }
                    }
                    SystemClock.sleep(200);
                }
                try {
                    String cmd = (String) commands.get(i);
                    // Every reply replaces the one before, so result ends up holding only the
                    // final command's reply.
                    keyManager.result = keyManager.transmitApdu(cmd, true);
                } finally {
                    TmKeyManager.setBusy(keyManager, false);
                }
            }
        } catch (Exception e) {
            keyManager.exception = e;
            e.printStackTrace();
        } finally {
            AppLog.info("FroadEID_TmKeyManager", "==startTmie--->endTime==" + new Date().getTime());
            TmKeyManager.getCondition(keyManager).open();
        }
    }
}
