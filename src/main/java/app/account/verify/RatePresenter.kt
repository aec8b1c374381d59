/*
 * Fetches the rate list and reorders it before the view sees it. loadRates runs rate() off the
 * main thread and hides loading on either outcome. Errors go straight to showError, and MyRateData
 * goes to showRates, which builds the list the view receives.
 */
package app.account.verify

import app.contract.RateContract
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder as Provider
import com.rallenix.collectionpay.model.MyRateData
import com.rallenix.collectionpay.model.RateData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RatePresenter : BasePresenter<RateContract.RateView>(), RateContract.RatePresenterApi {

    override fun loadRates(tag: Int) {
        mvpView.showLoading()
        val observable = Provider.api.rate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { data: MyRateData? ->
            mvpView.hideLoading()
            showRates(tag, data)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Builds the rate list: a blank first entry, then all rates except the one with payType "2", which goes last.
     */
    private fun showRates(tag: Int, data: MyRateData?) {
        // A null response, a null list or an empty list stops here, so the view gets no showResult
        // at all, only the earlier hideLoading.
        data?.list?.let { rates ->
            if (rates.isNotEmpty()) {
                mutableListOf<RateData>().apply {
                    add(RateData("0", "", "", "", ""))
                    var crossBorderRate: RateData? = null

                    // If several rates have payType "2", only the last one is kept. For example,
                    // [A:"1", B:"2", C:"3"] becomes [blank, A, C, B].
                    rates.forEach {
                        if (it.payType == "2") {
                            crossBorderRate = it
                        } else {
                            add(it)
                        }
                    }

                    // A list without a payType "2" rate simply has no last row.
                    crossBorderRate?.let { add(it) }

                    mvpView.showResult(tag, this)
                }
            }
        }
    }

}
