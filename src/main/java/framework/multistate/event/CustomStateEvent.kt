package framework.multistate.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zy.multistatepage.MultiStateContainer
import framework.multistate.StateProvider

/**
 * A blank state whose content the caller adds from the notify callback.
 */
class CustomStateEvent : StateProvider() {
    override fun createView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View =
        FrameLayout(context)

    override fun bindView(view: View) {}
}
