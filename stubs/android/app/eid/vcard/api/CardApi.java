// Stand-in for the VCard eID SDK's CardApi (app.eid.vcard, not served by any registry).
package app.eid.vcard.api;

import app.eid.vcard.result.ApiResult;
import h.i.a.model.ChannelType;
import h.i.a.model.UiccSupportState;

import java.util.ArrayList;

/** Public API of the SIM eID ("VCard") SDK, implemented by VCardApi. */
public interface CardApi {
    ArrayList<ChannelType> openChannel(String deviceType);

    ArrayList<ChannelType> getChannelType();

    ApiResult transmit(ChannelType channelType, byte[] cmd);

    UiccSupportState getUiccState();

    ApiResult getFingerRandom();

    boolean checkFingerSupport();

    ApiResult setFingerPubKey(int index, byte[] fpPubKey, byte[] newKeyData);

    ApiResult verifyFinger(int index, byte[] sendData);

    String getKeyVersion();

    byte[] getPubKey(ChannelType channelType);

    void close();

    void release();
}
