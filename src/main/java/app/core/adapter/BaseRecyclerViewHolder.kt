/*
 * Base holder whose subclasses apply all UI changes in bind, using the row position and the full
 * list.
 */
package app.core.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewHolder<T>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * 将实际的UI的更改放到下面的bind方法中
     *
     * @param position
     * @param datas
     */
    abstract fun bind(position: Int, datas: ArrayList<T>)
}
