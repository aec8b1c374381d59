package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * Notice list requests (MessagePresenter / NoticeListActivity). Each call takes a tag that the
 * presenter hands back to showData or showError with the reply.
 */
interface NoticeListContract {

    interface MessageView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface NoticeListPresenter : PresenterLifecycle {
        /** Opens one notice, which marks it read (noticeInfo). */
        fun readNotice(tag: Int, payId: Int)
        /** Marks every notice read (readAllNotice). */
        fun markAllNoticesRead(tag: Int)
        /** One page of notices (noticeList pageNum, pageSize). */
        fun loadNotices(tag: Int, payId: Int, state: Int)
    }
}
