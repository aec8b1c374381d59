// Stand-in for the VCard eID SDK's TmKeyManager (app.keymanager.channel of that SDK, not in the tree, not served by any
// registry). The in-tree tasks, VCardApi and CardConnCallback drive it.
package app.keymanager.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.ConditionVariable;

import app.concurrent.AppLog;
import app.concurrent.HexUtil;
import app.eid.vcard.callback.ChannelCallback;
import app.eid.vcard.result.ApduResponse;
import app.eid.vcard.result.ApiResult;
import app.keymanager.se.SecureChannel;
import app.keymanager.se.helper.SeHelper;
import app.keymanager.se.helper.SimHelper;
import h.i.a.model.ChannelType;
import h.i.a.model.ErrorCodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key manager of the SIM eID applet. openChannel connects the OMA helper for this Android version;
 * its result comes back through CardConnCallback, which registers the helper in the channel map
 * and reports through the open listener. cardConnState: 1 opening, 2 OMA, 3/4/5 ADN modes.
 * sendChannelData sends raw APDUs over a registered channel.
 *
 * The applet's own fingerprint and public-key commands are not known here: isFingerSupported is
 * false and those calls report failure. requestFingerRandom uses ISO 7816 GET CHALLENGE.
 */
public class TmKeyManager extends ConnectionState {
    private static final String TAG = "FroadEID_TmKeyManager";
    public static final String PREFS_NAME = "FroadEID";

    public static volatile String keyVersion;

    public volatile int cardConnState;
    public volatile boolean hasCard;
    public volatile boolean isAdn;
    public SecureChannel simChannel;
    public SecureChannel sesDefaultHelper;
    public SecureChannel sesSystemHelper;
    public SecureChannel sesOmaHelper;
    public SharedPreferences prefs;
    public String phoneTag;

    public int sysVersion = Build.VERSION.SDK_INT;
    public volatile ChannelType channelType;
    public volatile boolean busy;
    public volatile boolean opening;
    public volatile boolean omaOpen;
    public volatile boolean sesFlag;
    public OpenListener openListener;
    public final ConditionVariable condition = new ConditionVariable();
    public final Map<ChannelType, SecureChannel> channelMap = new ConcurrentHashMap<>();
    public final List<String> steps = new ArrayList<>();

    public static TmKeyManager createInstance() {
        return new TmKeyManager();
    }

    public static boolean isBusy(TmKeyManager km) {
        return km.busy;
    }

    public static void setBusy(TmKeyManager km, boolean busy) {
        km.busy = busy;
    }

    public static ConditionVariable getCondition(TmKeyManager km) {
        return km.condition;
    }

    /** ISO 7816 SELECT by name of the active applet AID. */
    public static String getInitCommand(TmKeyManager km) {
        String aid = SecureChannel.activeAid == null ? "" : SecureChannel.activeAid;
        return String.format("00A40400%02X%s", aid.length() / 2, aid);
    }

    public static String getKeyVersion() {
        return keyVersion;
    }

    public static void logStep(TmKeyManager km, String step) {
        AppLog.info(TAG, step);
        synchronized (km.steps) {
            km.steps.add(step);
        }
    }

    public static void setChannelType(TmKeyManager km, ChannelType type) {
        km.channelType = type;
    }

    public static int getSysVersion(TmKeyManager km) {
        return km.sysVersion;
    }

    public static Map<ChannelType, SecureChannel> getChannelMap(TmKeyManager km) {
        return km.channelMap;
    }

    public static OpenListener getOpenListener(TmKeyManager km) {
        return km.openListener;
    }

    public static boolean isOpening(TmKeyManager km) {
        return km.opening;
    }

    public static void setOmaOpen(TmKeyManager km, boolean open) {
        km.omaOpen = open;
    }

    public static void setActiveAid(String aid) {
        SecureChannel.setActiveAid(aid);
    }

    public static void setSesFlag(TmKeyManager km, boolean flag) {
        km.sesFlag = flag;
    }

    /**
     * Starts opening the OMA channel. The outcome reaches callback (through CardConnCallback and
     * the open listener); on success the channel type is added to channelTypes.
     */
    @SuppressWarnings("unchecked")
    public void openChannel(Context context, String deviceType, final ArrayList channelTypes, final ChannelCallback callback) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cardConnState = 1;
        opening = true;
        openListener = new OpenListener() {
            @Override
            public void onChannelResult(boolean isOpen, int type, String msg) {
                opening = false;
                ChannelType opened = channelType;
                if (isOpen && opened != null && !channelTypes.contains(opened)) {
                    channelTypes.add(opened);
                }
                callback.onChannelOpened(isOpen, type, msg);
            }
        };
        logStep(this, "openChannel>>>" + deviceType);
        CardConnCallback connCallback = new CardConnCallback(this);
        if (sysVersion >= Build.VERSION_CODES.P) {
            sesSystemHelper = new SeHelper(context, connCallback);
        } else {
            sesDefaultHelper = new SeHelper(context, connCallback);
        }
    }

    /** Tries the SIM phonebook (ADN) path; the result also goes through CardConnCallback. */
    public boolean openAdnChannel(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        simChannel = new SimHelper(context);
        isAdn = true;
        boolean open = simChannel.isOpen();
        new CardConnCallback(this).onOpenResult(open, open ? "ADN" : "ADN channel not available");
        return open;
    }

    /** Makes sure a channel is current and its applet selected. */
    public void initChannel() throws IOException {
        SecureChannel channel = currentChannel;
        if (channel == null && channelType != null) {
            channel = channelMap.get(channelType);
            currentChannel = channel;
        }
        if (channel == null) {
            throw new IOException("no channel open");
        }
        if (!channel.isOpen() && !channel.selectApplet(SecureChannel.activeAid)) {
            throw new IOException("applet not selectable");
        }
    }

    /** Sends cmd over the channel registered for type; data of a success is the reply as hex. */
    public ApiResult sendChannelData(ChannelType type, byte[] cmd) {
        SecureChannel channel = type == null ? null : channelMap.get(type);
        if (channel == null) {
            return new ApiResult(false, ErrorCodes.CODE_CHANNEL_SELECT_ERROR, ErrorCodes.MSG_CHANNEL_SELECT_ERROR);
        }
        if (!channel.isConnected()) {
            return new ApiResult(false, ErrorCodes.CODE_CHANNEL_NOT_OPEN, ErrorCodes.MSG_CHANNEL_NOT_OPEN);
        }
        if (cmd == null || cmd.length < 4) {
            return new ApiResult(false, ErrorCodes.CODE_FORMAT_ERROR, ErrorCodes.MSG_FORMAT_ERROR);
        }
        if (!channel.transmit(cmd)) {
            return new ApiResult(false, ErrorCodes.CODE_SEND_FAILED, ErrorCodes.MSG_SEND_FAILED);
        }
        byte[] reply = channel.readBytes();
        if (reply == null) {
            return new ApiResult(false, ErrorCodes.CODE_RESERVED_4, ErrorCodes.MSG_RECEIVE_FAILED);
        }
        return new ApiResult(true, ErrorCodes.CODE_SUCCESS, HexUtil.toHex(reply));
    }

    /** ISO 7816 GET CHALLENGE for 8 random bytes. */
    public ApduResponse requestFingerRandom() {
        try {
            initChannel();
            return toResponse(sendCommand("0084000008"));
        } catch (IOException e) {
            return new ApduResponse(-1, null, e.getMessage());
        }
    }

    public boolean isFingerSupported() {
        return false;
    }

    public ApduResponse setFingerprintPubKey(int index, byte[] fpPubKey, byte[] newKeyData) {
        return new ApduResponse(-1, null, "fingerprint commands not available");
    }

    public ApduResponse verifyFingerprint(int index, byte[] sendData) {
        return new ApduResponse(-1, null, "fingerprint commands not available");
    }

    public byte[] getPublicKey(ChannelType type) {
        return new byte[0];
    }

    /** Status 0 with the payload for SW 9000, otherwise the status word as the status. */
    public static ApduResponse toResponse(String replyHex) {
        if (replyHex == null || replyHex.length() < 4) {
            return new ApduResponse(-1, null, ErrorCodes.MSG_RECEIVE_FAILED);
        }
        String sw = replyHex.substring(replyHex.length() - 4);
        String data = replyHex.substring(0, replyHex.length() - 4);
        if ("9000".equals(sw)) {
            return new ApduResponse(0, data, "");
        }
        return new ApduResponse(Integer.parseInt(sw, 16), data, "SW " + sw);
    }

    /** Whether the current channel still reaches a card. */
    public boolean probeCard() {
        SecureChannel channel = currentChannel;
        return channel != null && channel.isConnected();
    }

    /** Drops the registered channels (closing the current one when closeCurrent) before a new open. */
    public void reset(boolean closeCurrent) {
        channelMap.clear();
        channelType = null;
        if (closeCurrent && currentChannel != null) {
            currentChannel.close();
            currentChannel = null;
        }
    }

    public void disconnect() {
        SecureChannel channel = currentChannel;
        currentChannel = null;
        if (channel != null) {
            channel.close();
        }
        hasCard = false;
        cardConnState = 0;
    }

    public void releaseResources() {
        for (SecureChannel helper : new SecureChannel[]{sesDefaultHelper, sesSystemHelper, sesOmaHelper, simChannel}) {
            if (helper != null) {
                helper.close();
            }
        }
        sesDefaultHelper = null;
        sesSystemHelper = null;
        sesOmaHelper = null;
        simChannel = null;
        channelMap.clear();
    }

    /** Result of opening a channel, as CardConnCallback reports it. */
    public interface OpenListener {
        void onChannelResult(boolean isOpen, int type, String msg);
    }
}
