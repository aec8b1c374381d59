// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, not served).
package com.zy.multistatepage.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zy.multistatepage.MultiStateContainer
import framework.multistate.StateProvider

/**
 * The content state: MultiStateContainer shows its original view for it, so the view made here is
 * never displayed.
 */
class SuccessState : StateProvider() {
    override fun createView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View = View(context)

    override fun bindView(view: View) {}
}
