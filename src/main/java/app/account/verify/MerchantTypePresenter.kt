package app.account.verify

import app.contract.MerchantTypeContract
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder as Provider
import com.rallenix.collectionpay.model.MerchantTypeVoData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MerchantTypePresenter : BasePresenter<MerchantTypeContract.MerchantTypeView>(), MerchantTypeContract.MerchantTypePresenterApi {

    /**
     * Shows no loading indicator. typeId may be null and goes straight to infoTypeQuery.
     * Results and errors carry the caller's tag.
     */
    override fun loadMerchantTypes(typeId:Int?,tag: Int) {
        val observable = Provider.api.infoTypeQuery(typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { data: MerchantTypeVoData? ->
            mvpView.showResult(tag, data)
        }, {
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

}
