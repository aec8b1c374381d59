/*
 * Binds each ListData into a tile with an icon from iconUrl, a badge image from badgeUrl and
 * funcName as its label. Both images go through ImageUtils.loadImage into views found in the
 * inflated item layout. Taps forward the bound position and the item view to the inherited
 * clickListener.
 */
package app.home.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.util.ImageUtils
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.rallenix.collectionpay.model.ListData
import com.gaoji.lyf.R

class HomeItemAdapter(context: Context, list: List<ListData>) :
    BaseRecyclerAdapter<ListData>(context, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<ListData> {
        val view = inflater!!.inflate(R.layout.layout_home_item_dianyin, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseRecyclerViewHolder<ListData>(itemView) {
        override fun bind(position: Int, datas: ArrayList<ListData>) {
            val listData = datas[position]
            ImageUtils.loadImage(
                context,
                listData.iconUrl,
                itemView.findViewById(com.rallenix.collectionpay.R.id.home_item_img)
            )
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.home_item_name).text =
                listData.funcName
            itemView.setOnClickListener { view: View? ->
                if (clickListener != null) {
                    // The position is the one captured when this bind ran; nothing happens while
                    // clickListener is null.
                    clickListener!!.onItemClick(position, itemView)
                }
            }
            ImageUtils.loadImage(
                context,
                listData.badgeUrl,
                itemView.findViewById(com.rallenix.collectionpay.R.id.iv_bubble)
            )
        }
    }
}
