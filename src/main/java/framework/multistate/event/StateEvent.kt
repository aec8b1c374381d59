/*
 * The failure state of the multi-state page, which shows the shared "load failed" layout and has
 * nothing to bind.
 */
package framework.multistate.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.privatia.framework.R
import com.zy.multistatepage.MultiStateContainer
import framework.multistate.StateProvider

/**
 * The failure state: the shared "load failed" page.
 */
class StateEvent : StateProvider() {
    /**
     * The layout is inflated without attaching it, leaving the container to add it.
     */
    override fun createView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View =
        inflater.inflate(R.layout.framework_default_list_failed, container, false)

    /**
     * The layout is static, so there is nothing to fill in.
     */
    override fun bindView(view: View) {}
}
