/*
 * Builds the rows for the fragment's trade list. Each holder inflates layout_trade_item and, on
 * bind, copies one TradeItemData into its text views, loads the icon through ImageUtils and sets a
 * status icon and label from tradeStatus. Taps are passed with the row position to the base
 * adapter's clickListener.
 */
package app.trade.dianyin.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util.ImageUtils
import com.rallenix.collectionpay.model.TradeItemData
import com.gaoji.lyf.R
import androidx.core.content.ContextCompat
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder

class TradeItemAdapter(context: Context, list: MutableList<TradeItemData>?) : BaseRecyclerAdapter<TradeItemData>(context, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<TradeItemData> {
        val view = inflater!!.inflate(R.layout.layout_trade_item, parent, false)
        return TradeItemHolder(view)
    }

    internal inner class TradeItemHolder(itemView: View) : BaseRecyclerViewHolder<TradeItemData>(itemView) {
        /**
         * Reads the row from datas by position, so the position must lie within the list passed
         * in.
         */
        override fun bind(position: Int, datas: java.util.ArrayList<TradeItemData>) {
            val bean = datas!![position]
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_trade_card_type).text = bean.payTypeName
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_trade_time).text = bean.dyTradeTime
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_trade_date).text = bean.dyTradeDate
            // A null tradeMoney shows as empty text, and the same amount fills all three money
            // views.
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_trade_money).text = bean.tradeMoney?:""
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_trade_money_1).text = bean.tradeMoney?:""
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_trade_income).text = bean.tradeMoney?:""
            ImageUtils.loadImage(context, bean.icon,itemView.findViewById(com.rallenix.collectionpay.R.id.layout_trade_img))
            // Only statuses 0 and 1 set the state icon, colour and text. Any other value clears
            // the icon and text.
            when (bean.tradeStatus) {
                0 -> {
                    itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.iv_trade_state).setImageResource(R.mipmap.icon_trade_state_fail)
                    itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.tv_trade_state).setTextColor(ContextCompat.getColor(context!!, R.color.common_CB2020))
                    itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.tv_trade_state).text = "交易失败"
                }
                1 -> {
                    itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.iv_trade_state).setImageResource(R.mipmap.icon_trade_state_succeed)
                    itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.tv_trade_state).setTextColor(ContextCompat.getColor(context!!, R.color.common_15900B))
                    itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.tv_trade_state).text = "交易成功"
                }
                else -> {
                    // Clearing matters because holders are recycled: without it a row would keep
                    // the state icon and label of the item bound to it before.
                    itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.iv_trade_state).setImageDrawable(null)
                    itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.tv_trade_state).text = ""
                }
            }
            // The listener is set again on every bind so that it reports the current position;
            // with no clickListener set, a tap does nothing.
            itemView.setOnClickListener {
                clickListener?.onItemClick(position, itemView)
            }
        }
    }
}
