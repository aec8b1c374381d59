/*
 * Tries the ADN channel through the API's key manager and stores whether a card answered in the
 * API's has-card flag.
 */
package app.keymanager.channel;

import app.concurrent.AppLog;
import app.eid.vcard.concurrent.Task;

/**
 * 打开ADN通道任务
 */
public class OpenAdnTask implements Task {

    public final VCardApi api;

    public OpenAdnTask(VCardApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        VCardApi.setHasCard(api, VCardApi.getKeyManager(api).openAdnChannel(VCardApi.getContext(api)));
        AppLog.debug(VCardApi.TAG, "openChannel222>>>hasCard:" + VCardApi.isHasCard(api));
        // Opening the condition lets VCardApi.openChannel return before its ten-second wait runs
        // out.
        if (VCardApi.getOpenCondition(api) != null) {
            VCardApi.getOpenCondition(api).open();
        }
    }
}
