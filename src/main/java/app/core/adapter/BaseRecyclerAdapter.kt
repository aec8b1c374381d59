/*
 * Base RecyclerView adapter that keeps its own copy of the items and can append one placeholder
 * row (empty or failed layout) after them. The placeholder map links a layout resource ID to the
 * row position, and getItemViewType returns that ID as the view type. Subclasses can then inflate
 * it through inflateView. An observer registered at construction drops the placeholder once a
 * change notification arrives with a data size different from the one recorded when the
 * placeholder was shown.
 */
package app.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privatia.framework.R

abstract class BaseRecyclerAdapter<T>(context: Context, list: List<T>?) : RecyclerView.Adapter<BaseRecyclerViewHolder<T>>() {

    var context: Context? = null
    var inflater: LayoutInflater? = null
    var dataList: ArrayList<T> = ArrayList()
    var extraType: Int? = 0
    var clickListener: OnItemClickListener? = null
    private val dataObserver = DataObserver()
    var emptyLayoutRes = R.layout.framework_default_list_no_data
    var failedLayoutRes = R.layout.framework_default_list_failed
    private var dataSize = 0

    // 占位布局 -> 显示位置
    private val placeholderTypes = HashMap<Int, Int>()

    init {
        this.context = context
        if (list != null) {
            this.dataList.addAll(list)
        }
        this.inflater = LayoutInflater.from(this.context)
        this.registerAdapterDataObserver(dataObserver)
    }

    /**
     * Same as the primary constructor, but also stores extraType for subclasses.
     */
    constructor(context: Context, list: List<T>?, extraType: Int) : this(context, list) {
        this.extraType = extraType
    }

    inner class DataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // Example: with 3 items, showEmpty records 3. A later setData with 5 items makes 5 !=
            // 3, so the placeholder is cleared and the count drops from 6 to 5. If the data keeps
            // the same size, the placeholder stays.
            if (dataList.size != dataSize) {
                placeholderTypes.clear()
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<T>, position: Int) {
        // bind is also called for the placeholder row, whose position equals dataList.size, so a
        // holder for that row must not index the list.
        holder?.bind(position, dataList)
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View)
    }

    fun showFailed() {
        refreshPlaceholders(failedLayoutRes)
    }

    fun showEmpty() {
        refreshPlaceholders(emptyLayoutRes)
    }

    fun inflateView(resLayout: Int, parent: ViewGroup): View {
        if (inflater == null) {
            inflater = LayoutInflater.from(context)
        }
        return inflater!!.inflate(resLayout, parent, false)
    }

    fun getData(): ArrayList<T>? {
        return dataList
    }

    override fun getItemCount(): Int {
        // With 3 items and a placeholder shown, this is 4, and the placeholder sits at position 3.
        return (dataList?.size ?: 0) + placeholderTypes.size
    }

    // 在数据末尾显示占位布局（空数据或加载失败）
    private fun refreshPlaceholders(placeholderType: Int) {
        // Recording the size here keeps the observer from clearing the placeholder on the
        // notifyDataSetChanged a few lines below.
        this.dataSize = dataList?.size ?: 0
        // Clearing first means at most one placeholder exists, so showEmpty replaces a failed row
        // and vice versa.
        placeholderTypes.clear()
        placeholderTypes.put(placeholderType, dataSize)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        if (placeholderTypes?.size != 0) {
            // The empty layout is checked before the failed one. Rows with no placeholder fall
            // through to the default view type.
            if (placeholderTypes.containsKey(emptyLayoutRes)) {
                val emptyPosition = placeholderTypes.get(emptyLayoutRes)
                if (emptyPosition != null && emptyPosition == position) {
                    return emptyLayoutRes
                }
            }
            if (placeholderTypes.containsKey(failedLayoutRes)) {
                val failedPosition = placeholderTypes.get(failedLayoutRes)
                if (failedPosition != null && failedPosition == position) {
                    return failedLayoutRes
                }
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * A null list leaves the items unchanged but still notifies, which lets the observer re-check
     * the placeholder.
     */
    fun setData(list: List<T>?) {
        if (list != null) {
            this.dataList.clear();
            this.dataList.addAll(list);
        }
        this.notifyDataSetChanged()
    }
}
