/*
 * Drives a paged list screen on top of an MVP activity. Pull-to-refresh resets the page counter to
 * 1 and pull-up increments it, and each gesture asks the subclass to fetch through getListData.
 * The subclass hands each response to parseListData, which fills or appends to the adapter,
 * switches load-more from the server total and ends both refresh animations. pageNum is shared
 * between the gesture listeners and parseListData, so it must not change between a request and its
 * result.
 */
package com.rallenix.collectionpay.control.base

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.R
import app.ui.adapter.BaseListAdapter
import app.recycler.decor.ListSpacingDecoration
import app.multistate.getViewContainer
import app.multistate.showContent
import app.multistate.showEmpty
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.privatia.framework.base.BaseMvpActivity
import app.mvp.contract.PresenterLifecycle
import app.common.DensityUtil

abstract class BaseLoadMoreActivity<P, T, A : BaseListAdapter<T>> : BaseMvpActivity<P>(),
    BaseLoadMoreContract.IBaseLoadMoreView where P : PresenterLifecycle {

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    abstract fun getRefreshLayoutView(): SmartRefreshLayout
    abstract fun getRecycleView(): RecyclerView
    /**
     * Assigned only in initView, so reading it or calling getAdapter before that throws.
     */
    lateinit var mAdapter: BaseListAdapter<T>
    abstract fun getMyAdapter(): A

    fun getAdapter(): BaseListAdapter<T> = mAdapter

    var pageNum = 1
    val container by lazy { getRecycleView().getViewContainer() }

    // Number of pages for the given total, 10 items per page, rounded up.
    private fun onCalculateTotalPage(total: Int): Int {
        if (total == 0) return 0
        val pages = total / 10

        return if (total % 10 > 0) {
            pages + 1
        } else {
            pages
        }
    }

    override fun initView() {
        super.initView()


        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))

        mSmartRefreshLayout = getRefreshLayoutView()
        mSmartRefreshLayout.setOnRefreshListener {
            pageNum = 1
            getListData()
            // Turns load-more back on, since parseListData switches it off once the last page has
            // been shown.
            setLoadMore(true)
        }

        mSmartRefreshLayout.setOnLoadMoreListener {
            pageNum++
            getListData()
        }


        with(getRecycleView()) {
            layoutManager = LinearLayoutManager(this@BaseLoadMoreActivity)
            mAdapter = getMyAdapter()
            addItemDecoration(ListSpacingDecoration(DensityUtil.dp2px(this@BaseLoadMoreActivity,1f)))
            setHasFixedSize(true)
            setAdapter(mAdapter)
        }

    }

    abstract fun getListData()

    override fun setLoadMore(loadMore: Boolean) {
        mSmartRefreshLayout.setEnableLoadMore(loadMore)
    }

    override fun finishRefresh() {
        mSmartRefreshLayout.finishRefresh()
    }

    override fun finishLoadMore() {
        mSmartRefreshLayout.finishLoadMore()
    }

    fun parseListData(
        list: List<T>?,
        total: Int?
    ) {
        // An empty page after the first keeps the rows already shown and only stops further
        // load-more.
        if (list.isNullOrEmpty()) {
            if (pageNum == 1) container.showEmpty()
            setLoadMore(false)
        } else {
            container.showContent()
            // A missing total yields 0 pages, so load-more is disabled. With a total of 25 (3
            // pages), page 2 keeps load-more on and page 3 turns it off.
            val pageCount = total?.let { onCalculateTotalPage(it) } ?: 0
            when {
                pageNum < pageCount -> setLoadMore(true)
                pageNum >= pageCount -> setLoadMore(false)
            }

            if(pageNum == 1){
                mAdapter.setData(list)
            }else{
                mAdapter.addData(list)
            }
        }

        // Both animations are ended because this method does not know which gesture triggered the
        // request.
        finishRefresh()
        finishLoadMore()

    }

}
