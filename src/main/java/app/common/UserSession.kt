/*
 * Keeps the signed-in user's session values in one process-wide singleton, with each value
 * mirrored in a PrefsStore built from the app context. Every property follows the same pattern.
 * Its getter loads from the store whenever the in-memory field is null or empty. Its setter writes
 * the store first and then the field, so a value set in one run is read back lazily in the next.
 * isLoggedIn and clearToken both go through the token property, so they see the same stored value
 * as other callers.
 */
package app.common

import android.text.TextUtils
import com.privatia.framework.base.BaseApp

/**
 * As an object this has one copy per process. cache is created when the object is first touched,
 * so BaseApp.appContext must already be set by then.
 */
object UserSession {

    /** ===== 持久化存取（PrefsStore） ===== */
    val cache = PrefsStore(BaseApp.appContext)

    /** 存储键 */
    const val tokenKey = "Token"
    /**
     * These names are the store keys the properties read and write. Renaming one leaves values
     * saved under the old name unread.
     */
    const val webTokenKey = "webToken"
    const val userNameKey = "UserName"
    const val userCodeKey = "UserCode"
    const val pumsEmployeeIdKey = "pumsEmployeeId"  //工号
    const val phoneNumberKey = "PhoneNumber"
    const val userTelKey = "UserTel"
    const val userModelKey = "UserModel"
    const val userImageKey = "userImage"
    const val userPositionKey = "userPosition"
    const val userGenderKey = "userGender"
    const val starMeetUrlKey = "starMeetUrl"
    const val newApkVersionKey = "newapkversion"
    const val commonProblemUrlKey = "commonProblemUrl"
    const val buNameKey = "buName"
    const val userDeptKey = "userDept"
    const val mallCodeKey = "mallCode"
    const val cacheHomeKey = "cacheHome"
    const val cacheInfoKey = "cacheInfo"

    /** ---------- Token ---------- */
    // token 实际存于 "user_token" 键下
    var token: String? = ""
        get() {
            // The store is read again on every access while the field stays empty. For example,
            // after token = "abc", later reads return "abc" from memory without touching the
            // store.
            if (TextUtils.isEmpty(field)) {
                field = cache.getString("user_token", "")
            }
            return field
        }
        set(value) {
            // The store is written before the field, so the copy the getter can fall back to
            // already matches the new value.
            cache.putString("user_token", value)
            field = value
        }
    var webToken: String? = ""
        get() {
            // webToken reads and writes through its key constant, while token uses the literal
            // "user_token" instead of tokenKey.
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(webTokenKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(webTokenKey, value)
            field = value
        }

    //清认证（保留其它业务状态）
    fun clearToken() {
        // Assigning null also passes null to the store. The next token read then finds the field
        // empty and reloads "user_token", so isLoggedIn turns false only if the store gives back
        // an empty value. userName and the other fields are left as they were.
        token = null
    }

    /** 是否已登录（以 token 为唯一真相） */
    fun isLoggedIn(): Boolean = !TextUtils.isEmpty(token)

    /** ---------- 用户信息 ---------- */

    var userName: String? = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(userNameKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(userNameKey, value)
            field = value
        }

    var userCode: String? = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(userCodeKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(userCodeKey, value)
            field = value
        }

    //工号（与 userCode 分开，独立缓存）
    var pumsEmployeeId: String? = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(pumsEmployeeIdKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(pumsEmployeeIdKey, value)
            field = value
        }

    /**
     * Starting from null works the same as starting from "". TextUtils.isEmpty treats both as
     * empty, so the first read loads from the store either way.
     */
    var phoneNumber: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(phoneNumberKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(phoneNumberKey, value)
            field = value
        }

    var userTel: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(userTelKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(userTelKey, value)
            field = value
        }

    var userModel: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(userModelKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(userModelKey, value)
            field = value
        }

    var userImage: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(userImageKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(userImageKey, value)
            field = value
        }

    var userPosition: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(userPositionKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(userPositionKey, value)
            field = value
        }

    var userGender: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(userGenderKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(userGenderKey, value)
            field = value
        }

    var starMeetUrl: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(starMeetUrlKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(starMeetUrlKey, value)
            field = value
        }

    var newApkVersion: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(newApkVersionKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(newApkVersionKey, value)
            field = value
        }

    var commonProblemUrl: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(commonProblemUrlKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(commonProblemUrlKey, value)
            field = value
        }

    var buName: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(buNameKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(buNameKey, value)
            field = value
        }

    var userDept: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(userDeptKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(userDeptKey, value)
            field = value
        }

    var mallCode: String? = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(mallCodeKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(mallCodeKey, value)
            field = value
        }

    /**
     * cacheHome and cacheInfo keep whatever string callers set. Nothing here parses or checks it,
     * and setting "" just makes the next read fall back to the store.
     */
    var cacheHome: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(cacheHomeKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(cacheHomeKey, value)
            field = value
        }

    var cacheInfo: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = cache.getString(cacheInfoKey, "")
            }
            return field
        }
        set(value) {
            cache.putString(cacheInfoKey, value)
            field = value
        }
}
