/*
 * Wraps an existing view, or an activity's content view, in a MultiStateContainer. It puts the
 * container into the original view's slot in its parent and then calls initialization() on it. The
 * original view goes into the container's constructor, and its layout params are moved onto the
 * container. A global config is kept in a settable property, and configure() returns the manager
 * so calls can be chained.
 */
package framework.multistate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zy.multistatepage.MultiStateContainer

/**
 * 多状态管理器
 */
object MultiStateManager {

    var config: MultiStateConfig = MultiStateConfig()

    /**
     * 配置全局默认设置
     */
    @JvmStatic
    fun configure(config: MultiStateConfig): MultiStateManager {
        this.config = config
        return this
    }

    /**
     * 将 View 绑定到 MultiState 容器
     */
    @JvmStatic
    fun bindView(targetView: View): MultiStateContainer {
        // A view without a parent is still wrapped, but nothing is replaced, and the caller must
        // attach the returned container.
        val parent = (targetView.parent as ViewGroup?)
        val context = targetView.context

        val container = MultiStateContainer(context, targetView)
        
        // 替换 View
        parent?.let { p ->
            val index = (0 until p.childCount).indexOfFirst { p.getChildAt(it) == targetView }.coerceAtLeast(0)
            // The index is found before removal so that the container takes the same slot. It
            // falls back to 0 if the view is not among the parent's children.
            p.removeView(targetView)
            p.addView(container, index, targetView.layoutParams)
        }

        container.initialization()
        return container
    }

    /**
     * 将 Activity 绑定到 MultiState 容器
     */
    @JvmStatic
    fun bindActivity(activity: Activity): MultiStateContainer {
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        // Only the first child of the content frame is wrapped, and the container is put back at
        // index 0.
        val contentView = rootView.getChildAt(0)
        rootView.removeView(contentView)

        val layoutParams = contentView.layoutParams
        val context = contentView.context
        val container = MultiStateContainer(context, contentView)
        rootView.addView(container, 0, layoutParams)

        container.initialization()
        return container
    }
}
