/*
 * Shows each SwitchData entry's terminal name and merchant number, with a marker visible only when
 * checked is true; selectItem keeps at most one entry checked and redraws the list.
 */
package app.mine.switchuser

import android.view.View
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R
import com.privatia.common.data.SwitchData

class SwitchUserAdapter(data: MutableList<SwitchData>) :
    BaseListAdapter<SwitchData>(R.layout.item_switch_user, data) {
    override fun convert(holder: BaseViewHolder, item: SwitchData) {
        holder.setText(R.id.tv_name, item.terminalName);
        holder.setText(R.id.tv_num, item.merchantNo)
        val view=holder.getView<TextView>(R.id.tv_select_state)
        if (item.checked==true){
            view.visibility =  View.VISIBLE
        }else{
            view.visibility = View.GONE
        }
    }

      /**
       * Clears checked on every entry before setting the chosen one, so a non-null position must
       * be a valid index; null leaves the selection unchanged.
       */
      fun selectItem(position: Int?) {
        if (position==null){
            return
        }
        data.forEach {
            it.checked=false
        }
        data[position].checked=true
        notifyDataSetChanged()
    }
}
