/*
 * Asks the key manager to open a channel for the given device name, using the API's context and
 * channel type list. The outcome arrives later through OpenChannelCallback, not as a return value
 * of run.
 */
package app.keymanager.channel;

import app.eid.vcard.concurrent.Task;

public class OpenChannelTask implements Task {

    public final VCardApi api;
    public final String channelName;

    public OpenChannelTask(VCardApi api, String channelName) {
        this.api = api;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        VCardApi.getKeyManager(api).openChannel(
                VCardApi.getContext(api),
                channelName,
                VCardApi.getChannelTypeList(api),
                new OpenChannelCallback(this)
        );
    }
}
