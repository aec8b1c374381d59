/*
 * Runs a paged list on a data-binding ViewModel activity. Refresh calls reset and then
 * getListData(true), while pull-up increments pageNum and calls getListData(false). The subclass
 * passes each result into parseListData, which replaces or appends adapter rows. It keeps
 * load-more on only while pageNum is below the page count derived from the total at 10 items per
 * page, and it ends both the refresh and load-more animations.
 */
package com.rallenix.collectionpay.control.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseListAdapter
import app.multistate.getViewContainer
import app.multistate.showContent
import app.multistate.showEmpty
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.privatia.framework.base.BaseVMBActivity
import ui.base.BaseViewModel

abstract class BaseLoadMoreMVVMActivity<VM : BaseViewModel, B : ViewDataBinding, T, A : BaseListAdapter<T>> :
    BaseVMBActivity<VM, B>() {

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    abstract fun getRefreshLayoutView(): SmartRefreshLayout
    abstract fun getRecycleView(): RecyclerView
    /**
     * Assigned in initView, so any access before that throws.
     */
    lateinit var mAdapter: BaseListAdapter<T>
    abstract fun getMyAdapter(): A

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

    override fun initView(savedInstanceState: Bundle?) {
        mSmartRefreshLayout = getRefreshLayoutView()
        mSmartRefreshLayout.setOnRefreshListener {
            reset()
            getListData(true)
        }

        mSmartRefreshLayout.setOnLoadMoreListener {
            // The counter moves before the fetch, so getListData must request the page number as
            // already advanced.
            pageNum++
            getListData(false)
        }


        with(getRecycleView()) {
            layoutManager = LinearLayoutManager(this@BaseLoadMoreMVVMActivity)
            mAdapter = getMyAdapter()
            setHasFixedSize(true)
            setAdapter(mAdapter)
        }
    }

    abstract fun getListData(isRefresh: Boolean)

    fun parseListData(
        list: List<T>?,
        total: Int?
    ) {
        if (list.isNullOrEmpty()) {
            // The empty view is shown only on the first page, so a later empty page keeps the
            // existing rows.
            if (pageNum == 1) container.showEmpty()
            setLoadMore(false)
        } else {
            container.showContent()
            // With a total of 31 (4 pages), pages 1 to 3 keep load-more on and page 4 disables it,
            // and a null total disables it at once.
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

        finishRefresh()
        finishLoadMore()

    }


    /**
     * Goes back to page 1 and turns load-more back on, since an earlier last page may have
     * switched it off.
     */
    fun reset() {
        pageNum = 1
        setLoadMore(true)
    }

    fun finishLoadMore() {
        mSmartRefreshLayout.finishLoadMore()
    }

    fun finishRefresh() {
        mSmartRefreshLayout.finishRefresh()
    }

    fun setLoadMore(loadMore: Boolean) {
        mSmartRefreshLayout.setEnableLoadMore(loadMore)
    }

}
