/*
 * Lists ReceiptItemData pay types as single-choice rows, each with an icon, payTypeName and a
 * check state drawn from localSelect. When the item has sub-merchants, a row also shows a bottom
 * group naming the chosen one. The choice lives in the items' localSelect flags, with
 * selectedPosition holding its index, and selectItem changes both and redraws. Tapping the bottom
 * group passes the row's position and sub-merchant list to the listener given to setListener, and
 * refreshItem redraws a single row.
 */
package app.ui.home.receipt

import android.view.View
import android.widget.ImageView
import app.common.util.ImageUtils
import app.permission.ui.updateProtocolCheckboxView
import com.rallenix.collectionpay.model.ReceiptItemData
import com.rallenix.collectionpay.model.SubMerchantData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R
import com.chad.library.adapter.base.BaseQuickAdapter

class ReceiptAdapter(data: MutableList<ReceiptItemData>) :
    BaseQuickAdapter<ReceiptItemData, BaseViewHolder>(R.layout.item_receipt, data) {
    private var listener: OnSubMerchantListener? = null
    /**
     * -1 means no row has been chosen through selectItem.
     */
    var selectedPosition: Int = -1


    private fun setViewVisible(visible: Boolean,view: View) {
        if (visible){
            view.visibility = View.VISIBLE
        }else{
            view.visibility = View.GONE
        }
    }

    override fun convert(holder: BaseViewHolder, item: ReceiptItemData) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        // With no payIcon, the icon is cleared so a recycled view shows no image.
        if (!item.payIcon.isNullOrEmpty()) {
            ImageUtils.loadImage(
                context, item.payIcon, ivIcon
            )
        } else {
            ivIcon.setImageDrawable(null)
        }
        val ivState = holder.getView<ImageView>(R.id.iv_state)
        ivState.updateProtocolCheckboxView(item.localSelect)
        val viewLine = holder.getView<View>(R.id.view_line)
        // The last item hides its divider line
        if (holder.adapterPosition == getDefItemCount() - 1) {
            setViewVisible(false,viewLine)
        }else{
            setViewVisible(true,viewLine)
        }
        holder.setText(R.id.tv_title, item.payTypeName)
        val clBottomGroup = holder.getView<View>(R.id.cl_bottom_group)
        clBottomGroup.setOnClickListener { view: View ->
            if (listener != null) {
                // The position is read when the tap happens rather than captured at bind, so it
                // follows later inserts and removals.
                listener!!.onSubMerchantSelected(
                    holder.adapterPosition,
                    item.subMerchantList
                )
            }
        }
        // A null or empty sub-merchant list hides the group; otherwise tv_shop_name shows the
        // chosen sub-merchant's merchantName, or null text when none is chosen.
        if (item.subMerchantList == null || item.subMerchantList!!.isEmpty()) {
            clBottomGroup.visibility = View.GONE
        } else {
            clBottomGroup.visibility = View.VISIBLE
            holder.setText(
                R.id.tv_shop_name,
                if (item.localSelectSubMerchant == null) null else item.localSelectSubMerchant!!.merchantName
            )
        }
    }

    /**
     * Out-of-range positions and the already-selected one return early. Otherwise every flag is
     * cleared and only this one set, then all rows redraw so the old check mark clears too. For
     * example, with 3 items selectItem(3) does nothing, and a second selectItem(1) skips the
     * redraw.
     */
    fun selectItem(position: Int) {
        if (position < 0 || position >= this.getDefItemCount()) return
        if (this.selectedPosition == position) return
        for (item in this.data) {
            item.localSelect = false
        }
        this.data[position].localSelect = true
        this.notifyDataSetChanged()
        this.selectedPosition = position
    }

    fun refreshItem(position: Int) {
        this.notifyItemChanged(position)
    }

    fun setListener(listener: OnSubMerchantListener) {
        this.listener = listener
    }

    interface OnSubMerchantListener {
        fun onSubMerchantSelected(position: Int, subMerchantList: List<SubMerchantData>?)
    }
}
