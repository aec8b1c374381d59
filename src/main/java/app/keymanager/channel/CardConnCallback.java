/*
 * Reacts to card-connection callbacks by changing the shared TmKeyManager state. onOpenResult
 * handles the ADN-side open and sets cardConnState to 3, 4 or 5 from the static SIM and SMS flags.
 * onOmaOpenResult handles the OMA open: it picks an OMA helper by Android version and
 * OmaDefaultOpenState, stores it in the channel map and notifies the open listener. cardConnState
 * orders the two paths. After OMA sets it to 2, ADN results are ignored; after ADN sets 3 to 5,
 * OMA results only release the spare helpers.
 */
package app.keymanager.channel;

import android.content.SharedPreferences;
import android.os.Build;

import app.keymanager.listener.CardConnListener;
import h.i.a.model.ChannelType;
import app.keymanager.se.helper.SeHelper;
import app.keymanager.se.helper.SimHelper;
import app.concurrent.AppLog;

public class CardConnCallback implements CardConnListener {
    private static final String TAG = "AcmeEID_TmKeyManager";

    /**
     * Both callbacks read and overwrite this manager's public fields (cardConnState, hasCard,
     * isAdn, currentChannel and the helpers) directly; this class keeps no state of its own.
     */
    public final TmKeyManager keyManager;

    public CardConnCallback(TmKeyManager keyManager) {
        this.keyManager = keyManager;
    }

    /**
     * Handles the ADN-side open result. It returns early once the OMA path has set cardConnState
     * to 2, so a later ADN result never replaces an OMA channel.
     */
    @Override
    public void onOpenResult(boolean isSuccess, String msg) {
        if (keyManager.cardConnState == 2) {
            //已经是打开Oma的通道

            AppLog.info(TAG,"ADN_OPEN_SUCCESS>>>cardConnState == CardConnState.CARDCONN_SUCCESS_OMA");

            return;
        }
        if (isSuccess) {
            keyManager.hasCard = true;
            AppLog.info(TAG,"ADN_OPEN_SUCCESS>>>msg:" + msg);
            TmKeyManager.logStep(keyManager,"ADN_OPEN_SUCCESS>>>initSmsHelper");
            AppLog.info(TAG,"isADN:" + keyManager.isAdn);
            // Only the ADN case switches currentChannel to simChannel. SIM mode gives state 3,
            // otherwise SMS gives 4, otherwise 5; for example isSimMode false and isSms true
            // leaves cardConnState at 4.
            if (keyManager.isAdn) {
                AppLog.info(TAG,"isSMS:" + BaseKeyManager.isSms);
                keyManager.currentChannel = keyManager.simChannel;
                if (BaseKeyManager.isSimMode) {
                    keyManager.cardConnState = 3;
                }else {
                    if (BaseKeyManager.isSms) {
                        keyManager.cardConnState = 4;
                    } else {
                        keyManager.cardConnState = 5;

                        // Reads the stored tag, defaulting to "tag", and writes it straight back
                        // so the key exists from then on; commit() writes synchronously before the
                        // tag is handed to the SIM helper.
                        keyManager.phoneTag = keyManager.prefs.getString("PHONETAGKEY", "tag");
                        SharedPreferences.Editor editor = keyManager.prefs.edit();
                        editor.putString("PHONETAGKEY",keyManager.phoneTag);
                        editor.commit();
                        // simChannel may be null here even though currentChannel was just set to
                        // it; when present it is cast to SimHelper.
                        if (keyManager.simChannel != null) {
                            ((SimHelper)keyManager.simChannel).setTag(keyManager.phoneTag);
                        }
                    }
                }

            }

        } else {
            // A failed open only logs: no field changes and the open listener is not called.
            AppLog.error(TAG,"CARD_CONNECT_FAIL>>>msg:" + msg);
            TmKeyManager.logStep(keyManager,"CARD_CONNECT_FAIL>>>initSmsHelper");
            AppLog.info(TAG,"isADN:" + keyManager.isAdn);
        }
    }

    /**
     * Handles the OMA open result. Wherever a helper is chosen, API 28 (P) and up takes
     * sesSystemHelper; below that, OmaDefaultOpenState picks sesOmaHelper when true and
     * sesDefaultHelper when false.
     */
    @Override
    public void onOmaOpenResult(boolean isSuccess, boolean OmaDefaultOpenState, String msg) {
        AppLog.info(TAG, "mCardConCallBack>>>OmaDefaultOpenState>>>当前线程ID：" + Thread.currentThread().getId());
        AppLog.info(TAG,"mCardConCallBack>>>OmaDefaultOpenState>>>isSuccess:" + isSuccess + ">>>msg:" + msg + ">>>cardConnState:" + keyManager.cardConnState);
        // States 3 to 5 mean the ADN path already holds the card. A successful OMA open then only
        // releases the default and system helpers, and each finally block nulls its field even
        // when close() throws, so neither is closed twice.
        if (keyManager.cardConnState == 3
                || keyManager.cardConnState == 4
                || keyManager.cardConnState == 5
        ) {
            if (isSuccess) {
                if (keyManager.sesDefaultHelper != null) {
                    try {
                        keyManager.sesDefaultHelper.close();
                    } catch (Exception e) {
                        AppLog.info(TAG,"mCardConCallBack>>>OmaDefaultOpenState>>>sesDefaultHelper.close>>>Exception:" + e.getMessage());
                    } finally {
                        keyManager.sesDefaultHelper = null;
                    }
                }
                if (keyManager.sesSystemHelper != null) {
                    try {
                        keyManager.sesSystemHelper.close();
                    } catch (Exception e) {
                        AppLog.info(TAG,"mCardConCallBack>>>OmaDefaultOpenState>>>sesSystemHelper.close>>>Exception:" + e.getMessage());
                    } finally {
                        keyManager.sesSystemHelper = null;
                    }
                }
            }
            return;
        }

        if (isSuccess) {
            // State 1 registers the chosen OMA helper and reports success with 2 and "OMA",
            // without touching isAdn, currentChannel or cardConnState.
            if (keyManager.cardConnState == 1) {
                TmKeyManager.setChannelType(keyManager, ChannelType.CHANNEL_OMA);
                if (TmKeyManager.getSysVersion(keyManager) >= Build.VERSION_CODES.P) {//9.0以上
                    TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesSystemHelper);
                } else {
                    if (OmaDefaultOpenState) {
                        TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesOmaHelper);
                    } else {
                        TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesDefaultHelper);
                    }
                }
                AppLog.info(TAG,"OMA sesDefaultHelper模式打开通道成功,UICC 连接成功，记录OMA通道状态,msg:" + msg);
                TmKeyManager.logStep(keyManager,"OMA_OPEN_SUCCESS>>>initSESDefaultHelper");

                TmKeyManager.getOpenListener(keyManager).onChannelResult(true, 2, "OMA");
            } else {
                AppLog.info(TAG,"OMA sesDefaultHelper模式打开通道成功,msg:" + msg);
                TmKeyManager.logStep(keyManager,"OMA_OPEN_SUCCESS>>>initSESDefaultHelper");
                // Any other state hands the card to OMA: clearing isAdn and setting state 2 makes
                // later onOpenResult calls return early.
                keyManager.isAdn = false;
                keyManager.cardConnState = 2;
                AppLog.info(TAG,"OmaDefaultOpenState>>>sysVersion:" + TmKeyManager.getSysVersion(keyManager));

                if (TmKeyManager.getSysVersion(keyManager) >= Build.VERSION_CODES.P) {//9
                    keyManager.currentChannel = keyManager.sesSystemHelper;
                } else {
                    keyManager.currentChannel = OmaDefaultOpenState ? keyManager.sesOmaHelper : keyManager.sesDefaultHelper;
                }

                TmKeyManager.logStep(keyManager,"OMA_OPEN_SUCCESS>>>hasCard:" + keyManager.hasCard);
                // With OMA enabled, an already recorded card means this path has run before, so it
                // returns without registering or reporting again.
                if(BaseKeyManager.isOmaEnabled) {
                    if (keyManager.hasCard) {
                        return;
                    }
                    keyManager.hasCard = true;

                    // Clears the active AID before the OMA channel is registered.
                    TmKeyManager.setActiveAid("");

                    TmKeyManager.setChannelType(keyManager, ChannelType.CHANNEL_OMA);
                    if (TmKeyManager.getSysVersion(keyManager) < Build.VERSION_CODES.P) {//9.0以前
                        if (OmaDefaultOpenState) {
                            TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesOmaHelper);
                        } else {
                            TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesDefaultHelper);
                        }
                    } else {//9.0以上
                        TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesSystemHelper);
                    }

                    TmKeyManager.getOpenListener(keyManager).onChannelResult(true, 2, "OMA");
                }else {
                    // With OMA not enabled, a result that arrives while an open is still in
                    // progress is dropped.
                    if (TmKeyManager.isOpening(keyManager) == true) {//正在打开OMA通道则不处理
                        return;
                    }

                    // A card already known is reset first, then marked open and registered the
                    // same way as in the other branches.
                    if (keyManager.hasCard) {
                        keyManager.reset(false);
                        TmKeyManager.setOmaOpen(keyManager, true);
                        TmKeyManager.setActiveAid("");

                        TmKeyManager.setChannelType(keyManager, ChannelType.CHANNEL_OMA);
                        if (TmKeyManager.getSysVersion(keyManager) < Build.VERSION_CODES.P) {//9.0以前
                            if (OmaDefaultOpenState) {
                                TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesOmaHelper);
                            } else {
                                TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesDefaultHelper);
                            }
                        } else {//9.0以上
                            TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesSystemHelper);
                        }

                        TmKeyManager.getOpenListener(keyManager).onChannelResult(true, 2, "OMA");
                    } else {
                        // With no card known yet, it probes for one. If none is found, the helper
                        // just made current is closed, close errors are only logged, and nothing
                        // is reported.
                        keyManager.hasCard = keyManager.probeCard();
                        if (keyManager.hasCard == false) {//SIM卡不存在
                            if (keyManager.currentChannel != null) {
                                AppLog.info(TAG,"OMA_OPEN_SUCCESS>>>simHelper.close>>>" + keyManager.currentChannel);
                                try {
                                    keyManager.currentChannel.close();
                                } catch (Exception e) {
                                    AppLog.info(TAG,"OMA_OPEN_SUCCESS>>>simHelper.close>>>Exception:" + e.getMessage());
                                }
                            }

                            return;
                        }
                        TmKeyManager.setOmaOpen(keyManager, true);
                        TmKeyManager.setActiveAid("");

                        TmKeyManager.setChannelType(keyManager, ChannelType.CHANNEL_OMA);
                        if (TmKeyManager.getSysVersion(keyManager) < Build.VERSION_CODES.P) {//9.0以前
                            if (OmaDefaultOpenState) {
                                TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesOmaHelper);
                            } else {
                                TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesDefaultHelper);
                            }
                        } else {//9.0以上
                            TmKeyManager.getChannelMap(keyManager).put(ChannelType.CHANNEL_OMA, keyManager.sesSystemHelper);
                        }

                        TmKeyManager.getOpenListener(keyManager).onChannelResult(true, 2, "OMA");
                    }
                }
            }
        } else {
            AppLog.error(TAG,"OMA sesDefaultHelper模式打开通道失败>>>msg:" + msg);
            // Failures are acted on only outside states 1 and 2. Below Android 9 with a default
            // helper, the helper's count is reset and failure is reported only when
            // getInitSeCount() then returns 0. On 9 and up with a system helper, it is reported at
            // once. In the remaining cases it is reported only below 9 with a non-null OMA helper;
            // every other case returns without notice.
            if (keyManager.cardConnState != 1 && keyManager.cardConnState != 2) {
                if (TmKeyManager.getSysVersion(keyManager) < Build.VERSION_CODES.P && keyManager.sesDefaultHelper != null) {
                    ((SeHelper)keyManager.sesDefaultHelper).resetCount();
                    int count = ((SeHelper)keyManager.sesDefaultHelper).getInitSeCount();
                    AppLog.info(TAG,"getInitSeCount:" + count);
                    if(count == 0) {
                    }else{
                        return;
                    }
                } else if (TmKeyManager.getSysVersion(keyManager) >= Build.VERSION_CODES.P && keyManager.sesSystemHelper != null) {

                } else if (TmKeyManager.getSysVersion(keyManager) < Build.VERSION_CODES.P || keyManager.sesSystemHelper == null) {
                    if (TmKeyManager.getSysVersion(keyManager) >= Build.VERSION_CODES.P || keyManager.sesOmaHelper == null) {
                        return;
                    }
                }
                // Clears the SES flag before telling the listener, with code 0, that the OMA open
                // failed.
                TmKeyManager.setSesFlag(keyManager, false);
                TmKeyManager.getOpenListener(keyManager).onChannelResult(false, 0, "OMA模式打开通道失败");
            }
        }
    }
}
