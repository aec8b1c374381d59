/*
 * Holder whose bind does nothing, suited to rows needing no data.
 */
package app.core.adapter

import android.view.View

class DefaultViewHolder<T>(itemView: View) :
    BaseRecyclerViewHolder<T>(itemView) {

    override fun bind(position: Int, datas: ArrayList<T>) {

    }
}
