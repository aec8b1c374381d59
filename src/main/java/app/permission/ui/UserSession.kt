/*
 * Reads and writes session and app settings as key-value entries through PrefsStore, and creates a
 * new store on every call. Getters return a default when a key is missing: an empty string for
 * text and false for the booleans, except the remember flag. The token is written both to the
 * in-memory token in app.common.UserSession and to storage. Clearing it writes an empty string
 * rather than removing the key.
 */
package app.permission.ui

import android.content.Context
import app.attachment.KeFuData
import app.common.PrefsStore
import app.common.UserSession as TokenStore

object UserSession {

    fun isPrivacyDialogShown():Boolean {
        // Methods without a context use the no-argument PrefsStore constructor, while the rest
        // pass the caller's context.
        val prefsStore = PrefsStore()
        return prefsStore.getBoolean("APP_PRIVACY_DIALOG", false)
    }

    fun setPrivacyDialogShown(show: Boolean) {
        val prefsStore = PrefsStore()
        prefsStore.putBoolean("APP_PRIVACY_DIALOG", show)
    }

    fun getBaseUrl():String? {
        val prefsStore = PrefsStore()
        return prefsStore.getString("BASE_URL_KEY", "")
    }

    fun setBaseUrl(baseUrl: String) {
        val prefsStore = PrefsStore()
        prefsStore.putString("BASE_URL_KEY", baseUrl)
    }

    fun setKefuInfo(context: Context, info: KeFuData?) {
        val prefsStore = PrefsStore(context)
        // The entry is stored as JSON, so getKefuInfo must parse it back into the same KeFuData
        // type.
        val json = JsonUtils.toJson(info)
        prefsStore.putString("kefu_info", json)
    }

    fun getKefuInfo(context: Context): KeFuData? {
        val prefsStore = PrefsStore(context)

        val json = prefsStore.getString("kefu_info", "")
        // An empty or missing entry yields null rather than an empty KeFuData object.
        return if (!json.isNullOrEmpty()) {
            JsonUtils.fromJson(json, KeFuData::class.java)
        } else {
            null
        }
    }

    fun getUserAccount(context: Context):String? {
        val prefsStore = PrefsStore(context)
        return prefsStore.getString("user_account", "")
    }

    fun setUserAccount(value: String?, context: Context) {
        val prefsStore = PrefsStore(context)
        prefsStore.putString("user_account", value)
    }

    fun getUserPwd(context: Context):String? {
        val prefsStore = PrefsStore(context)
        return prefsStore.getString("user_pwd", "")
    }

    fun setUserPwd(value: String?, context: Context) {
        val prefsStore = PrefsStore(context)
        prefsStore.putString("user_pwd", value)
    }

    fun getUserToken(context: Context):String? {
        val prefsStore = PrefsStore(context)
        return prefsStore.getString("user_token", "")
    }

    fun setUserToken(value: String?, context: Context) {
        // A null value is ignored entirely and leaves both stores unchanged. An empty string is
        // stored, which is how clearSession and clearToken clear the token.
        if (value != null) {
            TokenStore.token = ""
            TokenStore.token = value
            val prefsStore = PrefsStore(context)
            prefsStore.putString("user_token", value)
        }
    }

    fun getUserPhone(context: Context):String? {
        val prefsStore = PrefsStore(context)
        return prefsStore.getString("user_phone", "")
    }

    fun setUserPhone(value: String?, context: Context) {
        val prefsStore = PrefsStore(context)
        prefsStore.putString("user_phone", value)
    }

    fun getAppVersion(context: Context):String? {
        val prefsStore = PrefsStore(context)
        return prefsStore.getString("app_version", "")
    }

    fun setAppVersion(version: String, context: Context) {
        val prefsStore = PrefsStore(context)
        prefsStore.putString("app_version", version)
    }



    fun getRememberUser(context: Context):Boolean {
        val prefsStore = PrefsStore(context)
        // Defaults to true, so the user is remembered until this is explicitly turned off.
        return prefsStore.getBoolean("user_remember", true)
    }

    fun setRememberUser(value: Boolean, context: Context) {
        val prefsStore = PrefsStore(context)
        prefsStore.putBoolean("user_remember", value)
    }


    /**
     * Empties the token and the stored app version. The account, password, phone and remember flag
     * are kept.
     */
    fun clearSession(context: Context) {
        TokenStore.token = ""
        setUserToken("", context)
        setAppVersion("", context)
    }

    fun clearToken(context: Context) {
        setUserToken("", context)
    }


}
