/*
 * Binds each Message into a notice row with its title, send time, a red dot driven by
 * noticeStatus, and the noticeContext body passed through toHtmlSpanned.
 */
package app.ui.home.notice

import android.view.View
import app.permission.ui.toHtmlSpanned
import app.ui.adapter.BaseListAdapter
import com.rallenix.collectionpay.model.Message
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R

class NoticeAdapter(data: MutableList<Message>) :
    BaseListAdapter<Message>(R.layout.item_natice_list, data) {
    override fun convert(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.tv_title, item.noticeTitle)
        holder.setText(R.id.tv_time, item.sendTime)
        val view = holder.getView<View>(R.id.iv_red_dot)
        // Only noticeStatus 2 hides the dot; null and any other value, such as 0 or 1, show it.
        if (item.noticeStatus == null) {
            view.visibility = View.VISIBLE
        } else if (item.noticeStatus == 2) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }

        holder.setText(R.id.tv_content, item.noticeContext.toHtmlSpanned())

    }
}
