package app.ui.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One-layout list adapter over BaseQuickAdapter. An ArrayList passed in is used as the adapter's
 * data directly; any other list is copied.
 */
abstract class BaseListAdapter<T>(@LayoutRes layoutResId: Int, data: List<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, if (data is ArrayList<T>) data else data?.let { ArrayList(it) }) {

    /**
     * Replaces the rows with list (null clears them).
     */
    fun setData(list: List<T>?) {
        setList(list)
    }
}
