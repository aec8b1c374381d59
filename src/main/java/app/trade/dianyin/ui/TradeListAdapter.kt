/*
 * Binds each TradeItemData to a layout_trade_list_item row through BaseListAdapter, showing pay
 * type, date, amount, icon and status name.
 */
package app.trade.dianyin.ui

import android.widget.ImageView
import android.widget.TextView
import app.common.util.ImageUtils
import app.ui.adapter.BaseListAdapter
import com.rallenix.collectionpay.model.TradeItemData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R

class TradeListAdapter(data: List<TradeItemData>) :
    BaseListAdapter<TradeItemData>(R.layout.layout_trade_list_item, data) {
    override fun convert(holder: BaseViewHolder, item: TradeItemData) {
        holder.setText(R.id.layout_trade_card_type, item.payTypeName)
        holder.setText(R.id.layout_trade_time, item.dyTradeDate)
        holder.setText(R.id.layout_trade_money, item.tradeMoney)
        ImageUtils.loadImage(context, item.icon,holder.getView<ImageView>(R.id.layout_trade_img))
        // The status text comes straight from tradeStatusName, while TradeItemAdapter maps
        // tradeStatus to its own icon and label.
        holder.getView<TextView>(R.id.tv_trade_state).text = item.tradeStatusName
    }
}
