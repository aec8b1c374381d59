/*
 * Supplies the empty-data page for a multi-state container by inflating a fixed layout; binding
 * adds nothing.
 */
package app.multistate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.gaoji.lyf.R
import com.zy.multistatepage.MultiStateContainer
import framework.multistate.StateProvider

/**
 *   空数据
 */
class EmptyStateView : StateProvider() {

    override fun createView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        // attachToRoot is false, so the container attaches the returned view itself.
        val emptyView = inflater.inflate(R.layout.view_multi_state_empty_layout, container, false)
        return emptyView
    }

    override fun bindView(view: View) {


    }
}
