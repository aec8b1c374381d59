// Stand-in for the VCard eID SDK's ChannelCallback (app.eid.vcard, not served by any registry).
package app.eid.vcard.callback;

/** Outcome of opening a card channel: type 2 is OMA; detail names the channel or the failure. */
public interface ChannelCallback {
    void onChannelOpened(boolean isOpen, int type, String detail);
}
