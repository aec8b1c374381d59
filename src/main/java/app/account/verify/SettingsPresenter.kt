package app.account.verify

import app.contract.ProfileContract
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder as Provider
import com.rallenix.collectionpay.model.PersonalInfoData
import com.rallenix.collectionpay.model.RecordedCardData
import com.rallenix.collectionpay.model.WalletSettingData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingsPresenter : BasePresenter<ProfileContract.ProfileView>(), ProfileContract.ProfilePresenterApi {

    /**
     * Every request here follows the same pattern: show loading, run on io, return on main, and
     * hide loading on both success and error. This one fetches querySwitch, so the view
     * receives WalletSettingData.
     */
    override fun loadWalletSwitch(tag: Int) {
        mvpView.showLoading()
        val observable = Provider.api.querySwitch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { data: WalletSettingData? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Fetches personalInfo, so the view gets the whole PersonalInfoData under the given tag.
     */
    override fun loadPersonalInfo(tag: Int) {
        mvpView.showLoading()
        val observable = Provider.api.personalInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { data: PersonalInfoData? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Only reads cardQuery and sends nothing. The view receives RecordedCardData.
     */
    override fun loadRecordedCard(tag: Int) {
        mvpView.showLoading()
        val observable = Provider.api.cardQuery()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { data: RecordedCardData? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Cancels (注销) the account through logout. The view receives the untyped reply under the
     * given tag.
     */
    override fun cancelAccount(tag: Int) {
        mvpView.showLoading()
        val observable = Provider.api.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { result: Any? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, result)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
