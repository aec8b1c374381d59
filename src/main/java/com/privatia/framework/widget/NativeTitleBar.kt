/*
 * A title bar made by inflating one layout into this LinearLayout, shown at a fixed height of
 * barHeight dp. The setters look up the back icon, title, right text and right image by id on each
 * call and change them on the inflated view. Back-icon clicks are routed through the lateinit
 * onBackClickListener, so setOnBackListener must be called before the user can tap back. Otherwise
 * the click throws UninitializedPropertyAccessException.
 */
package com.privatia.framework.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.privatia.framework.R

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import app.common.DisplayUtils

class NativeTitleBar : LinearLayout {
    lateinit var mContext: Context
    lateinit var mView: View//布局

    /**
     * A height in dp. init passes it through DisplayUtils.dpToPx to get the child view's height.
     */
    private val barHeight = 50f
    lateinit var onBackClickListener: OnBackClickListener

    //获取右侧文字
    fun getRightText(): String {
        // Returns an empty string while the right text is hidden, even if text was set earlier.
        return if (mView.findViewById<TextView>(R.id.framework_bar_tv_right).visibility == View.VISIBLE) {
            mView.findViewById<TextView>(R.id.framework_bar_tv_right).text.toString()
        } else {
            ""
        }
    }

    //设置左边图片
    fun setLeftImg(imgResId: Int) {
        mView.findViewById<ImageView>(R.id.framework_bar_tv_back).setImageResource(imgResId)
    }

    fun setLeftImageTintList(context: Context, @ColorRes color: Int) {

        mView.findViewById<ImageView>(R.id.framework_bar_tv_back).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    //设置右边文字
    fun setRightText(rightText: String) {
        // Setting the text also shows the view, so getRightText returns this value afterwards.
        mView.findViewById<TextView>(R.id.framework_bar_tv_right).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.framework_bar_tv_right).text = rightText
    }

    // 设置右边文本颜色
    fun setRightTextColor(color: Int) {
        // Takes a resolved color int, while setTitleTextColor takes a @ColorRes id and resolves it
        // through ContextCompat.
        mView.findViewById<TextView>(R.id.framework_bar_tv_right).setTextColor(color)
    }

    // 设置右边文本大小
    fun setRightTextSize(textSize: Float) {
        // TextView.textSize is in scaled pixels (sp), not raw pixels.
        mView.findViewById<TextView>(R.id.framework_bar_tv_right).textSize = textSize
    }


    //设置标题文字内容
    fun setTitle(titleText: String) {
        mView.findViewById<TextView>(R.id.framework_bar_tv_title).text = titleText
    }
    /**
     * Resolves the resource against the given context, not mContext.
     */
    fun setTitleTextColor(context: Context, @ColorRes color: Int) {
        mView.findViewById<TextView>(R.id.framework_bar_tv_title).setTextColor(ContextCompat.getColor(context, color))
    }

    // 隐藏后退按钮
    fun showBack(isShow: Boolean) {
        // INVISIBLE rather than GONE, so the hidden back icon still takes up its space in the
        // layout.
        mView.findViewById<ImageView>(R.id.framework_bar_tv_back).visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun setBackground(colorResId: Int) {
        mView.setBackgroundResource(colorResId)
    }

    //右上角按钮点击事件监听
    fun setOnRightClick(onRightClickListener: OnRightClickListener) {
        mView.findViewById<TextView>(R.id.framework_bar_tv_right).setOnClickListener {
            val textView = mView.findViewById<TextView>(R.id.framework_bar_tv_right)
            onRightClickListener.onClick(textView)
        }
    }

    //右上角图片点击事件监听
    fun setOnRightImgClick(onRightClickListener: OnRightClickListener) {
        mView.findViewById<ImageView>(R.id.framework_bar_iv_right).setOnClickListener {
            val textView = mView.findViewById<TextView>(R.id.framework_bar_tv_right)
            onRightClickListener.onClick(textView)
        }
    }

    //点击返回键事件监听
    fun setOnBackListener(onBackClickList: OnBackClickListener) {
        // Only stored here; the click handler set up in init reads it at click time, so it can be
        // set after construction.
        this.onBackClickListener = onBackClickList
    }

    //设置右侧图片
    fun setRightImg(imgResId: Int) {
        // Like setRightText, this makes the view visible before setting its content.
        mView.findViewById<ImageView>(R.id.framework_bar_iv_right).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.framework_bar_iv_right).setImageResource(imgResId)
    }


    //设置右侧图片着色
    fun setRightImageTintList(context: Context, @ColorRes color: Int) {

        // Resolves the color resource into a single-color tint for the right image.
        mView.findViewById<ImageView>(R.id.framework_bar_iv_right).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    /**
     * 右侧按钮点击
     */
    fun interface OnRightClickListener {
        fun onClick(view: View)
    }

    /**
     * 后退键点击
     */
    fun interface OnBackClickListener {
        fun onClick(view: View)
    }

    /**
     * Both shorter constructors chain into the three-argument one, with null attrs and a defStyle
     * of 0.
     */
    constructor(context: Context) : this(
        context, null
    ) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // Must be assigned before init(), because init inflates the layout with mContext.
        mContext = context
        init()
    }

    private fun init() {
        // Inflated with a null root, so the layout's own root layout params are not applied.
        // addView below supplies MATCH_PARENT width and the converted bar height instead.
        mView = LayoutInflater.from(mContext).inflate(com.privatia.framework.R.layout.framework_native_bar, null)
        mView.findViewById<ImageView>(com.privatia.framework.R.id.framework_bar_tv_back)
            .setOnClickListener { view ->
                onBackClickListener.onClick(view)
            }

        addView(
            mView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(mContext, barHeight.toFloat())
            )
        )
    }


}
