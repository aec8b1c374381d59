package framework.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A view floating over one activity's content at a fixed position, added to the activity's
 * window by build().
 */
class FloatWindow private constructor(val view: View) {

    class FloatWindowBuilder {
        private var activity: Activity? = null
        private var x = 0
        private var y = 0
        private var view: View? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        /** Distance from the left edge, in px. */
        fun setX(x: Int) = apply { this.x = x }

        /** Distance from the top edge, in px. */
        fun setY(y: Int) = apply { this.y = y }

        fun setView(view: View) = apply { this.view = view }

        fun build(): FloatWindow {
            val target = checkNotNull(view) { "setView first" }
            val decor = checkNotNull(activity) { "setActivity first" }.window.decorView as ViewGroup
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.START
            ).apply {
                leftMargin = x
                topMargin = y
            }
            decor.addView(target, params)
            return FloatWindow(target)
        }
    }
}
