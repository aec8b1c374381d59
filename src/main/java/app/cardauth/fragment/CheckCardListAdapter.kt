/*
 * Shows card verification records as RecyclerView rows, filling six text fields in one inflated
 * layout per record. BaseRecyclerAdapter holds the context, the list and the inflater.
 * onCreateViewHolder builds a ViewHolder, and its bind reads the record at the given position from
 * the datas list it is passed. Each row also has a footer view that appears only on the final row.
 */
package app.cardauth.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallenix.collectionpay.model.CheckCardList
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.gaoji.lyf.R

class CheckCardListAdapter(context: Context, list: List<CheckCardList>): BaseRecyclerAdapter<CheckCardList>(context, list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<CheckCardList> {
        // The inflater comes from the base class, and the row is not attached to parent here
        // because RecyclerView adds it itself.
        val view = inflater!!.inflate(R.layout.layout_check_card_list_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseRecyclerViewHolder<CheckCardList>(itemView) {

        /**
         * The views are looked up by id on every bind rather than cached in the holder.
         */
        override fun bind(position: Int, datas: ArrayList<CheckCardList>) {
            val item = datas[position]
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.card_list_item_card_name_value_tv).text = item.cardholderName
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.card_list_item_idnum_value_tv).text = item.idNumber
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.card_list_item_reserved_creditcard_tv).text = item.bankCardNumber
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.card_list_item_phoneNum_value_tv).text = item.reservedPhone
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.card_list_item_time_value_tv).text = item.verifyTime
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.card_list_item_card_type_name_tv).text = item.cardTypeName

            // The bottom view is only shown under the last item
            if (position == datas.size - 1) {
                itemView.findViewById<View>(com.rallenix.collectionpay.R.id.card_list_item_bottom_view).visibility = View.VISIBLE
            } else {
                // For three records only position 2 is VISIBLE. Setting GONE here also clears a
                // footer left visible when a recycled holder last showed the final row.
                itemView.findViewById<View>(com.rallenix.collectionpay.R.id.card_list_item_bottom_view).visibility = View.GONE
            }
        }

    }

}
