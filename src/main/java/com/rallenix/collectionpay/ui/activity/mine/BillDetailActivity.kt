/*
 * Shows a paged bill list that can be filtered by trade type through three tabs. Each tab carries
 * a tradeType: null means no filter. Both a tab selection and the base class's getListData
 * callback build a request through loadBillList, with a page size of 10 and the inherited pageNum.
 * Results come back through the observed billListData LiveData and go to parseListData with the
 * list and its total.
 */
package com.rallenix.collectionpay.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.control.base.BaseLoadMoreMVVMActivity
import app.ui.binding.BillDetailBinding as ActivityBillDetailBinding
import app.balance.bill.AccountBalanceViewModel
import app.balance.bill.BillListAdapter as AccountBalanceBillAdapter
import com.rallenix.collectionpay.model.BillList
import com.rallenix.collectionpay.model.TabData
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.google.gson.JsonObject

/**
 * 账单明细
 */
class BillDetailActivity :
    BaseLoadMoreMVVMActivity<AccountBalanceViewModel, ActivityBillDetailBinding, BillList, AccountBalanceBillAdapter>(),
    TabLayout.OnTabSelectedListener  {

    /**
     * The array index must equal the tab position, because onTabSelected and getListData look up
     * entries by position. For example, tab 1 sends tradeType 2, while tab 0 sends no tradeType at
     * all.
     */
    private val tabs = arrayOf(
        TabData("全部", null),
        TabData("支出", 2),
        TabData("收入", 1),
    )

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        initTitleBar(mBinding.titleBar, "账单明细")
        initTabLayout()
        // The first load uses no filter, which matches tab 0, the tab selected by default.
        loadBillList()

        // bill点击事件，暂不处理
        mAdapter.setOnItemClickListener { adapter, view, position -> }

        // A null value passes null for both the list and the total to parseListData.
        viewModel.billListData.observe(this) {
            parseListData(it?.list, it?.total)
        }
    }

    /**
     * The tradeType property is added only when a type is given. A null type sends an empty
     * JsonObject, so the request is unfiltered.
     */
    private fun loadBillList(tradeType: Int? = null) {
        val params = JsonObject()
        if (tradeType != null) {
            params.addProperty("tradeType", tradeType)
        }
        viewModel.getSuspendBills(params, 10, pageNum)
    }

    private fun initTabLayout() {
        tabs.forEach {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(it.name))
        }
        mBinding.tabLayout.addOnTabSelectedListener(this)
    }

    override fun getListData(isRefresh: Boolean) {
        // getOrNull turns the -1 position of a TabLayout with no selection into null, so that case
        // loads unfiltered rather than throwing.
        loadBillList(tabs.getOrNull(mBinding.tabLayout.selectedTabPosition)?.type)
    }

    override fun getRecycleView(): RecyclerView {
        return mBinding.baseLayout.recyclerView
    }

    override fun getRefreshLayoutView(): SmartRefreshLayout {
        return mBinding.baseLayout.refreshLayout
    }

    override fun getMyAdapter(): AccountBalanceBillAdapter {
        return AccountBalanceBillAdapter(arrayListOf())
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // reset() runs before loadBillList, which reads pageNum only when the request is built.
        reset()
        tab?.run {
            val tabSelected = tabs[position]
            loadBillList(tabSelected.type)
        }
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, BillDetailActivity::class.java))
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_bill_detail
    }
}
