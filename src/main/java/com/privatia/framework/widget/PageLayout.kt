package com.privatia.framework.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Page wrapper made by Builder.create: it takes the target's place (an activity's content view or
 * a view inside its parent) and holds the target, with the texts for the empty and error pages.
 */
@SuppressLint("ViewConstructor")
class PageLayout private constructor(
    context: Context,
    val emptyText: String?,
    val errorText: String?,
    val version: String?
) : FrameLayout(context) {

    class Builder(private val context: Context) {
        private var target: Any? = null
        private var emptyText: String? = null
        private var errorText: String? = null
        private var version: String? = null

        /** An Activity (its content view is wrapped) or a View. */
        fun setTarget(target: Any) = apply { this.target = target }

        fun setEmptyText(text: String) = apply { emptyText = text }

        fun setErrorText(text: String) = apply { errorText = text }

        fun setVersion(version: String) = apply { this.version = version }

        fun create(): PageLayout {
            val page = PageLayout(context, emptyText, errorText, version)
            val content: View? = when (val t = target) {
                is Activity -> t.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                is View -> t
                else -> null
            }
            if (content != null) {
                val parent = content.parent as? ViewGroup
                val params = content.layoutParams
                val index = parent?.indexOfChild(content) ?: -1
                parent?.removeView(content)
                page.addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                if (parent != null) {
                    if (params != null) parent.addView(page, index, params) else parent.addView(page, index)
                }
            }
            return page
        }
    }
}
