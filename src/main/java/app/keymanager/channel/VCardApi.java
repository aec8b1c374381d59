/*
 * Exposes card operations over a channel held by a TmKeyManager, through one shared instance.
 * openChannel starts OpenChannelTask on a new thread and blocks on mOpenCondition until
 * OpenChannelCallback opens it or three seconds pass. It may then try OpenAdnTask with a
 * ten-second wait. Both tasks record the outcome in mFlag, which the fingerprint methods check
 * before using the key manager. The task classes reach this instance's fields through the static
 * accessors. close clears the channel state and frees the key manager, and release drops the
 * shared instance.
 */
package app.keymanager.channel;

import android.content.Context;
import android.os.ConditionVariable;

import app.eid.vcard.api.CardApi;
import app.concurrent.AppLog;
import app.eid.vcard.concurrent.Task;
import h.i.a.model.ChannelType;
import h.i.a.model.ErrorCodes;
import h.i.a.model.UiccSupportState;
import app.eid.vcard.result.ApduResponse;
import app.eid.vcard.result.ApiResult;
import app.eid.vcard.se.uicc.UiccChecker;

import java.util.ArrayList;

public class VCardApi implements CardApi {
    public static final String TAG = "FroadEID_VCardApi_FFT";
    public Context mContext;
    /**
     * Shared instance, created by the first getInstance call and set back to null by release.
     */
    public static VCardApi mVCardApiFFT;
    /**
     * Created by whichever of openChannel, transmit or the fingerprint methods runs first;
     * getPubKey never creates it, and close sets it back to null.
     */
    public TmKeyManager mTmKeyManager;
    /**
     * 检测到是否插卡
     */
    public boolean mFlag;
    /**
     * 存储通道类型
     */
    public ArrayList<ChannelType> mListChannelType;
    /**
     * 主线程等待通道打开信息回调完成
     */
    public ConditionVariable mOpenCondition = new ConditionVariable();
    /**
     * Holds the task most recently started by openChannel.
     */
    public Task mOpenRunnable;
    public static final String VERSION = "V2.2.5";

    public static Context getContext(VCardApi api) {
        return api.mContext;
    }

    public static ArrayList getChannelTypeList(VCardApi api) {
        return api.mListChannelType;
    }

    public static boolean isHasCard(VCardApi api) {
        return api.mFlag;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setHasCard(VCardApi api, boolean hasCard) {
        api.mFlag = hasCard;
        return hasCard;
    }

    public static ConditionVariable getOpenCondition(VCardApi api) {
        return api.mOpenCondition;
    }

    public static TmKeyManager getKeyManager(VCardApi api) {
        return api.mTmKeyManager;
    }

    /**
     * A context is stored only while mContext is null, so later calls keep the first non-null
     * context passed in, until release discards the instance.
     */
    public static VCardApi getInstance(Context context) {
        AppLog.debug(TAG, "getInstance");
        if (mVCardApiFFT == null) {
            mVCardApiFFT = new VCardApi();
        }
        if (mVCardApiFFT.mContext == null) {
            AppLog.debug(TAG, "getInstance>>>mVCardApiFFT.mContext == null");
            mVCardApiFFT.mContext = context;
        }
        return mVCardApiFFT;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static void setDebugMode(boolean isDebug) {
        int level = isDebug ? 1 : 0;
        AppLog.setLevel(level);
    }

    @Override
    public ArrayList<ChannelType> openChannel(String deviceType) {
        AppLog.debug(TAG, "openChannel");
        if (mTmKeyManager == null) {
            AppLog.debug(TAG, "mTmKeyManager is null");
            mTmKeyManager = TmKeyManager.createInstance();
        }
        AppLog.debug(TAG, "mTmKeyManager:" + mTmKeyManager.hashCode() + ">>>hasCard:" + mFlag);
        // When a card was already found and a list exists, the cached list is returned without
        // opening the channel again.
        if (this.mFlag) {
            if (this.mListChannelType != null) {
                return this.mListChannelType;
            }
        }
        // A new list replaces the old one before the task starts. The task reads the list through
        // getChannelTypeList, so the task and getChannelType see the same object.
        this.mListChannelType = new ArrayList<ChannelType>();
        mOpenRunnable = new OpenChannelTask(this, deviceType);
        new Thread(mOpenRunnable).start();
        mOpenCondition.close();
        // block returns false when 3000 ms pass without the condition opening. That value is only
        // logged, and mFlag alone decides the result.
        boolean noOpenTimeOut = this.mOpenCondition.block(3000);
        AppLog.debug(TAG, "openChannel111>>>noOpenTimeOut:" + noOpenTimeOut + ">>>hasCard:" + this.mFlag);
        AppLog.debug(TAG, "openChannel111>>>isEIDTransModel:" + ConnectionState.isEidTransModel +
                ">>>isCanOpenADN:" + ConnectionState.isCanOpenAdn);
        // The ADN attempt runs only when the first attempt left mFlag false, isEidTransModel is
        // false and isCanOpenAdn is true. It then waits up to 10,000 ms for OpenAdnTask.
        if (!ConnectionState.isEidTransModel && !this.mFlag && ConnectionState.isCanOpenAdn) {
            mOpenRunnable = new OpenAdnTask(this);
            new Thread(mOpenRunnable).start();
            mOpenCondition.close();
            boolean tms = this.mOpenCondition.block(10 * 1000);//10s
            AppLog.debug(TAG, "openChannel222>>>noOpenTimeOut:" + tms + ">>>hasCard:" + this.mFlag);
        }

        // Without a card the caller gets null rather than the list, so null means no channel could
        // be opened.
        if (!mFlag) {
            return null;
        }
        AppLog.debug(TAG, "openChannel>>>channelTypeList:" +
                (this.mListChannelType != null && this.mListChannelType.size() != 0
                        ? this.mListChannelType.get(0) : "null"));
        return this.mListChannelType;
    }

    @Override
    public ArrayList<ChannelType> getChannelType() {
        AppLog.debug(TAG, "getChannelType>>>channelTypeList:" +
                (mListChannelType != null && mListChannelType.size() != 0 ? mListChannelType.get(0) : "null"));
        return mListChannelType;
    }

    /**
     * Does not check mFlag: data goes straight to the key manager, which is created here if
     * needed.
     */
    @Override
    public ApiResult transmit(ChannelType channelType, byte[] cmd) {
        if (mTmKeyManager == null) {
            mTmKeyManager = TmKeyManager.createInstance();
        }
        return mTmKeyManager.sendChannelData(channelType, cmd);
    }

    @Override
    public UiccSupportState getUiccState() {
        return UiccChecker.uiccState;
    }

    @Override
    public ApiResult getFingerRandom() {
        if (mTmKeyManager == null) {
            mTmKeyManager = TmKeyManager.createInstance();
        }
        AppLog.debug(TAG, "getFingerRandom>>>hasCard:" + mFlag);
        if (!mFlag) {
            return new ApiResult(false, ErrorCodes.CODE_CHANNEL_NOT_OPEN, "通道打开失败");
        }
        ApduResponse apduResponse = mTmKeyManager.requestFingerRandom();
        int status = apduResponse.getStatusCode();
        // Status 0 counts as success, and the reply's data becomes the payload. Any other status
        // returns the reply's message with CODE_OTHER_ERROR.
        if (status == 0) {
            return new ApiResult(true, ErrorCodes.CODE_SUCCESS, apduResponse.getData());
        } else {
            return new ApiResult(false, ErrorCodes.CODE_OTHER_ERROR, apduResponse.getMessage());
        }
    }

    @Override
    public boolean checkFingerSupport() {
        if (mTmKeyManager == null) {
            mTmKeyManager = TmKeyManager.createInstance();
        }
        AppLog.debug(TAG, "checkFingerSupport>>>hasCard:" + mFlag);
        // Without a card this returns false without asking the key manager.
        if (!mFlag) {
            return false;
        }
        if (mTmKeyManager.isFingerSupported()) {
            return true;
        }
        return false;
    }

    @Override
    public ApiResult setFingerPubKey(int index, byte[] fpPubKey, byte[] newKeyData) {
        if (mTmKeyManager == null) {
            mTmKeyManager = TmKeyManager.createInstance();
        }
        AppLog.debug(TAG, "setFingerPubKey>>>hasCard:" + mFlag);
        if (!mFlag) {
            return new ApiResult(false, ErrorCodes.CODE_CHANNEL_NOT_OPEN, "通道打开失败");
        }
        ApduResponse apduResponse = mTmKeyManager.setFingerprintPubKey(index, fpPubKey, newKeyData);
        int status = apduResponse.getStatusCode();
        // Like getFingerRandom, but both outcomes carry fixed text instead of the reply's data or
        // message.
        if (status == 0) {
            return new ApiResult(true, ErrorCodes.CODE_SUCCESS, "设置指纹认证功能成功");
        } else {
            return new ApiResult(false, ErrorCodes.CODE_OTHER_ERROR, "设置指纹认证功能失败");
        }
    }

    @Override
    public ApiResult verifyFinger(int index, byte[] sendData) {
        if (mTmKeyManager == null) {
            mTmKeyManager = TmKeyManager.createInstance();
        }
        AppLog.debug(TAG, "verifyFinger>>>hasCard:" + mFlag);
        if (!mFlag) {
            return new ApiResult(false, ErrorCodes.CODE_CHANNEL_NOT_OPEN, "通道打开失败");
        }
        // Status 0 from the key manager is success; every other value is reported as a failed
        // check.
        ApduResponse apduResponse = mTmKeyManager.verifyFingerprint(index, sendData);
        int status = apduResponse.getStatusCode();
        if (status == 0) {
            return new ApiResult(true, ErrorCodes.CODE_SUCCESS, "指纹认证成功");
        } else {
            return new ApiResult(false, ErrorCodes.CODE_OTHER_ERROR, "指纹认证失败");
        }
    }

    @Override
    public String getKeyVersion() {
        return TmKeyManager.getKeyVersion();
    }

    @Override
    public byte[] getPubKey(ChannelType channelType) {
        // Returns an empty array instead of null when no key manager exists, for example after
        // close.
        if (mTmKeyManager == null) {
            return new byte[0];
        }
        return mTmKeyManager.getPublicKey(channelType);
    }

    @Override
    public void close() {
        // Resetting mFlag and the list makes the next openChannel skip its cache and open again.
        // Setting the key manager to null makes the next call create a new one.
        this.mFlag = false;
        this.mListChannelType = null;
        if (mTmKeyManager != null) {
            mTmKeyManager.disconnect();
            mTmKeyManager.releaseResources();
            mTmKeyManager = null;
        }
    }

    @Override
    public void release() {
        // Only clears the shared reference; this object's fields are left as they are, and the
        // next getInstance builds a new instance.
        mVCardApiFFT = null;
    }
}
