// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, not served).
package com.zy.multistatepage

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zy.multistatepage.state.SuccessState
import framework.multistate.StateProvider

/**
 * Holds the original view plus one view per state shown so far; show() makes exactly one of them
 * visible. SuccessState stands for the original view.
 */
@SuppressLint("ViewConstructor")
class MultiStateContainer(context: Context, private val originTargetView: View) : FrameLayout(context) {

    private val states = HashMap<Class<out StateProvider>, StateProvider>()
    private val stateViews = HashMap<Class<out StateProvider>, View>()

    /**
     * Puts the original view inside the container; called once, after the container has taken
     * the original view's place.
     */
    fun initialization() {
        addView(originTargetView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * The state object and its view are made on first use (the class needs a no-argument
     * constructor) and reused afterwards; notify receives the state each time it is shown.
     */
    fun <T : StateProvider> show(clazz: Class<T>, enableAnimator: Boolean = true, notify: (T) -> Unit = {}) {
        @Suppress("UNCHECKED_CAST")
        val state = states.getOrPut(clazz) { clazz.getConstructor().newInstance() } as T
        val shown = if (state is SuccessState) {
            originTargetView
        } else {
            stateViews.getOrPut(clazz) {
                state.createView(context, LayoutInflater.from(context), this).also {
                    state.bindView(it)
                    addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                }
            }
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === shown) View.VISIBLE else View.GONE
        }
        if (enableAnimator) {
            shown.alpha = 0f
            shown.animate().alpha(1f).setDuration(200).start()
        }
        notify(state)
    }
}
