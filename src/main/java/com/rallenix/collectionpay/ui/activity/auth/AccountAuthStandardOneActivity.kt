/*
 * Step one of the standard merchant onboarding flow. On open, the presenter loads any details
 * entered before, and onSuccess puts the non-empty ones into the name and ID fields. A tap on next
 * checks that both fields are filled, shows the privacy dialog, and from its callback submits them
 * with merchantType. Both answers come back to onSuccess, told apart by their tag codes. A
 * successful submit opens step 2 with pageType.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.account.verify.AccountAuthStandardPresenter
import app.common.ToastUtil
import app.common.util.InputValidator
import app.common.util.StringUtils
import app.contract.AccountAuthStandardContract
import app.permission.ui.DebouncedClickListener
import com.google.gson.JsonObject
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.model.AccountEchoOneData

/**
 * 标准进件第一步：法人身份信息。Shows what the merchant filled in before (info/query), and after the
 * privacy notice is acknowledged submits name and ID number (info/add), then opens step 2 with the
 * same "type" (2 = the flow without a business licence).
 */
class AccountAuthStandardOneActivity : BaseLocationActivity<AccountAuthStandardPresenter>(), AccountAuthStandardContract.AccountAuthStandardView {

    /**
     * Comes from the "type" extra, and 0 when it is absent. It picks the progress icon and is
     * passed on to step 2.
     */
    private var pageType = 0
    /**
     * Stays null when no merchantType was passed. In that case Gson's addProperty writes a JSON
     * null for "merchantType".
     */
    private var merchantType: Int? = null

    companion object {
        /** 身份信息回显 */
        const val CODE_ECHO_DATA = 0x71

        /** 提交身份信息 */
        const val CODE_ADD_INFO = 0x72

        /**
         * A nullable Int cannot use the putExtra overload for int, so Kotlin stores it through the
         * Serializable overload. This is why initView reads it back with getSerializableExtra.
         */
        fun start(context: Context, type: Int, merchantType: Int?) {
            val intent = Intent(context, AccountAuthStandardOneActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("merchantType", merchantType)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_account_auth_standard_one

    override fun registerPresenter(): Class<AccountAuthStandardPresenter> = AccountAuthStandardPresenter::class.java

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        pageType = intent.getIntExtra("type", 0)
        // A missing extra, or anything that is not an Int, gives null.
        merchantType = intent.getSerializableExtra("merchantType") as? Int
        findViewById<NativeTitleBar>(R.id.account_standard_one_title).apply {
            setTitle("")
            setOnBackListener(object : NativeTitleBar.OnBackClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })
        }
        // The smaller progress image is used only when pageType is 2.
        findViewById<ImageView>(R.id.iv_process_one).setImageResource(
            if (pageType == 2) R.mipmap.icon_auth_process_one_small else R.mipmap.icon_auth_process_one
        )
        findViewById<Button>(R.id.btn_one_next).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                // The submit runs only when checkParams passes, and only from the dialog's
                // callback. If the dialog is closed without that callback, nothing is sent.
                if (checkParams()) showPrivacyDialog { presenter.submitInfo(CODE_ADD_INFO, getRequestParam()) }
            }
        })
        // The echo request is made each time the view is set up. Its answer arrives in onSuccess
        // under CODE_ECHO_DATA.
        presenter.loadInfo(CODE_ECHO_DATA)
    }

    /**
     * Only emptiness is checked: name first, then ID number. The first empty field stops the
     * check.
     */
    private fun checkParams(): Boolean {
        val name = findViewById<EditText>(R.id.account_standard_name_edit).text.toString().trim()
        if (!InputValidator.checkNotEmpty(name, this, "请输入法人姓名")) return false
        val idNumber = findViewById<EditText>(R.id.account_standard_id_edit).text.toString().trim()
        if (!InputValidator.checkNotEmpty(idNumber, this, "请输入法人身份证号")) return false
        return true
    }

    /**
     * The fields are read again when the dialog callback runs, so edits made while the dialog was
     * up are the ones submitted.
     */
    private fun getRequestParam(): JsonObject = JsonObject().apply {
        addProperty("realName", findViewById<EditText>(R.id.account_standard_name_edit).text.toString().trim())
        addProperty("idNumber", findViewById<EditText>(R.id.account_standard_id_edit).text.toString().trim())
        addProperty("merchantType", merchantType)
    }

    /**
     * The tag is not used, so every request's failure is handled the same way. A null message
     * shows nothing.
     */
    override fun showError(tag: Int, msg: String?) {
        msg?.let { ToastUtil.show(it) }
    }

    override fun onSuccess(tag: Int, data: Any?) {
        when (tag) {
            CODE_ECHO_DATA -> {
                // A null answer or a null detail leaves the fields as they are.
                val detail = (data as AccountEchoOneData?)?.detail ?: return
                // Only non-empty stored values overwrite the fields, so an empty one never clears
                // what the user has typed.
                if (!StringUtils.isEmpty(detail.realName)) {
                    findViewById<EditText>(R.id.account_standard_name_edit).setText(detail.realName)
                }
                if (!StringUtils.isEmpty(detail.idNumber)) {
                    findViewById<EditText>(R.id.account_standard_id_edit).setText(detail.idNumber)
                }
            }

            // The next step gets only pageType under "type". merchantType is not passed on.
            CODE_ADD_INFO -> {
                val intent = Intent(this, AccountAuthStandardTwoActivity::class.java)
                intent.putExtra("type", pageType)
                // This screen is not finished, so Back from step 2 returns here with the fields
                // still filled.
                startActivity(intent)
            }
        }
    }
}
