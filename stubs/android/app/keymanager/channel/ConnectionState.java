// Stand-in for the VCard eID SDK's ConnectionState (SIM base manager; app.keymanager.channel of that SDK, not in the tree,
// not served by any registry).
package app.keymanager.channel;

import android.os.ConditionVariable;

import app.concurrent.AppLog;
import app.concurrent.HexUtil;
import app.nfc.DeviceUtils;
import app.keymanager.se.SecureChannel;

import java.io.IOException;

/**
 * Sends hex APDUs over currentChannel. Worker tasks leave their reply in result / response (hex,
 * status word included) or the failure in exception, then open the condition their caller waits
 * on. mode is the card connection mode (3, 4 and 5 are the SIM/ADN modes).
 */
public class ConnectionState extends BaseKeyManager {
    private static final String TAG = "FroadEID_SIMBaseManager";

    public static volatile boolean isEidTransModel;
    public static volatile boolean isCanOpenAdn = true;

    public int mode;
    public volatile String result;
    public volatile String response;
    public volatile Exception exception;
    public volatile SecureChannel currentChannel;
    public final ConditionVariable openCondition = new ConditionVariable();

    public static ConditionVariable getOpenCondition(ConnectionState state) {
        return state.openCondition;
    }

    /**
     * Sends one command and returns the card's reply as hex. isApdu false marks the SIM/ADN modes'
     * non-APDU form, which the channel carries the same way.
     */
    public String transmitApdu(String apdu, boolean isApdu) throws IOException {
        SecureChannel channel = currentChannel;
        if (channel == null) {
            throw new IOException("no channel open");
        }
        byte[] cmd = DeviceUtils.hexToBytes(apdu);
        AppLog.debug(TAG, (isApdu ? "apdu>>>" : "data>>>") + apdu);
        if (!channel.transmit(cmd)) {
            throw new IOException("transmit failed");
        }
        byte[] reply = channel.readBytes();
        if (reply == null) {
            throw new IOException("no reply");
        }
        String hex = HexUtil.toHex(reply);
        AppLog.debug(TAG, "reply<<<" + hex);
        return hex;
    }

    public String sendCommand(String apdu) throws IOException {
        return transmitApdu(apdu, true);
    }
}
