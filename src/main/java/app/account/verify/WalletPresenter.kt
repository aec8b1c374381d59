/*
 * Handles the wallet screen's requests: sending the forgot-password SMS, resetting the withdrawal
 * password, loading wallet and account data and submitting a withdrawal. Every method makes one
 * Provider.api call on the io scheduler and delivers the result on the main thread. It hides
 * loading on both success and error and reports under the caller's tag. Each subscription is
 * passed to bindLifecycle with ON_DESTROY. The presenter holds no fields, so the tag is the only
 * link between a request and its reply.
 */
package app.account.verify

import app.contract.WalletContract
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Companion.Provider
import com.rallenix.collectionpay.model.Account
import com.rallenix.collectionpay.model.WalletData
import com.rallenix.collectionpay.model.SendSmsCodeData
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WalletPresenter : BasePresenter<WalletContract.WalletView>(), WalletContract.WalletPresenterApi {

    /**
     * Sends an SMS code request through forgetPwdSendSms. The view gets SendSmsCodeData under the
     * caller's tag.
     */
    override fun sendForgetPwdSms(tag: Int) {
        mvpView.showLoading()
        // forgetPwdSendSms takes no arguments, so the presenter supplies nothing about the account
        // or phone.
        val observable = Provider.api.forgetPwdSendSms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The success lambda declares SendSmsCodeData?, and that nullable value is forwarded to
        // the view unchecked.
        bindLifecycle(subscribeResponse(observable, { data: SendSmsCodeData? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }


    /**
     * Posts the JsonObject unchanged to forgetPwdWithdraw and passes the untyped result to the view.
     */
    override fun resetWithdrawPwd(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        // data is posted unchanged; the presenter builds and checks none of its fields, so the
        // caller must fill it completely.
        val observable = Provider.api.forgetPwdWithdraw(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The reply is typed Any?, so the view receives it raw and has to tell it apart by tag.
        bindLifecycle(subscribeResponse(observable, { result: Any? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, result)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Loads the wallet through queryWallet; the view gets WalletData under the caller's tag.
     */
    override fun loadWallet(tag: Int) {
        mvpView.showLoading()
        // queryWallet and account both take no arguments; the two methods differ only in the type
        // their success lambda declares, WalletData? versus Account?.
        val observable = Provider.api.queryWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { data: WalletData? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Posts the withdrawal ({withdrawMoney, withdrawPwd}) and passes the untyped result to the view.
     */
    override fun submitWithdrawal(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        // As in resetWithdrawPwd, data goes to withdraw exactly as the caller built it.
        val observable = Provider.api.withdraw(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The untyped reply is passed through, so any success detail has to be read by the view.
        bindLifecycle(subscribeResponse(observable, { result: Any? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, result)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Loads the account overview through account; the view gets Account under the caller's tag.
     */
    override fun loadAccount(tag: Int) {
        mvpView.showLoading()
        val observable = Provider.api.account()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // A null body reaches the view as a null Account under the same tag, because nothing here
        // filters it.
        bindLifecycle(subscribeResponse(observable, { data: Account? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
