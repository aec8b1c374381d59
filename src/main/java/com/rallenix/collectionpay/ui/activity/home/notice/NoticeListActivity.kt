/*
 * Shows a paged list of notices and lets the user open one or mark them all read. The base
 * load-more activity drives paging through getListData, and presenter results come back into
 * showData or showError tagged with the request codes below, so each code must stay distinct on
 * this screen. Opening a notice loads a web page for it and flips its status to read on the spot.
 * The mark-all action changes the rows only once the presenter reports success.
 */
package com.rallenix.collectionpay.ui.activity.home.notice

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.control.base.BaseLoadMoreActivity
import app.ui.pay.contract.NoticeListContract
import app.auth.presenter.MessagePresenter
import app.ui.home.notice.NoticeAdapter
import com.rallenix.collectionpay.model.BaseData
import com.rallenix.collectionpay.model.Message
import com.rallenix.collectionpay.ui.activity.WebViewActivity
import app.config.AppConstants
import app.common.ToastUtil2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.privatia.framework.widget.NativeTitleBar
import java.util.ArrayList

/**
 * 通知公告
 */
class NoticeListActivity : BaseLoadMoreActivity<MessagePresenter,
    Message, NoticeAdapter>(), NoticeListContract.MessageView {

    companion object {
        const val LOAD_LIST_CODE = 100   // 获取列表
        const val MARK_READ_CODE = 101   // 标记已读
        const val MARK_ALL_READ_CODE = 102   // 全部标记已读

        /**
         * Starts the screen with no extras, since the list request needs only the paging state.
         */
        fun start(context: Context){
            val intent = Intent(context, NoticeListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_notice_list

    override fun registerPresenter(): Class<out MessagePresenter> = MessagePresenter::class.java

    override fun getListData() {
        // Asks for the current pageNum with a fixed page size of 10.
        presenter.loadNotices(LOAD_LIST_CODE,pageNum, 10)
    }

    override fun getRecycleView(): RecyclerView = findViewById<RecyclerView>(R.id.recycler_view)

    override fun getRefreshLayoutView(): SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    override fun getMyAdapter(): NoticeAdapter = NoticeAdapter(ArrayList())

    override fun showError(tag: Int, msg: String?) {
        // A failed later page is asked for again by the next load-more.
        if (tag == LOAD_LIST_CODE && pageNum > 1) pageNum--
        ToastUtil2.show(msg)
    }

    override fun showData(tag: Int, data: Any?) {
        when(tag){
            LOAD_LIST_CODE -> {
                // The cast assumes the presenter always delivers a BaseData<Message> for this tag;
                // its rows and total are handed to parseListData.
                val baseList = data as BaseData<Message>
                parseListData(baseList.list,baseList.total)
            }
            MARK_ALL_READ_CODE -> {
                // Rows change only after the mark-all request succeeds, so a failure leaves every
                // status as it was and just shows a toast.
                getAdapter().data.forEach {
                    it.noticeStatus = 2 // 全部已读
                }
                getAdapter().notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        super.initView()
        initTitleBar(findViewById(R.id.titleBar), "通知公告")

        // 全部已读
        findViewById<NativeTitleBar>(R.id.titleBar).setRightText("全部已读")
        findViewById<NativeTitleBar>(R.id.titleBar).setRightTextColor(
            ContextCompat.getColor(this, R.color.common_333333))
        findViewById<NativeTitleBar>(R.id.titleBar).setOnRightClick(object :
            NativeTitleBar.OnRightClickListener {
            override fun onClick(v: View) {
                presenter.markAllNoticesRead(MARK_ALL_READ_CODE)
            }
        })

        // 公告列表点击
        getAdapter().setOnItemClickListener { _, _, position ->
            val message = getAdapter().getItem(position)
            // The detail page is a web route on the API host, addressed by the notice id.
            val url = AppConstants.ApiHost.baseUrl + "lyfshh5/#/announcement?id=" + message.id
            WebViewActivity.start(this, url, "公告详情")
            // A null status and any value other than 2 both count as unread, so only unread
            // notices send a request.
            if (message.noticeStatus == null || message.noticeStatus != 2) {
                // 标记已读
                message.id?.let { presenter.readNotice(MARK_READ_CODE, it.toInt()) }
                // The row is marked read locally right away, without waiting for the response. A
                // notice with a null id sends no request but is still shown as read.
                message.noticeStatus = 2
                getAdapter().notifyItemChanged(position)

            }
        }
    }

    override fun initData() {
        super.initData()
        // The first page is requested as soon as data setup runs.
        getListData()
    }
}
