/*
 * Declares a callback that receives a StateProvider subtype when a state is reported.
 */
package framework.multistate

/**
 * 状态变化监听器
 */
fun interface MultiStateListener<T : StateProvider> {
    fun onStateChanged(multiState: T)
}
