/*
 * Receives the outcome of the channel open started by OpenChannelTask and copies it into the
 * owning VCardApi's has-card flag.
 */
package app.keymanager.channel;

import app.eid.vcard.callback.ChannelCallback;
import app.concurrent.AppLog;

public class OpenChannelCallback implements ChannelCallback {

    public final OpenChannelTask task;

    public OpenChannelCallback(OpenChannelTask task) {
        this.task = task;
    }

    @Override
    public void onChannelOpened(boolean isOpen, int type, String detail) {
        AppLog.debug(VCardApi.TAG, "openChannelHandler>>>isOpen" + isOpen + ">>>channelType:" + type + ">>>msg:" + detail);
        if (isOpen) {
            VCardApi.setHasCard(task.api, true);
        } else {
            VCardApi.setHasCard(task.api, false);
        }
        // Only channel types 1 and 2 release the waiting caller. For other types the flag is still
        // updated, but openChannel waits until its three-second timeout.
        if ((type == 1 || type == 2) &&
                VCardApi.getOpenCondition(task.api) != null) {
            VCardApi.getOpenCondition(task.api).open();
        }
    }
}
