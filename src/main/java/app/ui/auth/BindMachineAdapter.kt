/*
 * Lists bound machines with one row per SNListData, showing the item's icon and its sn as the
 * machine number.
 */
package app.ui.auth

import android.widget.ImageView
import app.common.util.ImageUtils
import app.ui.adapter.BaseListAdapter
import com.rallenix.collectionpay.model.SNListData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R

class BindMachineAdapter(data: List<SNListData>) :
    BaseListAdapter<SNListData>(R.layout.item_bind_machine_list, data) {
    override fun convert(holder: BaseViewHolder, item: SNListData) {
        val view = holder.getView<ImageView>(R.id.iv_icon)
        // The icon is requested again on every bind, so a recycled row asks for the new item's
        // image.
        ImageUtils.loadImage(context, item.icon, view)
        holder.setText(R.id.tv_machine_num, item.sn)
    }
}
