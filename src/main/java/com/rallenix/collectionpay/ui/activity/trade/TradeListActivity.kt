/*
 * Shows a paged list of trades and their total amount for one month and one payment type. initView
 * sets up two drop-down popups, one for type and one for month, and starts the first load.
 * createObserve requests the available dates and types, fills the popups when they arrive, and
 * passes each TradeData page to parseListData. A selection in either popup is stored in a field,
 * then reset() runs and the list reloads. loadTradeList builds its request only from those stored
 * fields.
 */
package com.rallenix.collectionpay.ui.activity.trade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.control.base.BaseLoadMoreMVVMActivity
import app.ui.binding.TradeListBinding
import com.rallenix.collectionpay.model.TradeData
import com.rallenix.collectionpay.model.TradeDateData
import com.rallenix.collectionpay.model.TradeItemData
import com.rallenix.collectionpay.model.TradeTypesData
import com.rallenix.collectionpay.model.TradeTypesDetData
import app.trade.dianyin.ui.TradeListAdapter
import app.trade.dianyin.ui.TradeListViewModel
import app.ui.dialog.TradeDatePopup
import app.ui.dialog.TradeTypePopup
import app.common.util.TimeUtils
import app.common.DensityUtil
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.ArrayList

class TradeListActivity : BaseLoadMoreMVVMActivity<TradeListViewModel, TradeListBinding, TradeItemData, TradeListAdapter>() {

    /**
     * The popup fields stay null until initScreenPopupView and initDatePopupView run, so a click
     * before then does nothing because of the safe calls.
     */
    private var tradeFiltrationPopupWindow: TradeTypePopup? = null
    private var datePopupWindow: TradeDatePopup? = null
    /**
     * Holds the month picked in the date popup. It starts null even though dateText shows the
     * current GMT+8 month, so the first load falls back to TimeUtils.current.
     */
    private var selectedMonth: String? = null
    /**
     * Set only by the tradeDates observer. It is prefixed to selectedMonth when building the
     * request.
     */
    private var year: String? = null
    /**
     * Null means no type is chosen, which loadTradeList sends as payType "0".
     */
    private var tradeFiltration: TradeTypesDetData? = null

    override fun getContentViewResId(): Int = R.layout.activity_trade_list

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initTitleBar(mBinding.titleBar, "交易记录")
        mBinding.filtrationText.setOnClickListener {
            tradeFiltrationPopupWindow?.showDropDown(mBinding.filtrationText)
        }
        updateDateUI(TimeUtils.getCurrentMonthInGmt8())
        mBinding.dateText.setOnClickListener {
            setWindowAlpha(0.3f)
            datePopupWindow?.showDropDown(mBinding.dateText)
        }
        initScreenPopupView()
        initDatePopupView()
        loadTradeList()
    }

    /**
     * Changes the opacity of the whole activity window. It is set to 0.3 while the date popup is
     * open, and the popup's dismiss listener restores it to 1.0.
     */
    private fun setWindowAlpha(alpha: Float) {
        val lp = window.attributes
        lp.alpha = alpha

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
    }

    /**
     * Refresh and load-more both end up here. isRefresh is ignored, so the page comes from the
     * base class's pageNum.
     */
    override fun getListData(isRefresh: Boolean) {
        loadTradeList()
    }

    private fun loadTradeList() {
        val requestParams = JsonObject()
        var startTime = selectedMonth
        val endTime = year
        // Both fields must be non-empty to use the picked month. For year Y and month M, the
        // string Y+M is formatted once and sent as both startTime and endTime. In every other case
        // both bounds come from TimeUtils.current.
        if (!startTime.isNullOrEmpty()) {
            if (!endTime.isNullOrEmpty()) {
                startTime = endTime+startTime
                val start = TimeUtils.formatYearMonth(startTime)
                val end = TimeUtils.formatYearMonth(startTime)
                requestParams.addProperty("startTime", start)
                requestParams.addProperty("endTime", end)
            } else {
                val start = TimeUtils.formatYearMonth(TimeUtils.current)
                val end = TimeUtils.formatYearMonth(TimeUtils.current)
                requestParams.addProperty("startTime", start)
                requestParams.addProperty("endTime", end)
            }
        } else {
            val start = TimeUtils.formatYearMonth(TimeUtils.current)
            val end = TimeUtils.formatYearMonth(TimeUtils.current)
            requestParams.addProperty("startTime", start)
            requestParams.addProperty("endTime", end)
        }
        requestParams.addProperty("payType", if (tradeFiltration?.type == null) "0" else tradeFiltration?.type)
        // Requests pages of 10 items each.
        viewModel.loadTotalList(requestParams, 10, pageNum)
    }

    override fun getRecycleView(): RecyclerView = mBinding.baseRecyclerview.recyclerView

    override fun getRefreshLayoutView(): SmartRefreshLayout = mBinding.baseRecyclerview.refreshLayout

    override fun getMyAdapter(): TradeListAdapter = TradeListAdapter(ArrayList())

    override fun createObserve() {
        super.createObserve()
        // These requests run before the observers below are registered. The popups still get the
        // data once it is delivered to those observers.
        viewModel.loadTradeDates()
        viewModel.loadTradeTypes()
        viewModel.tradeData.observe(this
        ) { data: TradeData? ->
            mBinding.totalMoneyText.text = "¥" + (data?.summary?.totalTradeMoney ?: "")
            parseListData(data?.list, data?.total)
        }

        viewModel.tradeTypes.observe(this
        ) { tradeTypesData: TradeTypesData? ->
            val tradeTypes = tradeTypesData?.detail?.tradeTypes
            // A null type list is passed to the popup as it is.
            tradeFiltrationPopupWindow?.setData(tradeTypes)
        }

        viewModel.tradeDates.observe(this
        ) { tradeDatesData: TradeDateData? ->
            year = tradeDatesData?.detail?.year
            datePopupWindow?.setData(
                year,
                if (tradeDatesData == null) null else tradeDatesData.detail?.month
            )
        }
    }

    /** 初始化交易类型筛选的PopupWindow  */
    private fun initScreenPopupView() {
        tradeFiltrationPopupWindow = TradeTypePopup(
            this, DensityUtil.getScreenWidth(this), 0,
            object : TradeTypePopup.OnTradeTypeSelectListener {
                override fun onSelected(data: TradeTypesDetData?) {
                    // A null selection clears the filter, which sends payType "0".
                    tradeFiltration = data
                    // A new filter starts again from page 1.
                    reset()
                    loadTradeList()
                }
            }
        )
    }

    /** 初始化日期选择的PopupWindow  */
    private fun initDatePopupView() {
        datePopupWindow = TradeDatePopup(
            this, DensityUtil.getScreenWidth(this), 0,
            object : TradeDatePopup.OnDateSelectListener {
                override fun onDateSelected(selectedDate: String) {
                    selectedMonth = selectedDate
                    updateDateUI(selectedMonth)
                    // reset() runs before the load so that the new month's results start again
                    // from page 1.
                    reset()
                    loadTradeList()
                }
            }
        )
        // The !! relies on datePopupWindow being assigned on the line above.
        datePopupWindow!!.setOnDismissListener { setWindowAlpha(1.0f) }
    }

    /** 更新日期 UI  */
    private fun updateDateUI(selectedDate: String?) {
        mBinding.dateText.text = selectedDate
    }

    companion object {
        /**
         * Launches the activity with no extras, so every filter starts at its default.
         */
        fun start(context: Context) {
            val starter = Intent(context, TradeListActivity::class.java)
            context.startActivity(starter)
        }
    }
}
