/*
 * Shows a paged list of money records split into two tabs, filtered by a month picked from a popup
 * grid. Tab changes, month picks and the base class's load callback all end in loadList. loadList
 * builds a JSON body from selectedTab, selectedYear and selectedMonth, and sends it to the view
 * model with page size 10 and the inherited pageNum. createObserve asks for the selectable dates,
 * whose year and months feed the popup and date label, while list replies fill the adapter and the
 * total-amount text.
 */
package com.rallenix.collectionpay.ui.activity.mine.withdraw

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidkun.xtablayout.XTabLayout
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.control.base.BaseLoadMoreMVVMActivity
import app.ui.binding.WithdrawListBinding as ActivityWitchdrawListBinding
import app.withdraw.WithdrawListAdapter
import app.withdraw.WithdrawListViewModel
import com.rallenix.collectionpay.model.WithdrawItemData
import com.rallenix.collectionpay.model.WithdrawListParam
import app.trade.dianyin.ui.TradeDateAdapter
import app.recycler.decor.GridSpacingDecoration
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.privatia.common.component.popupwindows.MPopupWindow
import app.common.util.TimeUtils
import app.common.DensityUtil

/**
 * @Description: 资金明细
 */
@SuppressLint("SetTextI18n")
class WithdrawListActivity : BaseLoadMoreMVVMActivity<WithdrawListViewModel, ActivityWitchdrawListBinding, WithdrawItemData, WithdrawListAdapter>() {

    /**
     * Opens the screen with no extras, so it starts on the first tab with the current year-month
     * as the filter.
     */
    companion object WithdrawListLauncher {

        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawListActivity::class.java))
        }
    }

    private lateinit var mTradeDateAdapter: TradeDateAdapter

    private var datePopupWindow: MPopupWindow? = null

    private var yearView: TextView? = null

    /**
     * Set only from the trade-date reply; until then loadList and the date label use their
     * fallbacks.
     */
    private var selectedYear: String? = null

    /**
     * Set only when a month is tapped in the popup, so it is null on every request before that.
     */
    private var selectedMonth: String? = null

    /**
     * Tab order follows this list: a tab's position indexes it, and its second value is sent as
     * the request's type.
     */
    private val tabList = arrayListOf(
        WithdrawListParam(
            "入账明细",
            1
        ),
        WithdrawListParam(
            "提现明细",
            2
        )
    )

    private var selectedTab = tabList.first()

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        initTitleBar(mBinding.titleBar, "资金明细")

        initTabLayout()

        mBinding.tvDate.setOnClickListener {

            datePopupWindow?.show()
        }

        mAdapter.setOnItemClickListener { _, _, _ ->

        }

        initDatePopupView()

        loadList()
    }

    private fun initTabLayout() {

        tabList.forEach { item ->

            mBinding.xTabLayout.addTab(mBinding.xTabLayout.newTab().setText(item.name))
        }

        mBinding.xTabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {

            override fun onTabSelected(p0: XTabLayout.Tab?) {

                // reset() runs before the filter changes, in the same order used for a month pick,
                // and any chosen month is kept across tab switches.
                p0?.position?.let { position ->

                    reset()

                    selectedTab = tabList[position]

                    setTypeLabel(position)

                    loadList()
                }
            }

            override fun onTabUnselected(p0: XTabLayout.Tab?) {


            }

            override fun onTabReselected(p0: XTabLayout.Tab?) {


            }
        })

        // 初始化默认 UI
        setTypeLabel(0)
        loadList()
    }

    //前缀初始化
    private fun setTypeLabel(position: Int) {

        // Position 0 gets the credit prefix; every other position gets the withdrawal prefix.
        val label = if (position == 0) "入账" else "提现"

        mBinding.tvTips.text = label
    }


    private fun initDatePopupView() {

        val contentView = layoutInflater.inflate(R.layout.popup_trade_date, null, false)

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_date)

        yearView = contentView.findViewById(R.id.tv_year)

        recyclerView.layoutManager = GridLayoutManager(this, 4)

        mTradeDateAdapter = TradeDateAdapter(mutableListOf())

        // The tapped entry's text from the adapter's data becomes selectedMonth, and the label and
        // the next request both use it.
        mTradeDateAdapter.setOnItemClickListener { _, _, position ->

            datePopupWindow?.let {

                if (it.isShowing()) {

                    it.dismiss()
                }
            }

            reset()

            selectedMonth = mTradeDateAdapter.data[position]

            updateDateUI(selectedMonth!!)

            loadList()
        }

        if (recyclerView.itemDecorationCount == 0) {

            recyclerView.addItemDecoration(GridSpacingDecoration(DensityUtil.dp2px(this, 12f)))
        }

        recyclerView.adapter = mTradeDateAdapter

        // Built once, anchored to the date label at full screen width; later calls keep the first
        // window.
        if (datePopupWindow == null) {

            datePopupWindow = MPopupWindow.create(this).setContentView(contentView).setWidth(DensityUtil.getScreenWidth(this)).setAnchorView(mBinding.tvDate).setOffset(8).build()
        }
    }

    private fun loadList() {

        val requestParams = JsonObject()

        // tradeTime uses year plus month only when both are non-null and non-empty; otherwise it
        // is the current year-month.
        if (selectedMonth != null && selectedYear != null) {

            if (selectedMonth.isNullOrEmpty().not() && selectedYear.isNullOrEmpty().not()) {

                requestParams.addProperty(
                    "tradeTime",
                    TimeUtils.formatYearMonth(selectedYear + selectedMonth.orEmpty())
                )

            } else {

                requestParams.addProperty("tradeTime", TimeUtils.formatYearMonth(TimeUtils.getCurrentYearMonth()))
            }
        } else {

            requestParams.addProperty("tradeTime", TimeUtils.formatYearMonth(TimeUtils.getCurrentYearMonth()))
        }

        requestParams.addProperty("type", selectedTab.type)

        viewModel.postWalletDetailList(requestParams, 10, pageNum)
    }

    private fun updateDateUI(month: String) {

        mBinding.tvDate.text = "${selectedYear ?: "2023年"}$month"
    }

    /**
     * The refresh flag is not used; both refresh and load-more rebuild the request from the
     * current filters and pageNum.
     */
    override fun getListData(isRefresh: Boolean) {

        loadList()
    }

    override fun getRecycleView(): RecyclerView {

        return mBinding.baseLayout.recyclerView
    }

    override fun getRefreshLayoutView(): SmartRefreshLayout {

        return mBinding.baseLayout.refreshLayout
    }

    override fun getMyAdapter(): WithdrawListAdapter {

        return WithdrawListAdapter(mutableListOf())
    }

    override fun createObserve() {

        super.createObserve()

        viewModel.getSuspendTradeDate()

        viewModel.withdrawListLiveData.observe(this) {

            // With no summary, only the currency suffix is shown.
            mBinding.tvMoney.text = "${it?.summary?.tradeMoneySum ?: ""}元"

            parseListData(it?.list, it?.total)
        }

        viewModel.tradeDateLiveData.observe(this) {

            selectedYear = it?.detail?.year

            yearView?.text = it?.detail?.year

            mTradeDateAdapter.setList(it?.detail?.month)

            // The label shows the current GMT+8 month, but selectedMonth stays unset, so requests
            // keep the current-month fallback until a month is tapped.
            updateDateUI(TimeUtils.getCurrentMonthInGmt8())
        }
    }

    override fun getContentViewResId(): Int {

        return R.layout.activity_witchdraw_list
    }
}
