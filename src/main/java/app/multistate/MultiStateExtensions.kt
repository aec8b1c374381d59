package app.multistate

import android.app.Activity
import android.view.View
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.SuccessState
import framework.multistate.MultiStateManager
import framework.multistate.event.CustomStateEvent
import framework.multistate.event.StateEvent

/**
 * Each call binds again through MultiStateManager and returns that container.
 */
fun Activity.getActivityContainer(): MultiStateContainer {
    return MultiStateManager.bindActivity(this)
}

fun View.getViewContainer(): MultiStateContainer {
    return MultiStateManager.bindView(this)
}

/**
 * These show the given state right away and pass callBack as its notify hook (despite the
 * listener names of the last two). The defaults do nothing.
 */
fun MultiStateContainer.showEmpty(
    callBack: () -> Unit = {}
){
    show(EmptyStateView::class.java, true) { callBack() }
}
fun MultiStateContainer.showContent() {
    show(SuccessState::class.java, true)
}
fun MultiStateContainer.setOnStateListener(
    callBack: (StateEvent) -> Unit = {}
){
    show(StateEvent::class.java, true) { callBack(it) }
}
fun MultiStateContainer.setOnCustomStateListener(
    callBack: () -> Unit = {}
){
    show(CustomStateEvent::class.java, true) { callBack() }
}
