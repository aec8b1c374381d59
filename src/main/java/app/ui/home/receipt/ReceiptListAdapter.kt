/*
 * Binds ReceiptListItemData trade records into rows showing a pay icon, tradeStatusName,
 * tradeMoney, payTypeName and dyTradeTime, plus a divider hidden on the last row. All the work
 * happens in convert. It either loads payIcon through ImageUtils or clears the image, then colours
 * the status and amount from tradeStatus. It toggles the divider by comparing the row's adapter
 * position with getDefItemCount().
 */
package app.ui.home.receipt

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.util.ImageUtils
import app.ui.adapter.BaseListAdapter
import com.rallenix.collectionpay.model.ReceiptListItemData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R

class ReceiptListAdapter(data: MutableList<ReceiptListItemData>) :
    BaseListAdapter<ReceiptListItemData>(R.layout.item_receipt_list, data) {
    private fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Switches between VISIBLE and GONE, so a hidden divider takes no space.
     */
    private fun setViewVisible(
        visible: Boolean,
        view: View
    ) {
        if (visible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    override fun convert(holder: BaseViewHolder, item: ReceiptListItemData) {
        val ivTitle = holder.getView<ImageView>(R.id.tv_img)
        // With no payIcon, the recycled view's image is cleared.
        if (!item.payIcon.isNullOrEmpty()) {
            ImageUtils.loadImage(context, item.payIcon, ivTitle)
        } else {
            // Cancelling the Glide request first stops an earlier load for the previous item from
            // landing in this recycled view after the image is nulled.
            Glide.with(context).clear(ivTitle)
            ivTitle.setImageDrawable(null)
        }
        val tvState = holder.getView<TextView>(R.id.tv_state)
        val tvMoney = holder.getView<TextView>(R.id.tv_money)
        // Only tradeStatus "0", "1" and "2" set colours, each giving status and amount the same
        // resource; for example "2" makes both common_FD9F3D.
        tvState.text = item.tradeStatusName
        tvMoney.text = item.tradeMoney
        // Status and amount are coloured by trade status
        when (item.tradeStatus) {
            "0" -> {
                tvState.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_FF0C09
                    )
                )
                tvMoney.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_FF0C09
                    )
                )
            }

            "1" -> {
                tvState.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_18A219
                    )
                )
                tvMoney.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_18A219
                    )
                )
            }

            "2" -> {
                tvState.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_FD9F3D
                    )
                )
                tvMoney.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_FD9F3D
                    )
                )
            }
        }
        // With 5 items, getDefItemCount() - 1 is 4, so only the row at adapter position 4 hides
        // its line.
        val viewLine = holder.getView<View>(R.id.view_line)
        // The row whose adapterPosition equals getDefItemCount() - 1 hides its divider, and every other row
        // shows it.
        if (holder.adapterPosition == getDefItemCount() - 1) {
            setViewVisible(false, viewLine)
        } else {
            setViewVisible(true, viewLine)
        }
        // Pay type and trade time are set as given, with no formatting.
        holder.setText(R.id.tv_card_type, item.payTypeName)
        holder.setText(R.id.tv_time, item.dyTradeTime)
    }
}
