package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Wallet, withdrawal and withdraw-password requests (WalletPresenter) and the screens that show
 * their results. Each request carries a tag that comes back with its result or error.
 */
interface WalletContract {

    interface WalletView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)

        /** The presenter reports a result here; the screens take it in onSuccess. */
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface WalletPresenterApi : PresenterLifecycle {
        /** Asks the server to send the SMS code for setting or resetting the withdraw password. */
        fun sendForgetPwdSms(tag: Int)

        /** Sets the withdraw password: {smsCode, password, confirmPassword, uuid}. */
        fun resetWithdrawPwd(tag: Int, data: JsonObject)

        /** Loads the wallet (balance, card, tip). */
        fun loadWallet(tag: Int)

        /** Withdraws: {withdrawMoney, withdrawPwd}. */
        fun submitWithdrawal(tag: Int, data: JsonObject)

        /** Loads the account overview (reward, balance, arrived, frozen). */
        fun loadAccount(tag: Int)
    }
}
