/*
 * Checks user input strings. Each check method shows a toast and returns false when input is empty
 * or badly formed. The is methods only return the match result and show nothing.
 */
package app.common.util

import android.app.Activity
import android.text.TextUtils
import app.common.ToastUtil
import com.privatia.common.R
import java.util.regex.Pattern

/**
 * 输入校验，校验失败时弹出提示
 */
object InputValidator {

    /**
     * The local part is letter-or-digit runs, each optionally followed by one of '-', '|' or '.',
     * ending in a letter or digit. Domain labels may hold one inner hyphen, and the top-level part
     * has two or more letters, so "a.b@x-y.com" matches.
     */
    const val EMAIL_REGEX = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    /**
     * The value must be exactly 18 or 15 characters, all digits.
     */
    const val ID_CARD_REGEX = "(^\\d{18}$)|(^\\d{15}$)"
    /**
     * A landline is 0 plus area code 10, 2x or a three-digit [3-9]xx code, up to three '-' or
     * space separators, then 7 or 8 digits, e.g. "010-12345678". A mobile is an optional 0, then
     * 1, then 3, 5, 8 or 4, then nine digits.
     */
    const val PHONE_REGEX = "^(0(10|2\\d|[3-9]\\d\\d)[- ]{0,3}\\d{7,8}|0?1[3584]\\d{9})$"

    /**
     * The activity is used only to look up the empty-code message.
     */
    fun checkAuthCode(authCode: String, mActivity: Activity): Boolean {
        val msg = mActivity.getString(R.string.common_authcode_empty)
        return if (TextUtils.isEmpty(authCode)) {
            ToastUtil.show(msg)
            false
        } else {
            true
        }
    }

    /**
     * 输入框是否为空，并显示错误信息
     */
    fun checkNotEmpty(str: String, mActivity: Activity, toastString: String): Boolean {
        // 判空处理
        if (StringUtils.isEmpty(str)) {
            // The message comes from the caller rather than a string resource.
            ToastUtil.show(toastString)
            return false
        }
        return true
    }

    fun checkInvitationCode(code: String, mActivity: Activity): Boolean {
        val msg = mActivity.getString(R.string.common_invitation_empty)
        return if (TextUtils.isEmpty(code)) {
            ToastUtil.show(msg)
            false
        } else {
            true
        }
    }

    /**
     * Kotlin == compares string contents, and two nulls count as equal. Emptiness is not checked
     * here.
     */
    fun checkPasswordsMatch(password: String?, verifyPassword: String?, mActivity: Activity): Boolean {
        val msg = mActivity.getString(R.string.common_pwd_verify_same)
        return if (password == verifyPassword) {
            true
        } else {
            ToastUtil.show(msg)
            false
        }
    }

    /**
     * Pattern.matches compiles the regex on every call and requires the whole string to match.
     */
    fun isEmailValid(email: String?): Boolean {
        return Pattern.matches(EMAIL_REGEX, email)
    }

    fun isIdCardValid(email: String?): Boolean {
        return Pattern.matches(ID_CARD_REGEX, email)
    }

    fun isLandlineValid(landline: String?): Boolean {
        return Pattern.matches(PHONE_REGEX, landline)
    }

    fun checkPhoneVerify(phone: String?, mActivity: Activity): Boolean {
        val msg = mActivity.getString(R.string.common_phone_verify)
        val msgEmpty = mActivity.getString(R.string.common_phone_verify_empty)
        // 先判空
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(msgEmpty)
            return false
        }
        // 电话的正则
        val reg = "^((13[0-9])|(14[0-9])|(15([0-9]))|(17[0-9])|(18[0-9]))\\d{8}$"
        val pattern = Pattern.compile(reg)
        val matcher = pattern.matcher(phone)
        if (!matcher.matches()) {
            ToastUtil.show(msg)
        }
        // matches() resets the matcher, so this second call returns the same result as the one
        // that chose the toast.
        return matcher.matches()
    }

    fun isMobileValid(phone: String?, mActivity: Activity): Boolean {
        val phoneRegex = "^((13[0-9])|(14[0-9])|(15([0-9]))|(17[0-9])|(18[0-9]))\\d{8}$"
        // Empty input returns false with no toast. The rule is the same mobile pattern used by
        // checkPhoneVerify.
        if (TextUtils.isEmpty(phone)) return false
        return Pattern.compile(phoneRegex).matcher(phone).matches()
    }

    fun checkPassword(psd: String?, mActivity: Activity): Boolean {
        val msg = mActivity.getString(R.string.common_pwd_verify)
        // 先判空
        if (TextUtils.isEmpty(psd)) {
            // Unlike the other messages, this text is a literal rather than a string resource.
            ToastUtil.show("密码不能为空")
            return false
        }
        // 密码的正则
        val reg = "^[a-zA-Z0-9]{6,10}$"
        val pattern = Pattern.compile(reg)
        val matcher = pattern.matcher(psd)
        if (!matcher.matches()) {
            ToastUtil.show(msg)
        }
        return matcher.matches()
    }

    /**
     * Applies the same format rule as checkPassword with its own empty message. Comparing it with
     * the first password is left to checkPasswordsMatch.
     */
    fun checkPasswordRepeated(repeatedPsd: String?, mActivity: Activity): Boolean {
        val msg = mActivity.getString(R.string.common_pwd_verify)
        // 先判空
        if (TextUtils.isEmpty(repeatedPsd)) {
            ToastUtil.show(mActivity.getString(R.string.common_pwd_repeat_empty))
            return false
        }
        // 密码的正则
        val reg = "^[a-zA-Z0-9]{6,10}$"
        val pattern = Pattern.compile(reg)
        val matcher = pattern.matcher(repeatedPsd)
        if (!matcher.matches()) {
            ToastUtil.show(msg)
        }
        return matcher.matches()
    }
}
