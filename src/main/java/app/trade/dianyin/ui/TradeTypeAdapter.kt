/*
 * Binds trade type entries to a list whose name view shows each entry's localitySelect flag as its
 * selected state. selectItem and clearSelection reset the flag on every entry, leave at most one
 * entry in selectedItems and redraw the whole list.
 */
package app.trade.dianyin.ui

import android.widget.TextView
import com.rallenix.collectionpay.model.TradeTypesDetData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R
import app.ui.adapter.BaseListAdapter

class TradeTypeAdapter(dList : MutableList< TradeTypesDetData>)  : BaseListAdapter< TradeTypesDetData>(R.layout.item_trade_type_list, dList){

    /**
     * The entries here are the same objects as in data, so flag changes show in both.
     */
    private val selectedItems = ArrayList< TradeTypesDetData>()

    override fun convert(holder: BaseViewHolder, item:  TradeTypesDetData) {
        holder.getView<TextView>(R.id.tv_name).let {
            it.text = item.name
            it.isSelected = item.localitySelect
        }
    }


    /**
     * 获取被选中的单个Item
     */
    fun getSelectedItem():  TradeTypesDetData? {
        // Returns the first kept entry that is still flagged, giving null after clearSelection or
        // if its flag was reset elsewhere.
        for (it in selectedItems){
            if (it.localitySelect){
                return it
            }
        }
        return null
    }

    fun clearSelection() {
        for (item in data) {
            item.localitySelect = false
        }
        selectedItems.clear()
        notifyDataSetChanged()
    }


    fun selectItem(index: Int) {
        for (item in data) {
            item.localitySelect = false
        }
        // An out-of-range index throws here after all flags were already cleared. For example,
        // selectItem(2) on three entries leaves only the third flagged.
        data[index].localitySelect = true
        selectedItems.clear()
        selectedItems.add(data[index])
        notifyDataSetChanged()
    }


}
