package com.rallenix.collectionpay.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.rallenix.collectionpay.R

/**
 * One tab of the main screen's bottom bar: an icon over a title. It remembers the class name of the
 * page it opens, and shows itself selected (icon and title in their selected state) while that page
 * is the current one.
 */
class NavigationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val titleView: TextView

    /** Name of the fragment class this tab shows; null until init. */
    var className: String? = null
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_button, this, true)
        iconView = findViewById(R.id.nav_iv_icon)
        titleView = findViewById(R.id.nav_tv_title)
        isClickable = true
    }

    /** Sets the tab's icon (a selector drawable) and title, and the class name of the page it opens. */
    fun init(@DrawableRes icon: Int, title: String, className: String) {
        iconView.setImageResource(icon)
        titleView.text = title
        this.className = className
    }

    fun setNavigationSelected(selected: Boolean) {
        isSelected = selected
        iconView.isSelected = selected
        titleView.isSelected = selected
    }
}
