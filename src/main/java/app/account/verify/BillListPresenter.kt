/*
 * Loads the business-type filters and the paged bill lists, and maps the paging state onto the
 * view. Each load shows a spinner, calls the API on an IO thread and replies on the main thread
 * under the caller's tag. loadBills works out the page count from the reply's total at ten items
 * per page and reports it through setTotalPage. Where pageNum falls in that count decides between
 * showEmpty, showRetry and setScanning(false).
 */
package app.account.verify

import com.rallenix.collectionpay.model.BillListData
import com.rallenix.collectionpay.model.BusinessTypeData
import app.config.ApiResponse
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder
import app.contract.BillListContract.BillListPresenterApi
import app.contract.BillListContract.BillListView
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BillListPresenter : BasePresenter<BillListView>(), BillListPresenterApi {
    override fun loadBusinessTypes(tag: Int) {
        mvpView.showLoading()
        val obs: Observable<ApiResponse<BusinessTypeData>> = Builder.getMainHttp().businessTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(obs, { data ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, { data ->
            mvpView.showError(tag, data.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun loadBills(tag: Int, data: JsonObject, pageSize: Int, pageNum: Int) {
        mvpView.showLoading()
        // The arguments go to bills in the order pageNum, pageSize, data, but the page count below
        // always uses a fixed ten items per page rather than pageSize.
        val obs: Observable<ApiResponse<BillListData>> = Builder.getMainHttp().bills(pageNum, pageSize, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(obs, { t ->
            mvpView.hideLoading()
            // If the reply or its total is null, the code falls through and hideLoading is the
            // only view call.
            t?.let {
                val total = it.total
                total?.let {
                    // With a zero total the list is empty, so scanning is stopped and the empty
                    // result is still passed to showResult.
                    if (it == 0) {
                        mvpView.showEmpty()
                        mvpView.setScanning(false)
                        mvpView.showResult(tag, t)
                    } else {
                        // For example, a total of 25 gives 25 / 10 = 2 with remainder 5, which is
                        // rounded up to 3 pages.
                        val pageCount: Int = calcPageCount(total)//获取总页数
                        // This branch returns before setScanning(false), so when the first page is
                        // also the last, scanning is left as it was.
                        if (pageNum == 1 || pageCount == 1) { //第一页 || 第一页也是最后一页
                            mvpView.showEmpty()
                            mvpView.showResult(tag, t)
                            return@subscribeResponse
                        }
                        // A middle page shows the retry state and keeps scanning, and only pageNum
                        // == pageCount turns scanning off. A pageNum above pageCount matches no
                        // branch, so only hideLoading runs.
                        if (pageNum < pageCount) { //默认当前属于中间
                            mvpView.showRetry()
                            mvpView.showResult(tag, t)
                            return@subscribeResponse
                        } else if (pageNum == pageCount) { //等于尾页
                            mvpView.showRetry()
                            mvpView.setScanning(false)
                            mvpView.showResult(tag, t)
                            return@subscribeResponse
                        }
                    }
                }
            }
        }, { t ->
            mvpView.showError(tag, t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Rounds itemCount up to whole pages of ten and pushes the result to setTotalPage on every
     * call. For example, 10 gives 1 and 11 gives 2, while 0 returns 0 early.
     */
    private fun calcPageCount(itemCount: Int): Int {
        var pageCount: Int
        if (itemCount == 0) {
            pageCount = 0
            mvpView.setTotalPage(pageCount)
            return pageCount
        }
        //每页10条
        pageCount = itemCount / 10
        val extra: Int = itemCount % 10
        run {

            if (extra > 0) {
                pageCount += 1
            }

        }
        mvpView.setTotalPage(pageCount)
        return pageCount
    }

    /**
     * Marks each bill type as chosen when its name contains 全部 and clears the flag on the rest,
     * then forwards the data. Nothing reaches the view when detail is null, and an empty or null
     * list is forwarded unchanged.
     */
    private fun showResult(requestCode:Int, data: BusinessTypeData?){
        val detail = data?.detail
        if (detail != null) {
            val billsTypes = detail.billsTypes
            if(billsTypes != null && !billsTypes.isEmpty()){
                for (datum in billsTypes) {
                    datum.choose = datum.name.contains("全部")
                }
            }
            mvpView.showResult(requestCode,data)
        }
    }
}
