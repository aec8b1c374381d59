/*
 * Shows one month of bills as a paged list with income and expense totals, filtered by business
 * type and month. Every request goes through BillListPresenter with a request code, and onSuccess
 * or showError branches on that code. currentTime, currentType, pageNum, totalPage and loadingMore
 * are shared by the refresh and load-more listeners, the dialogs and these callbacks. initView
 * must set the month and type before the first load, and load-more raises pageNum before the
 * request so that showError can lower it again.
 */
package com.rallenix.collectionpay.ui.activity.mine.bill

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Logger
import app.common.ToastUtil
import app.common.util.StringUtils
import app.common.util.TimeUtils
import app.dialog.picker.TimePickerHelper
import com.rallenix.collectionpay.R
import app.contract.BillListContract
import app.account.verify.BillListPresenter
import app.mine.bill.adapter.BillListAdapter
import com.rallenix.collectionpay.model.BillList
import com.rallenix.collectionpay.model.BillListData
import com.rallenix.collectionpay.model.BusinessData
import com.rallenix.collectionpay.model.BusinessTypeData
import app.ui.dialog.FilterDialog as FilterTypeDialog
import app.multistate.getViewContainer
import app.multistate.showContent
import app.multistate.showEmpty
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Date

@Deprecated("AccountBalanceActivity")
class BillActivity : BaseMvpActivity<BillListPresenter>(), BillListContract.BillListView {

    /**
     * Request codes are passed to the presenter and come back in onSuccess and showError.
     * REQUEST_BUSINESS_TYPES and REQUEST_DATE_MAPS both call loadBusinessTypes, but their
     * responses are read differently: one opens the type filter and the other opens the month
     * picker.
     */
    companion object {
        val REQUEST_BILL_LIST = 100
        val REQUEST_BUSINESS_TYPES = 101
        val REQUEST_DATE_MAPS = 102
    }

    private var adapter: BillListAdapter? = null
    private var filterDialog: FilterTypeDialog? = null
    /**
     * The selected month in "yyyy-MM" form. It is sent as the startTime parameter and shown in
     * bill_time_tv.
     */
    private var currentTime: String? = null
    /**
     * The selected business type, 0 after initView. It is sent as "type" and decides which filter
     * item is marked as chosen.
     */
    private var currentType: Int? = null
    /**
     * startTime and endTime are month bounds taken from the server's dateMaps, and they limit the
     * range of the picker.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Lazy, so the lookup runs only after the layout is set. It is first used in showListData.
     */
    private val container by lazy {
        findViewById<RecyclerView>(R.id.bill_recycler).getViewContainer()
    }
    /**
     * Set by the presenter through setTotalPage and reset to 0 whenever paging restarts.
     */
    private var totalPage = 0 // 总页数
    private var pageNum = 1 // 当前页数
    /**
     * True only while a next-page request is pending, so showError knows whether pageNum must be
     * rolled back.
     */
    private var loadingMore = false

    private var billList = ArrayList<BillList>()

    override fun showError(code: Int, msg: String?) {
        // A failed next page lowers pageNum again so the next pull retries that page. For example,
        // if the request for page 3 fails, pageNum goes from 3 back to 2. Other failures only show
        // the message.
        if (code == REQUEST_BILL_LIST && loadingMore) {
            loadingMore = false
            pageNum--
        }
        msg?.let { ToastUtil.showToast(it) }
    }

    override fun onSuccess(code: Int, result: Any?) {
        when (code) {
            REQUEST_BILL_LIST -> {
                loadingMore = false
                // These are unchecked casts: a result of any other type throws ClassCastException.
                val billListData = result as BillListData
                val list = billListData.list
                showListData(list as ArrayList<BillList>)
                // The summary amounts are shown with a "+" prefix for income and a "-" prefix for
                // expenses.
                findViewById<TextView>(R.id.tv_income_money).text = "+${billListData.summary.inputAmount}"
                findViewById<TextView>(R.id.tv_expend_money).text = "-${billListData.summary.outputAmount}"
            }
            REQUEST_BUSINESS_TYPES -> {
                val businessTypeDetail = (result as BusinessTypeData).detail
                businessTypeDetail?.let {
                    val billsTypes = it.billsTypes as ArrayList<BusinessData>
                    // An empty type list opens no dialog.
                    if (billsTypes.isNotEmpty()) {
                        // Marks only the item whose type equals currentType, so the dialog shows
                        // the active filter.
                        billsTypes.forEach { businessData ->
                            businessData.choose = currentType == businessData.type
                        }
                        showFilterDialog(billsTypes)
                    }
                }
            }
            REQUEST_DATE_MAPS -> {
                val businessTypeDetail = (result as BusinessTypeData).detail
                businessTypeDetail?.let {
                    val dateMap = it.dateMaps
                    // Without dateMaps no picker opens. The bounds are stored first because
                    // chooseTimeDialog reads them from the fields.
                    if (dateMap != null) {
                        startTime = dateMap.startTime
                        endTime = dateMap.endTime
                        chooseTimeDialog()
                    }
                }
            }
        }
    }

    override fun finishLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.bill_refresh).finishLoadMore()
    }

    override fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.bill_refresh).finishRefresh()
    }

    /**
     * Disabling load-more also ends any running load-more animation.
     */
    override fun setLoadMore(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.bill_refresh).setEnableLoadMore(enable)
        if (!enable) {
            finishLoadMore()
        }
    }

    override fun setTotalPage(totalNum: Int) {
        this.totalPage = totalNum
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_main_color))
        initTitle()
        initClickListeners(R.id.bill_time_tv)
        adapter = BillListAdapter(this, billList)
        findViewById<RecyclerView>(R.id.bill_recycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.bill_recycler).adapter = adapter
        currentTime =
            TimeUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM")
        currentType = 0
        showTime()
        getFirstPageData()
        findViewById<SmartRefreshLayout>(R.id.bill_refresh).apply {
            setOnRefreshListener {
                getFirstPageData()
            }
            setOnLoadMoreListener {
                // On the last page, load-more is switched off instead of sending a request.
                // pageNum is raised before getData because getData reads it.
                if (pageNum >= totalPage) {
                    setLoadMore(false)
                } else {
                    pageNum++
                    loadingMore = true
                    getData()
                }
            }
        }
        setLoadMore(false)
    }

    override fun onClickEvent(view: View?) {
        super.onClickEvent(view)
        if (view?.id == R.id.bill_time_tv) {
            // Tapping the month fetches the allowed range first, and the picker opens only from
            // the REQUEST_DATE_MAPS branch.
            presenter.loadBusinessTypes(REQUEST_DATE_MAPS)
        }
    }

    private fun chooseTimeDialog() {
        // If any of the three values is empty, the method returns without showing anything.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime) || StringUtils.isEmpty(currentTime))
            return
        val minDate: Calendar = Calendar.getInstance().also {
            it.time = TimeUtils.parseDate(startTime, "yyyy-MM")
        }
        val maxDate: Calendar = Calendar.getInstance().also {
            it.time = TimeUtils.parseDate(endTime, "yyyy-MM")
        }
        val today: Calendar = Calendar.getInstance().also {
            it.time = TimeUtils.parseDate(currentTime, "yyyy-MM")
        }
        // Opens the picker at the selected month within the server bounds. All three dates are
        // parsed at month precision.
        TimePickerHelper.showYearMonthDayPicker(this, today, minDate, maxDate,
            object : TimePickerHelper.DateListener {
                override fun onDatePicked(date: Date) {
                    Logger.error("date = $date")
                    // 格式化以后的年份日期
                    val yearMonth = TimePickerHelper.formatPickerDate(false, date)
                    currentTime = yearMonth
                    showTime()
                    getFirstPageData()
                }
            })
    }

    override fun registerPresenter(): Class<BillListPresenter> {
        return BillListPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_dianyin
    }

    /**
     * Requests the page held in pageNum, 10 rows per page, with the current month and type.
     */
    private fun getData() {
        val params = JsonObject()
        params.addProperty("startTime", currentTime)
        params.addProperty("type", currentType)
        presenter.loadBills(REQUEST_BILL_LIST, params, 10, pageNum)
    }

    /**
     * Resets paging and asks for page 1. Pull-to-refresh, a month pick and a type pick all use
     * this.
     */
    private fun getFirstPageData() {
        pageNum = 1
        totalPage = 0
        loadingMore = false
        val params = JsonObject()
        params.addProperty("startTime", currentTime)
        params.addProperty("type", currentType)
        presenter.loadBills(REQUEST_BILL_LIST, params, 10, pageNum)
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        findViewById<NativeTitleBar>(R.id.bill_title).setTitle("账单")
        findViewById<NativeTitleBar>(R.id.bill_title).setTitleTextColor(
            this,
            R.color.common_white
        )
        findViewById<NativeTitleBar>(R.id.bill_title).setBackground(R.color.common_main_color)
        findViewById<NativeTitleBar>(R.id.bill_title).setOnBackListener(object :
            NativeTitleBar.OnBackClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        findViewById<NativeTitleBar>(R.id.bill_title).setLeftImageTintList(
            this,
            R.color.common_white
        )
        findViewById<NativeTitleBar>(R.id.bill_title).setRightImg(R.mipmap.icon_screen)
        findViewById<NativeTitleBar>(R.id.bill_title).setRightImageTintList(
            this,
            R.color.common_white
        )
        findViewById<NativeTitleBar>(R.id.bill_title).setOnRightImgClick(object :
            NativeTitleBar.OnRightClickListener {
            override fun onClick(view: View) {
                presenter.loadBusinessTypes(REQUEST_BUSINESS_TYPES)
            }

        })
    }

    /**
     * 展示筛选类别的对话框
     */
    private fun showFilterDialog(list: ArrayList<BusinessData>) {
        // Dismisses the previous dialog first so that only one filter dialog is open.
        if (filterDialog != null) {
            filterDialog?.dismiss()
        }
        filterDialog = null
        filterDialog =
            FilterTypeDialog(this, object : FilterTypeDialog.FilterCallBack {
                override fun onItemSelected(data: BusinessData) {
                    Logger.error("name = ${data.name}")
                    // The chosen type replaces the filter, and the list reloads from page 1.
                    currentType = data.type
                    getFirstPageData()
                }
            }, list)
        filterDialog?.show(supportFragmentManager, "filterTypeDialog")
    }

    /**
     * 展示列表数据
     */
    private fun showListData(list: ArrayList<BillList>) {
        if (list.isNotEmpty()) {
            // Relies on totalPage having been set by setTotalPage. For example, pageNum 1 with
            // totalPage 3 enables load-more, while pageNum 3 disables it.
            if (pageNum < totalPage) {
                setLoadMore(true)
            } else {
                setLoadMore(false)
            }
            if (pageNum == 1) {
                // On page 1 the old list is cleared, then replaced by the response list and handed
                // to the adapter.
                billList.clear()
                billList = list
                // 更新账单列表信息
                adapter!!.setData(billList)
                adapter!!.notifyDataSetChanged()
            } else {
                // 刷新更多列表信息
                billList.addAll(list.toMutableList())
                adapter!!.setData(billList)
                adapter!!.notifyDataSetChanged()
            }
            container.showContent()
        } else {
            // Any empty response, whatever the page, clears the list and the adapter data, resets
            // paging, turns off load-more and shows the empty view.
            billList.clear()
            adapter?.getData()?.clear()
            adapter?.getData()?.addAll(billList)
            adapter?.notifyDataSetChanged()
            pageNum = 1
            totalPage = 0
            setLoadMore(false)
            container.showEmpty()
        }
    }

    private fun showTime() {
        // 展示时间日期
        if (!StringUtils.isEmpty(currentTime)) {
            // Turns the year and month parts of currentTime into the "年…月" label. The "yyyy-MM"
            // form is expected; the label is not updated when currentTime is empty.
            val timeList = currentTime!!.split("-")
            findViewById<TextView>(R.id.bill_time_tv).text = "${timeList[0]}年${timeList[1]}月"
        }
    }

}
