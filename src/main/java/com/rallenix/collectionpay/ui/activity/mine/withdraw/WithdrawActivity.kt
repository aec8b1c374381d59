/*
 * Screen for withdrawing wallet balance to a bank card. On start it asks the presenter for the
 * wallet detail under TAG_LOAD_DETAIL. onSuccess uses the tag to tell replies apart, and the
 * detail fills in the bank name, logo, balance and tip. Tapping withdraw checks the typed amount
 * against the balance, then opens a password dialog fragment. That dialog calls back into
 * onPasswordEntered, which submits the amount and password under TAG_SUBMIT_WITHDRAW. A successful
 * submit reloads the detail, clears the input and shows a result dialog.
 */
package com.rallenix.collectionpay.ui.activity.mine.withdraw

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.common.ToastUtil
import app.common.util.ImageUtils
import app.common.util.StringUtils
import com.rallenix.collectionpay.R
import app.contract.WalletContract
import app.account.verify.WalletPresenter
import com.rallenix.collectionpay.model.WalletData
import com.rallenix.collectionpay.model.WalletDetData
import app.permission.ui.DecimalInputWatcher
import app.permission.ui.updateProtocolCheckboxView
import app.permission.ui.toHtmlSpanned
import app.ui.dialog.WithdrawPasswordDialog
import app.ui.dialog.WithdrawPasswordDialogFragment
import app.ui.dialog.WithdrawSuccessDialog
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import com.google.gson.JsonObject
import java.math.RoundingMode
import java.text.DecimalFormat

class WithdrawActivity : BaseMvpActivity<WalletPresenter>(), WalletContract.WalletView, WithdrawPasswordDialog.PasswordInputListener, WithdrawPasswordDialogFragment.PasswordListener {
    override fun registerPresenter() = WalletPresenter::class.java
    override fun getLayoutId() = R.layout.activity_withdraw_dianyin

    /**
     * Holds the most recently loaded wallet detail and is replaced on every TAG_LOAD_DETAIL reply.
     */
    var mWalletData: WalletDetData? = null
    /**
     * Available balance parsed from accountMoney; handleWithdraw compares the typed amount against
     * it and treats null as 0.0.
     */
    var balance: Double? = 0.0
    var protocolCheck=false
    /**
     * Always gives two decimals, rounding half up; for example 3.456 gives "3.46" and 5.0 gives
     * "5.00". The result is only shown in the password dialog, not submitted.
     */
    private fun formatTwoDecimals(number: Double): String {
        val df = DecimalFormat("0.00").apply {
            roundingMode = RoundingMode.HALF_UP
        }
        return df.format(number)
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(resources.getColor(R.color.framework_title_color))
        initTitleBar()
        // The checkbox id comes from the com.gaoji.lyf module's R class
        initClickListeners(
            R.id.withdraw_btn,
            com.gaoji.lyf.R.id.withdraw_check_img,
            R.id.withdraw_tv_list
        )
        // The tag picks which onSuccess branch handles the reply.
        presenter.loadWallet(TAG_LOAD_DETAIL)
    }

    private fun initTitleBar() {
        findViewById<NativeTitleBar>(R.id.withdraw_title).setTitle("提现")
        findViewById<NativeTitleBar>(R.id.withdraw_title).setOnBackListener { finish() }
    }

    /**
     * For TAG_LOAD_DETAIL the data is cast to WalletData, so a reply of another type would throw
     * ClassCastException.
     */
    override fun onSuccess(tag: Int, data: Any?) {
        when (tag) {
            TAG_LOAD_DETAIL -> {
                mWalletData = (data as WalletData).detail
                showWalletDetail(mWalletData)
            }

            TAG_SUBMIT_WITHDRAW -> {
                // Reloading refreshes the shown balance after the withdrawal.
                presenter.loadWallet(TAG_LOAD_DETAIL)
                clearMoneyInput()
                // Answering without needing help closes the screen; asking for help leaves it
                // open.
                WithdrawSuccessDialog(this, object : WithdrawSuccessDialog.ResultCallback {
                    override fun onResult(needHelp: Boolean) {
                        if (!needHelp) {
                            finish()
                        }
                    }
                }).buildDialog()?.show()
            }
        }
    }

    private fun clearMoneyInput() {
        findViewById<EditText>(R.id.withdraw_money_edit).setText("")
    }

    /**
     * If the data is null, the views keep their current contents, but the input watcher below is
     * still added.
     */
    private fun showWalletDetail(mData: WalletDetData?) {
        mData?.let { d ->
            findViewById<TextView>(R.id.withdraw_account_bankname).text = d.bankCardName

            if (!StringUtils.isEmpty(d.bankLogo)) {
                ImageUtils.loadImage(this, d.bankLogo, findViewById(R.id.withdraw_bank_img))

            }
            balance = d.accountMoney?.toDouble()
            balance?.let {
                findViewById<TextView>(R.id.withdraw_current_money_tv).text = "可用余额¥" + (d.accountMoney ?: "") + "元"
                findViewById<TextView>(R.id.withdraw_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.withdraw_tv).setOnClickListener { view ->
                    fillFullAmount(d, view)
                }
            }

            if (!StringUtils.isEmpty(d.withdrawTip)) {
                findViewById<TextView>(R.id.withdraw_hint_tv).apply {
                    visibility = View.VISIBLE
                    text = d.withdrawTip.toHtmlSpanned()
                }
            } else {
                findViewById<TextView>(R.id.withdraw_hint_tv).visibility = View.GONE
            }
        }

        // This runs on every detail load, including the reload after a submit, so each load adds
        // another watcher to the same field.
        findViewById<EditText>(R.id.withdraw_money_edit).addTextChangedListener(
            DecimalInputWatcher(findViewById(R.id.withdraw_money_edit), NoopTextCallback())
        )
    }

    private fun fillFullAmount(d: WalletDetData, view: View?) {
        findViewById<EditText>(R.id.withdraw_money_edit).setText(d.accountMoney)
        // This is reachable only after balance was parsed from a non-null accountMoney, so the !!
        // relies on that value not having changed since.
        findViewById<EditText>(R.id.withdraw_money_edit).setSelection(d.accountMoney!!.length)
    }

    override fun showError(tag: Int, msg: String?) {
        msg?.let { ToastUtil.show(it) }
    }

    override fun onClickEvent(view: View?) {
        super.onClickEvent(view)
        when (view?.id) {
            R.id.withdraw_btn -> handleWithdraw()

            com.gaoji.lyf.R.id.withdraw_check_img -> {
                protocolCheck = !protocolCheck
                findViewById<ImageView>(R.id.withdraw_check_img).updateProtocolCheckboxView(protocolCheck)
            }

            R.id.withdraw_tv_list -> WithdrawListActivity.start(this)
        }
    }

    private fun handleWithdraw() {
        // Validation runs in order: empty, not positive, then above balance. With a balance of
        // 100.0, "0" asks for an amount, "150" gives 150 − 100 = 50 > 0 and reports that the
        // balance is exceeded, and "80" opens the dialog.
        val amount = findViewById<EditText>(R.id.withdraw_money_edit).text.toString().trim()

        when {
            StringUtils.isEmpty(amount) -> ToastUtil.show("请输入提现金额")
            amount.toDouble() <= 0 -> ToastUtil.show("请输入提现金额")
            amount.toDouble() - (balance ?: 0.0) > 0 -> ToastUtil.show("提现金额超过可用余额")
            else -> {
                val dialogFragment =WithdrawPasswordDialogFragment.newInstance(formatTwoDecimals(amount.toDouble()))
                dialogFragment.setListener(this)
                dialogFragment.show(supportFragmentManager, "WithdrawDialogFragment")
            }
        }
    }

    /**
     * This sends the field's trimmed text as typed, not the two-decimal string the dialog showed,
     * together with the password, as a JSON body.
     */
    override fun onPasswordEntered(s: String) {
        JsonObject().apply {
            addProperty("withdrawMoney", findViewById<EditText>(R.id.withdraw_money_edit).text.toString().trim())
            addProperty("withdrawPwd", s)
        }.let { presenter.submitWithdrawal(TAG_SUBMIT_WITHDRAW, it) }
    }

    companion object {
        const val TAG_LOAD_DETAIL = 100
        const val TAG_SUBMIT_WITHDRAW = 101
    }
}
