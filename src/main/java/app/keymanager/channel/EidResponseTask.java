/*
 * Sends one command, made by putting a fixed header in front of data, through a ConnectionState.
 * It stores the reply in response or the failure in exception, then opens the state's condition so
 * a blocked caller continues.
 */
package app.keymanager.channel;

import app.concurrent.AppLog;
import app.eid.vcard.concurrent.Task;

import java.util.Date;

public class EidResponseTask implements Task {

    public final ConnectionState manager;
    public final String data;

    public EidResponseTask(ConnectionState manager, String data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // data is appended unchanged, so an empty string sends the header alone.
            String apdu = "00C00000" + data;
            manager.response = manager.sendCommand(apdu);
        } catch (Exception e) {
            manager.exception = e;
            e.printStackTrace();
        } finally {
            AppLog.info("FroadEID_SIMBaseManager", "getResponseData_EID>>>==startTmie--->endTime==" + new Date().getTime());
            ConnectionState.getOpenCondition(manager).open();
        }
    }
}
