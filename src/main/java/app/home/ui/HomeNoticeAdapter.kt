/*
 * Shows each Message as a notice row with only its title and send time, filling
 * item_home_natice_list through the convert callback.
 */
package app.home.ui

import app.ui.adapter.BaseListAdapter
import com.rallenix.collectionpay.model.Message
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R

class HomeNoticeAdapter(data: MutableList<Message>) :
    BaseListAdapter<Message>(R.layout.item_home_natice_list, data) {
    override fun convert(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.tv_title, item.noticeTitle)
        holder.setText(R.id.tv_time, item.sendTime)
    }


}
