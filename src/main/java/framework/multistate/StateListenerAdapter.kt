/*
 * Adapts a Kotlin function to MultiStateListener. Equality and the hash are based on the wrapped
 * function, so two adapters around the same function compare equal and hash alike.
 */
package framework.multistate

import kotlin.jvm.internal.FunctionAdapter

/**
 * 将函数包装为 MultiStateListener
 */
internal class StateListenerAdapter(
    private val function: (StateProvider) -> Unit
) : MultiStateListener<StateProvider>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onStateChanged(multiState: StateProvider) {
        function(multiState)
    }

    override fun equals(other: Any?): Boolean {
        return other is MultiStateListener<*> && other is FunctionAdapter &&
            function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
