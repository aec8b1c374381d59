/*
 * Runs the bank-card screen's network requests and hands each result to the view. Every public
 * method builds a call through Builder.getMainHttp(), runs it on the io scheduler, observes on the
 * Android main thread and binds the subscription with LifecycleEvent.ON_DESTROY. On success the
 * loading indicator is hidden and the reply goes to view.showResult with the caller's type. On
 * failure the errorMessage goes to view.showError with that same type. loadBranchRegions alone
 * reshapes its reply, through showAddressAreas, into the Province and City tree of an AreaBean
 * before the view sees it.
 */
package app.account.verify

import app.contract.ChangeRecordedCardContract
import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BasePresenter.LifecycleEvent
import app.net.api.PaymentApi
import app.net.api.PaymentApi.Builder
import com.rallenix.collectionpay.model.OpenAccountAddress
import com.privatia.common.component.selectaddress.AreaBean
import com.privatia.common.component.selectaddress.City
import com.privatia.common.component.selectaddress.Province
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no fields. type is never sent to the server; it only labels the result or error passed
 * back, so one view callback can tell the requests apart.
 */
class BankInfoPresenter  : BasePresenter<ChangeRecordedCardContract.ChangeRecordedCardView>(), ChangeRecordedCardContract.ChangeRecordedCardPresenterApi {

    /**
     * 查询银行列表
     */
    override fun loadBankList(type: Int) {
        view.showLoading()
        // subscribeResponse takes a success lambda and a failure lambda; only errorMessage is read
        // from the failure value.
        bindLifecycle(subscribeResponse(Builder.getMainHttp().sysBankList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * 根据省、市和银行查询支行列表
     */
    override fun loadBranchList(bankProvinceCode: String, bankCityCode: String, bankCode: String, type: Int) {
        view.showLoading()
        // The three codes go to sysBranchData in province, city, bank order, with no empty check
        // here.
        bindLifecycle(subscribeResponse(Builder.getMainHttp().sysBranchData(bankProvinceCode, bankCityCode, bankCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * 上传图片
     */
    override fun uploadImage(type: Int, map: MutableMap<String, String>?, imgList: ArrayList<String>) {
        view.showLoading()
        // map may be null. It is handed to PaymentApi.buildParts unchanged, together with the
        // image paths.
        bindLifecycle(subscribeResponse(Builder.getMainHttp().uploadDiscern(PaymentApi.buildParts(map, imgList))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * Sends data through updateCard and passes the response to the view as is.
     */
    override fun updateCard(type: Int, data: JsonObject) {
        view.showLoading()
        bindLifecycle(subscribeResponse(Builder.getMainHttp().updateCard(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * 查询已录入的银行卡
     */
    override fun loadRecordedCard(type: Int) {
        view.showLoading()
        bindLifecycle(subscribeResponse(Builder.getMainHttp().cardQuery()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            // Here loading is hidden before the error is shown, the reverse of most methods in
            // this class; queryCardBin does the same.
            view.hideLoading()
            view.showError(type, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * 查询开户地址并转换为地址选择数据
     */
    override fun loadBranchRegions(type: Int) {
        view.showLoading()
        bindLifecycle(subscribeResponse(Builder.getMainHttp().sysBranchRegion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            // The raw region reply is never shown; showAddressAreas converts it and calls
            // showResult itself, after loading is already hidden.
            showAddressAreas(it, type)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * 根据银行卡号查询
     */
    override fun queryCardBin(type: Int, bankCardNum: String) {
        view.showLoading()
        // The card number is sent exactly as given, with no trimming or length check.
        bindLifecycle(subscribeResponse(Builder.getMainHttp().cardBin(bankCardNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.hideLoading()
            view.showError(type, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }

    //region 开户地址转AreaBean
    private fun showAddressAreas(openAccountAddress: OpenAccountAddress?, type: Int) {
        // A null address or a null list leaves citys empty, yet the AreaBean is still sent, so the
        // view gets a result for this type in every case.
        val citys: ArrayList<Province> = ArrayList()
        val areaBean = AreaBean(citys)
        openAccountAddress?.list?.let {
            if (it.isNotEmpty()) {
                for (p in it) {
                    val smallCityArr = p.sysBranchCityVos
                    val small: ArrayList<City> = ArrayList()
                    // parcode holds the province code because the inner forEach's it shadows the
                    // loop's p values.
                    val parcode = p.code
                    if (smallCityArr.isNotEmpty()) {
                        smallCityArr.forEach {
                            // Each city gets its province's code, 2 and null.
                            small.add(City(it.code, it.name, parcode, 2, null))
                        }
                    }
                    // A province is added even with no cities. For example, province P1 with
                    // cities C1 and C2 becomes Province(P1, name, "", 1, [City(C1, name, P1, 2,
                    // null), City(C2, name, P1, 2, null)]).
                    citys.add(Province(p.code, p.name, "", 1, small))
                }
            }
        }
        // areaBean was built before the loop around the same citys list, which the loop filled in
        // place.
        view.showResult(type, areaBean)
    }
    //endregion
}
