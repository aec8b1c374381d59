package app.common

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

object DisplayUtils {

    /**
     * 将 dp 转换为像素
     * @param context 上下文
     * @param dp dp 值
     * @return 对应的像素值
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before toInt rounds non-negative values to nearest, e.g. 10 dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26. Negative inputs truncate toward zero
        // instead.
        return (dp * density + 0.5f).toInt()
    }

    /**
     * 将 dp 转换为像素（返回 Float）
     * @param context 上下文
     * @param dp dp 值
     * @return 对应的像素值
     */
    fun dpToPxFloat(context: Context, dp: Float): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    /**
     * 将像素转换为 dp
     * @param context 上下文
     * @param px 像素值
     * @return 对应的 dp 值
     */
    fun pxToDp(context: Context, px: Float): Int {
        val density = context.resources.displayMetrics.density
        // E.g. 100 px at density 3 gives 33.33 + 0.5 = 33.83, which becomes 33.
        return (px / density + 0.5f).toInt()
    }

    /**
     * 将像素转换为 dp（返回 Float）
     * @param context 上下文
     * @param px 像素值
     * @return 对应的 dp 值
     */
    fun pxToDpFloat(context: Context, px: Float): Float {
        val density = context.resources.displayMetrics.density
        return px / density
    }

    /**
     * 获取屏幕的宽度
     * @param activity Activity 实例
     * @return 屏幕宽度的像素值
     */
    fun getScreenWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        // Fills the empty DisplayMetrics in place; the width and height are read from it
        // afterwards.
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * 获取屏幕的高度
     * @param activity Activity 实例
     * @return 屏幕高度的像素值
     */
    fun getScreenHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }
}
