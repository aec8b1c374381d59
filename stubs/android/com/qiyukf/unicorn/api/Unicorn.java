// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the SDK's entry point. It keeps
// what the app configures (options, image loader, event handlers, the visitor's user info) and opens a plain chat
// screen (ServiceMessageActivity) titled as asked, showing the visitor card the agent would see. There is no QiYu
// service behind it, so nothing typed there reaches an agent.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Unicorn {
    /** Code given to onFailed when config/initSdk have not run. */
    public static final int CODE_NOT_INITIALIZED = 1000;
    /** Code given to onFailed for user info without a user id. */
    public static final int CODE_BAD_USER = 414;
    /** The event types whose handler the SDK asks the app's EventProcessFactory for at start. */
    public static final int EVENT_TYPE_COUNT = 6;

    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static String language = "";
    private static String country = "";
    private static boolean started;
    private static YSFUserInfo user;
    private static String sessionId;
    private static final List<String> messages = new ArrayList<>();

    private Unicorn() {
    }

    /**
     * Keeps the app's key, options and image loader, as at a fresh start of the app's process: no user, no session,
     * not started. False without a context or key.
     */
    public static synchronized boolean config(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        if (context == null || TextUtils.isEmpty(key)) return false;
        started = false;
        user = null;
        sessionId = null;
        messages.clear();
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appKey = key;
        options = ysfOptions != null ? ysfOptions : new YSFOptions();
        imageLoader = loader;
        return true;
    }

    /** Language and country of the SDK's own texts; empty keeps the device's. */
    public static synchronized void setLocalLanguage(String lang, String ctry) {
        language = lang == null ? "" : lang;
        country = ctry == null ? "" : ctry;
    }

    /**
     * Starts the SDK once config has run: asks the options' event factory for its handler of each event type
     * (0 .. EVENT_TYPE_COUNT-1); no event comes here, so none is kept. False before config.
     */
    public static synchronized boolean initSdk() {
        if (options == null) return false;
        if (options.sdkEvents != null && options.sdkEvents.eventProcessFactory != null) {
            for (int type = 0; type < EVENT_TYPE_COUNT; type++) options.sdkEvents.eventProcessFactory.eventOf(type);
        }
        started = true;
        return true;
    }

    public static synchronized boolean isInitialized() {
        return started;
    }

    /** Sets (or with null clears) the visitor, with no report back. */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return setUserInfo(userInfo, null);
    }

    /**
     * Sets the visitor the chat is for; null clears it. Refused (onFailed) before initSdk, and for user info without a
     * user id. The callback hears the result before this returns.
     */
    public static boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        int failure = 0;
        synchronized (Unicorn.class) {
            if (!started) {
                failure = CODE_NOT_INITIALIZED;
            } else if (userInfo != null && TextUtils.isEmpty(userInfo.userId)) {
                failure = CODE_BAD_USER;
            } else {
                user = userInfo;
            }
        }
        if (callback != null) {
            if (failure != 0) callback.onFailed(failure);
            else callback.onSuccess(null);
        }
        return failure == 0;
    }

    /** The visitor set last, or null. */
    public static synchronized YSFUserInfo getUserInfo() {
        return user;
    }

    /**
     * Opens the chat screen titled title for a new session from source. Needs initSdk; a context that is not an
     * Activity starts it in a new task.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent;
        synchronized (Unicorn.class) {
            if (!started || context == null) return;
            sessionId = UUID.randomUUID().toString();
            messages.clear();
            intent = new Intent(context, ServiceMessageActivity.class)
                    .putExtra(ServiceMessageActivity.EXTRA_TITLE, title)
                    .putExtra(ServiceMessageActivity.EXTRA_SESSION_ID, sessionId)
                    .putExtra(ServiceMessageActivity.EXTRA_SOURCE_TITLE, source == null ? null : source.title)
                    .putExtra(ServiceMessageActivity.EXTRA_SOURCE_URI, source == null ? null : source.uri);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The open session's id, or null before openServiceActivity. */
    public static synchronized String getSessionId() {
        return sessionId;
    }

    /** The open session's messages as shown, oldest first. */
    public static synchronized List<String> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }

    /** Used by MessageService: adds a product card to the open session. */
    public static boolean addProductMessage(String session, ProductDetail detail) {
        synchronized (Unicorn.class) {
            if (detail == null || session == null || !session.equals(sessionId)) return false;
            messages.add("[商品] " + detail.getTitle() + (TextUtils.isEmpty(detail.getDesc()) ? "" : " " + detail.getDesc()));
        }
        ServiceMessageActivity.refreshOpen();
        return true;
    }
}
