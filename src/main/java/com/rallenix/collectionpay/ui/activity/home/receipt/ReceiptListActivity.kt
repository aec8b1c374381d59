/*
 * Shows a paged list of receipt records that can be filtered. Trade types are fetched first in
 * initData. When they arrive, the first type becomes the default filter, the filter view is filled
 * and the first page is requested, so list loading depends on that response. Changing the type or
 * time in the filter view restarts paging and reloads. Each list request sends a JSON body with a
 * time range and pay type, along with the page number and a page size of 10.
 */
package com.rallenix.collectionpay.ui.activity.home.receipt

import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.control.base.BaseLoadMoreActivity
import app.ui.pay.contract.ReceiptListContract
import app.ui.home.receipt.ReceiptListAdapter
import app.auth.presenter.ReceiptListPresenter
import com.rallenix.collectionpay.model.ReceiptListData
import com.rallenix.collectionpay.model.ReceiptListItemData
import com.rallenix.collectionpay.model.TradeTypesData
import com.rallenix.collectionpay.model.TradeTypesDetData
import com.rallenix.collectionpay.model.TradeTypesRealData
import com.rallenix.collectionpay.view.TypeTimeFilterView
import app.common.ToastUtil2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.google.gson.JsonObject
import java.util.ArrayList

/**
 * 首页--首页--收款记录
 * */
class ReceiptListActivity : BaseLoadMoreActivity<ReceiptListPresenter,
        ReceiptListItemData, ReceiptListAdapter>(), ReceiptListContract.ReceiptListView {

    companion object {
        const val LOAD_LIST_CODE = 101    // 获取列表
        const val LOAD_TYPES_CODE = 102    // 支付方式
    }

    override fun getLayoutId(): Int = R.layout.activity_receipt_list

    override fun registerPresenter(): Class<ReceiptListPresenter> = ReceiptListPresenter::class.java

    /**
     * Null until the trade-type response arrives, so until then the time fallback in getListData
     * has nothing to read.
     */
    private var mTradeTypes: TradeTypesRealData? = null      // 交易类型完整信息
    /**
     * Null means no type is chosen, and getListData then sends payType "0".
     */
    private var mSelectData: TradeTypesDetData? = null    // 筛选后的交易类型

    override fun getListData() {
        val params = JsonObject()
        // The filter's selected time string is used for the range. When it is null, the calendars'
        // endTime from the trade-type response is used, and if that is also missing, Gson stores a
        // JSON null.
        params.addProperty("startTime", findViewById<TypeTimeFilterView>(R.id.receipt_list_filter_layout).getSelectTimeStr()
                ?: mTradeTypes?.calendars?.endTime)
        params.addProperty("endTime", findViewById<TypeTimeFilterView>(R.id.receipt_list_filter_layout).getSelectTimeStr()
                ?: mTradeTypes?.calendars?.endTime)
        // Falls back to the string "0", for example when the trade-type list was empty and
        // firstOrNull gave null.
        params.addProperty("payType", mSelectData?.type ?: "0")
        presenter.loadReceiptList(LOAD_LIST_CODE, pageNum, 10, params)
    }

    override fun getRecycleView(): RecyclerView = findViewById<RecyclerView>(R.id.recycler_view)

    override fun getRefreshLayoutView(): SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    override fun getMyAdapter(): ReceiptListAdapter = ReceiptListAdapter(ArrayList())

    override fun showError(tag: Int, msg: String?) {
        // A failed later page is asked for again by the next load-more.
        if (tag == LOAD_LIST_CODE && pageNum > 1) pageNum--
        ToastUtil2.show(msg)
    }

    override fun showData(tag: Int, data: Any?) {
        when(tag){
            LOAD_LIST_CODE -> {
                // The cast assumes this tag always carries ReceiptListData; its rows and total go
                // to parseListData.
                val receiptListData = data as ReceiptListData
                parseListData(receiptListData.list, receiptListData.total)
            }
            LOAD_TYPES_CODE -> {
                mTradeTypes = (data as TradeTypesData).detail
                // 默认选中第一个交易类型
                mSelectData = mTradeTypes?.tradeTypes?.firstOrNull()
                // The view receives the types before the first list request, so getListData reads
                // a filter that already holds them.
                findViewById<TypeTimeFilterView>(R.id.receipt_list_filter_layout).initData(mTradeTypes)
                getListData()
            }
        }
    }

    override fun initView() {
        super.initView()
        initTitleBar(findViewById(R.id.receipt_list_title), "收款记录")

        findViewById<TypeTimeFilterView>(R.id.receipt_list_filter_layout).setOnClickFilterListener(object : TypeTimeFilterView.OnClickFilterListener{
            override fun onTypeSelected(data: TradeTypesDetData?, index: Int) {
                mSelectData = data
                // A new type restarts at page 1 with load-more turned back on, so the new filter's
                // results are fetched from their first page.
                pageNum = 1
                setLoadMore(true)
                getListData()
            }

            // getListData reads the selected time back from the view, so the isDay flag and the
            // range string passed in are not used here.
            override fun onTimeSelected(isDay: Boolean, startDate_endDate: String?) {
                pageNum = 1
                setLoadMore(true)
                getListData()
            }

        })

    }

    override fun initData() {
        super.initData()
        // Only trade types are requested here; the first list page follows from showData once they
        // arrive.
        presenter.loadTradeTypes(LOAD_TYPES_CODE)
    }
}
