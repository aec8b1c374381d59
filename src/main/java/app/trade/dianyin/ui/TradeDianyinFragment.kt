/*
 * Shows a trade summary and a paged trade list, and acts as the view side of TradePresenter. Each
 * request goes out through requirePresenter() tagged with one of three request codes. The
 * presenter answers through showData, showError, setPageCount and the refresh callbacks, and the
 * code picks the branch that handles the answer. The first load and the event reload fetch totals
 * and trade types, and the trade-types answer then starts page 1 of the list; pull-to-refresh asks
 * for the totals and page 1 directly. The request side and the response side share pageIndex,
 * pageCount and items, so every path that restarts at page 1 resets both counters first.
 */
package app.trade.dianyin.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppConfig
import app.multistate.getViewContainer
import app.multistate.showContent
import app.multistate.showEmpty
import app.net.RequestParams
import app.common.ToastUtil
import app.trade.contract.TradeContract
import app.trade.presenter.TradePresenter
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.model.TradeData
import com.rallenix.collectionpay.model.TradeItemData
import com.rallenix.collectionpay.model.TradeTotalMoney
import com.rallenix.collectionpay.model.TradeTypesData
import com.rallenix.collectionpay.model.TradeTypesDetData
import com.rallenix.collectionpay.model.TradeTypesRealData
import com.rallenix.collectionpay.ui.activity.trade.TradeDetActivity
import com.rallenix.collectionpay.ui.activity.trade.TradeListActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zy.multistatepage.MultiStateContainer
import ui.base.BasePageFragment
import app.core.adapter.BaseRecyclerAdapter

class TradeDianyinFragment : BasePageFragment<TradePresenter>(), TradeContract.TradeListView {

    /**
     * Request codes go to the presenter and come back with each answer; showData and showError use
     * them to tell the three replies apart, so they must stay distinct.
     */
    companion object {
        const val REQ_TOTAL_MONEY = 100
        const val REQ_TRADE_LIST = 101
        const val REQ_TRADE_TYPES = 102
    }

    override fun getPresenterClass(): Class<TradePresenter> {
        return TradePresenter::class.java
    }

    override fun showError(requestCode: Int, msg: String?) {
        // A failed later page is asked for again by the next load-more.
        if (requestCode == REQ_TRADE_LIST && pageIndex > 1) pageIndex--
        msg?.let {
            ToastUtil.show(it)
        }
    }

    /**
     * Total page count reported through setPageCount; 0 means unknown, which keeps load-more off
     * because no pageIndex is below it.
     */
    private var pageCount = 0
    var adapter : TradeItemAdapter? = null
    var tradeTypesDetail: TradeTypesRealData? = null
    var selectedType: TradeTypesDetData? = null
    /**
     * One-based page last requested; load-more increments it before asking, and showError steps it
     * back if that page fails.
     */
    var pageIndex = 1

    /**
     * Rows shown so far; page 1 replaces the whole list and later pages are appended to it.
     */
    private var items = ArrayList<TradeItemData>()


    /**
     * Dispatches a presenter answer by request code; each branch casts data to the type that
     * request returns.
     */
    override fun showData(requestCode: Int, data: Any?) {
        when (requestCode) {
            REQ_TOTAL_MONEY -> {
                val money  = data as TradeTotalMoney
                // Nothing is updated when detail is null, so the previous figures stay on screen.
                money.detail?.let {
                    requireView().findViewById<TextView>(R.id.fragment_trade_total_money).text = it.totalTradeAmt
                    requireView().findViewById<TextView>(R.id.tv_trade_total_num).text = it.total
                    requireView().findViewById<TextView>(R.id.tv_trade_yesterday_total_num).text = it.yesterdayTotalTradeMoney
                    requireView().findViewById<TextView>(R.id.tv_trade_account_balance).text = it.balance
                }
            }
            REQ_TRADE_LIST -> {
                val trade = data as TradeData
                // If the list or the adapter is null, the answer is ignored and paging state is
                // left as it is.
                trade.list?.let {
                    adapter?.let { adapter ->
                        val list = it as ArrayList<TradeItemData>
                        // Load-more stays on only while pages remain, which relies on setPageCount
                        // already holding the count: with pageCount 3, page 2 turns it on and page
                        // 3 turns it off.
                        if (list.isNotEmpty()) {
                            setHasMore(pageIndex < pageCount)
                            if (pageIndex == 1) {
                                items = list
                            }else {
                                items.addAll(list)
                            }
                            adapter.setData(items)
                            stateContainer.showContent()
                        } else if (pageIndex > 1 && (trade.total ?: 0) > 0) {
                            // An empty later page while the total is still positive means the end
                            // was reached, so only load-more is turned off and the rows already
                            // shown stay.
                            setHasMore(false)
                        } else {
                            // An empty first page, or a total of zero or null, empties the rows,
                            // resets paging and switches the list area to its empty state.
                            items.clear()
                            adapter.setData(items)
                            pageIndex = 1
                            pageCount = 0
                            setHasMore(false)
                            stateContainer.showEmpty()
                        }
                    }
                }
            }

            REQ_TRADE_TYPES -> {
                val tradeTypes:TradeTypesData = data as TradeTypesData
                tradeTypesDetail = tradeTypes.detail
                // Picks the first type, or null when none come back; the list load then uses
                // pageIndex as the caller reset it.
                selectedType = tradeTypesDetail?.tradeTypes?.firstOrNull()
                loadTradeList()
            }
        }

    }



    /**
     * Wraps the recycler view in its multi-state container on first use, so it must not be touched
     * before the view exists.
     */
    private val stateContainer: MultiStateContainer by lazy {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).getViewContainer()
    }

    override fun finishLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    /**
     * Turning load-more off also ends any load-more still in progress, so the footer does not stay
     * in its loading state.
     */
    override fun setHasMore(hasMore: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(hasMore)
        if (!hasMore) {
            finishLoadMore()
        }
    }

    override fun setPageCount(count: Int) {
        pageCount = count
    }


    /**
     * Asks for page pageIndex with a page size of 10 and empty request parameters.
     */
    private fun loadTradeList() {
        val params = RequestParams()
        requirePresenter().loadTradeList(REQ_TRADE_LIST,pageIndex, 10, params)

    }


    /**
     * When the payload code equals AppConfig.CODE_100002, paging restarts at page 1 and the totals
     * and trade types are reloaded; the trade-types answer then reloads the list.
     */
    override fun onEvent(payload: AppConfig.Payload) {
        super.onEvent(payload)
        when (payload.code) {
            AppConfig.CODE_100002 -> {
                pageIndex = 1
                pageCount = 0
                requirePresenter().loadTotalMoney(REQ_TOTAL_MONEY)
                requirePresenter().loadTradeTypes(REQ_TRADE_TYPES)
            }
        }
    }

    override fun getLayoutId() = com.gaoji.lyf.R.layout.fragment_trade_dianyin

    override fun isEventEnabled() = true

    /**
     * Wires the listeners, creates the adapter and starts the first requests; it calls requireView
     * throughout, so the fragment's view must already exist.
     */
    override fun loadData() {
        super.loadData()
        requireView().findViewById<TextView>(R.id.tv_trade_list).setOnClickListener {
            TradeListActivity.start(requireContext())
        }
        // Refresh resets paging and asks for page 1 and the totals together, without reloading
        // trade types.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageIndex = 1
            pageCount = 0
            loadTradeList()
            requirePresenter().loadTotalMoney(REQ_TOTAL_MONEY)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Load-more only moves ahead while pages remain: with pageIndex 2 and pageCount 2
            // nothing is requested and load-more is turned off.
            if (pageIndex < pageCount) {
                pageIndex++
                loadTradeList()
            } else {
                setHasMore(false)
            }
        }
        // Load-more starts off until a non-empty page reports that more pages exist.
        setHasMore(false)
        // The adapter starts on the same items list; after page 1 replaces items, showData hands
        // the new list over with setData.
        adapter = TradeItemAdapter(requireActivity(), items)
        adapter?.setOnItemClickListener( object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // Opens the detail screen with the row's dyOrderNo only when its tdAccessFlag is
                // 1; taps on other rows do nothing.
                adapter?.getData()?.get(position)?.let {
                    if (it.tdAccessFlag == 1) {
                        TradeDetActivity.start(requireContext(),it.dyOrderNo)
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter


        // Trade types are requested alongside the totals, and their answer starts the first list
        // load.
        requirePresenter().loadTotalMoney(REQ_TOTAL_MONEY)
        requirePresenter().loadTradeTypes(REQ_TRADE_TYPES)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
