/*
 * Sends one command with a fixed header in front through a ConnectionState and stores the reply in
 * result or the failure in exception. It opens the state's condition in every case so the caller
 * wakes.
 */
package app.keymanager.channel;

import app.concurrent.AppLog;
import app.eid.vcard.concurrent.Task;

import java.util.Date;

public class SimSendTask implements Task {

    public final ConnectionState manager;
    public final String command;

    public SimSendTask(ConnectionState manager, String command) {
        this.manager = manager;
        this.command = command;
    }

    @Override
    public void run() {
        try {
            int mode = manager.mode;
            // Modes 3, 4 and 5 pass false as the second argument of transmitApdu; any other mode,
            // for example 1, passes true.
            boolean isApdu = mode != 3 && mode != 4 && mode != 5;
            String dataApdu = "B1C00000" + command;
            manager.result = manager.transmitApdu(dataApdu, isApdu);
        } catch (Exception e) {
            manager.exception = e;
            e.printStackTrace();
        } finally {
            AppLog.info("FroadEID_SIMBaseManager", "==startTmie--->endTime==" + new Date().getTime());
            ConnectionState.getOpenCondition(manager).open();
        }
    }
}
