/*
 * Lets the user change the login password. The three password fields are read and trimmed, then
 * checked by checkParams. If they pass, they are sent as a JSON object to the presenter under the
 * request tag SUCCESS_CODE. The presenter answers through showResult or showError, and only a
 * result carrying that same tag shows a success toast and closes the screen. Two boolean fields
 * record whether the new and confirm fields are masked; onClickEvent flips one when its eye icon
 * is tapped, re-applies the mask through a local EditText extension and swaps the icon.
 */
package com.rallenix.collectionpay.ui.activity.mine.setting

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.common.ToastUtil
import app.common.util.InputValidator
import app.permission.ui.DebouncedClickListener
import com.rallenix.collectionpay.R
import app.contract.ModifyPwdContract
import app.account.verify.ProfileSubmitPresenter as ModifyPwdPresenter
import com.google.gson.JsonObject
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar

class ModifyPwdActivity : BaseMvpActivity<ModifyPwdPresenter>(), ModifyPwdContract.ModifyPwdView {

    /**
     * 密码是否隐藏
     */
    var pwdIsHide = true
    /**
     * Same role as pwdIsHide, but for the confirm field; both start true, so initView masks both
     * fields at first.
     */
    var pwdCheckIsHide = true

    companion object {
        /**
         * This value (100) is passed as the request tag to modifyLoginPwd and compared again in
         * showResult; results with any other tag are ignored.
         */
        private val SUCCESS_CODE = 100
    }

    override fun showError(tag: Int, msg: String?) {
        // A null message shows no toast at all.
        msg?.let {
            ToastUtil.showError(it)
        }
    }

    override fun showResult(tag: Int, data: Any?) {
        if (tag == SUCCESS_CODE) {
            ToastUtil.showSuccess("密码修改成功")
            // The screen closes only after a tagged success.
            finish()
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))

        // 标题栏
        initTitle()

        // 提交
        findViewById<Button>(R.id.modify_pwd_btn).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                // Fields are read again after validation with the same trim, so the values sent
                // match the values checked; for example, " abc " is sent as "abc".
                if (checkParams()) {
                    val oldPwd = findViewById<EditText>(R.id.modify_old_pwd_edit).text.toString().trim()
                    val newPwd = findViewById<EditText>(R.id.modify_pwd_new_edit).text.toString().trim()
                    val newPwdAgain = findViewById<EditText>(R.id.modify_pwd_confirm_edit).text.toString().trim()
                    val params = JsonObject()
                    params.addProperty("oldPassword", oldPwd)              // 当前登录密码
                    params.addProperty("newPassword", newPwd)              // 新登录密码
                    params.addProperty("confirmPassword", newPwdAgain)              // 重复密码

                    // The outcome arrives later through showResult or showError, carrying this
                    // same tag.
                    presenter.modifyLoginPwd(SUCCESS_CODE, params)
                }
            }
        })

        // 查看密码
        initClickListeners(com.gaoji.lyf.R.id.modify_pwd_new_see_img, com.gaoji.lyf.R.id.modify_pwd_confirm_see_img)

        // Applies the starting masked state to both fields; the old-password field has no eye
        // toggle here.
        findViewById<EditText>(R.id.modify_pwd_new_edit).setTransformationMethod(pwdIsHide)
        findViewById<EditText>(R.id.modify_pwd_confirm_edit).setTransformationMethod(pwdCheckIsHide)
    }

    override fun onClickEvent(view: View?) {
        super.onClickEvent(view)
        when (view?.id) {
            com.gaoji.lyf.R.id.modify_pwd_new_see_img -> {
                // Each tap flips the flag: true becomes false, which shows plain text and the
                // eye_on icon, and the next tap restores the mask and eye_off.
                pwdIsHide = !pwdIsHide
                findViewById<EditText>(R.id.modify_pwd_new_edit).setTransformationMethod(pwdIsHide)

                if (pwdIsHide) {
                    findViewById<ImageView>(R.id.modify_pwd_new_see_img).setImageResource(R.mipmap.icon_eye_off)
                } else {
                    findViewById<ImageView>(R.id.modify_pwd_new_see_img).setImageResource(R.mipmap.icon_eye_on)
                }
            }
            com.gaoji.lyf.R.id.modify_pwd_confirm_see_img -> {
                pwdCheckIsHide = !pwdCheckIsHide
                findViewById<EditText>(R.id.modify_pwd_confirm_edit).setTransformationMethod(pwdCheckIsHide)

                if (pwdCheckIsHide) {
                    findViewById<ImageView>(R.id.modify_pwd_confirm_see_img).setImageResource(R.mipmap.icon_eye_off)
                } else {
                    findViewById<ImageView>(R.id.modify_pwd_confirm_see_img).setImageResource(R.mipmap.icon_eye_on)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_modify_pwd_dianyin

    override fun registerPresenter() = ModifyPwdPresenter::class.java

    /**
     * 标题栏
     */
    private fun initTitle() {
        findViewById<NativeTitleBar>(R.id.modify_title).setTitle("修改登录密码")
        findViewById<NativeTitleBar>(R.id.modify_title).setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * 验证参数
     */
    private fun checkParams(): Boolean {
        val oldPwd = findViewById<EditText>(R.id.modify_old_pwd_edit).text.toString().trim()
        // Each check returns false at the first failing field, so the fields are examined in order
        // and later ones are skipped.
        if (!InputValidator.checkNotEmpty(oldPwd, this, "请输入旧密码")) return false

        val newPwd = findViewById<EditText>(R.id.modify_pwd_new_edit).text.toString().trim()
        if (!InputValidator.checkNotEmpty(newPwd, this, "请输入新密码")) return false

        val newPwdAgain = findViewById<EditText>(R.id.modify_pwd_confirm_edit).text.toString().trim()
        if (!InputValidator.checkNotEmpty(newPwdAgain, this, "请输入确认新密码")) return false

        // Runs only once all three fields are non-empty, comparing the trimmed new and confirm
        // values.
        if (!InputValidator.checkPasswordsMatch(newPwd, newPwdAgain, this)) return false

        return true
    }

    /**
     * 设置是否隐藏密码
     */
    private fun EditText.setTransformationMethod(isHide: Boolean) {
        if (isHide) {
            this.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            this.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // Moves the cursor to the end of the text after the mask changes, so typing continues
        // after the existing characters.
        this.setSelection(this.text.length)
    }
}
