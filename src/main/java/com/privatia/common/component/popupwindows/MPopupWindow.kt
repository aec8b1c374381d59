package com.privatia.common.component.popupwindows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup built once through its Builder and then shown under its anchor view, offset downwards
 * by the given pixels. Taps outside close it.
 */
class MPopupWindow private constructor(context: Context, private val anchor: View?, private val offset: Int) :
    PopupWindow(context) {

    /** Shows the popup under the anchor; does nothing while it is already showing or without an anchor. */
    fun show() {
        val view = anchor ?: return
        if (!isShowing) showAsDropDown(view, 0, offset)
    }

    class Builder internal constructor(private val context: Context) {
        private var contentView: View? = null
        private var width = ViewGroup.LayoutParams.MATCH_PARENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var anchor: View? = null
        private var offset = 0

        fun setContentView(view: View) = apply { contentView = view }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setAnchorView(view: View) = apply { anchor = view }
        fun setOffset(offset: Int) = apply { this.offset = offset }

        fun build(): MPopupWindow = MPopupWindow(context, anchor, offset).also {
            it.contentView = contentView
            it.width = width
            it.height = height
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): Builder = Builder(context)
    }
}
