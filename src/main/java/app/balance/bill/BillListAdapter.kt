/*
 * Binds one BillList record to a row of the balance bill list by setting the text fields,
 * colouring the amount by trade type, loading the icon and choosing whether the arrow shows. Every
 * branch sets the colour and the arrow visibility explicitly, so a recycled row never keeps values
 * from the item it showed before.
 */
package app.balance.bill

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.ImageUtils
import app.ui.adapter.BaseListAdapter
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.model.BillList
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R

class BillListAdapter(data: MutableList<BillList>) :
    BaseListAdapter<BillList>(R.layout.layout_balance_bill_item, data) {

    override fun convert(holder: BaseViewHolder, item: BillList) {
        holder.setText(R.id.layout_bill_type, item.businessDescribe)
        holder.setText(R.id.layout_bill_time, item.createTime)
        // Kept as a view rather than set through holder.setText, because its colour is also
        // changed below.
        val tvAmount = holder.getView<TextView>(R.id.layout_bill_money)
        tvAmount.text = item.tradeAmount
        holder.setText(R.id.layout_bill_status, item.billMsg)
        // Only tradeType 1 uses common_CB2020; null, 0, 2 or any other value falls to
        // common_262626.
        if (item.tradeType == null || item.tradeType != 1) {
            tvAmount.setTextColor(ContextCompat.getColor(context, R.color.common_262626))
        } else {
            tvAmount.setTextColor(ContextCompat.getColor(context, R.color.common_CB2020))
        }
        val imageView = holder.getView<ImageView>(R.id.layout_bill_img)
        ImageUtils.loadImage(context, item.iconUrl, imageView)
        val imageViewArrow = holder.getView<ImageView>(R.id.layout_bill_arrow)
        if (item.type == null) {
            imageViewArrow.visibility = View.INVISIBLE
        } else {
            // Any type not listed also hides the arrow, so a recycled view never keeps it shown.
            when (item.type) {
                1 -> {
                    imageViewArrow.visibility = View.INVISIBLE
                }

                2 -> {
                    imageViewArrow.visibility = View.INVISIBLE
                }

                // Type 3 is the only case that shows the arrow; INVISIBLE elsewhere keeps the
                // arrow's space, so the row layout does not shift.
                3 -> {
                    imageViewArrow.visibility = View.VISIBLE
                }

                4 -> {
                    imageViewArrow.visibility = View.INVISIBLE
                }

                else -> {
                    imageViewArrow.visibility = View.INVISIBLE
                }
            }
        }
    }
}
