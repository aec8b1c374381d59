/*
 * Binds each date string in the list to the tv_name text view of an item_trade_date row, using the
 * BaseListAdapter base.
 */
package app.trade.dianyin.ui

import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R

class TradeDateAdapter(data: List<String>) :
    BaseListAdapter<String>(R.layout.item_trade_date, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv_name).text = item
    }
}
