package framework.multistate

import android.app.Activity
import android.view.View
import com.zy.multistatepage.MultiStateContainer

/**
 * 将 Activity 绑定到 MultiState (扩展函数)
 */
fun Activity.bindActivity(): MultiStateContainer {
    // Swaps the activity's content view for a container holding it.
    return MultiStateManager.bindActivity(this)
}

/**
 * 将 View 绑定到 MultiState (扩展函数)
 */
fun View.bindView(): MultiStateContainer {
    // Puts a container into this view's slot in its parent.
    return MultiStateManager.bindView(this)
}
