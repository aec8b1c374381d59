/*
 * Shows each ListData as a tile whose icon becomes the whole tile's background, with funcName as
 * its label. Glide fetches the icon as a bitmap. onCreateViewHolder inflates the bottom-item
 * layout into a BottomViewHolder. bind sets the label and click handler at once but waits until
 * the view is laid out to start the image load. Each holder remembers its last Glide target, so a
 * rebind cancels the earlier load before requesting the new icon, and that cancel puts the card
 * colour back.
 */
package app.home.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.rallenix.collectionpay.model.ListData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gaoji.lyf.R

class BottomItemAdapter(context: Context, list: List<ListData>) :
    BaseRecyclerAdapter<ListData>(context, list) {
    /**
     * Keeps the constructor context as a property so that Glide calls inside the inner holder can
     * reach it.
     */
    val glideContext: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<ListData> {
        val view = inflater!!.inflate(R.layout.layout_home_bottom_item_dianyin, parent, false)
        return BottomViewHolder(view)
    }

    inner class BottomViewHolder(itemView: View) : BaseRecyclerViewHolder<ListData>(itemView) {

        override fun bind(position: Int, datas: ArrayList<ListData>) {
            val itemData = datas[position]
            // Posted so the item view has its laid-out size when the background is loaded
            itemView.post { loadBackground(itemData) }
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.home_item_name).text =
                itemData.funcName
            itemView.setOnClickListener { view: View? ->
                if (clickListener != null) {
                    // Reports the position captured at bind time and the tile view; taps do
                    // nothing while the inherited clickListener is null.
                    clickListener!!.onItemClick(position, itemView)
                }
            }
        }


        /**
         * Target of this holder's latest background load, null until the first bind.
         */
        private var backgroundTarget: CustomTarget<Bitmap>? = null

        // Loads the icon as a bitmap sized to the item view and uses it as the item's background
        private fun loadBackground(itemData: ListData) {
            backgroundTarget?.let { Glide.with(glideContext).clear(it) }
            backgroundTarget = Glide.with(glideContext).asBitmap().load(itemData.iconUrl).into(
                object : CustomTarget<Bitmap>(itemView.width, itemView.height) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        itemView.background = BitmapDrawable(context?.resources, resource)
                    }

                    // The cleared bitmap may be reused by Glide, so the layout's own background
                    // comes back.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        itemView.setBackgroundResource(R.color.home_card_bg)
                    }
                })
        }
    }
}
