package app.common

import android.app.Activity
import android.content.Context

/**
 * The names many screens use for DisplayUtils' conversions.
 */
object DensityUtil {
    fun dp2px(context: Context, dp: Float): Int = DisplayUtils.dpToPx(context, dp)

    fun getScreenWidth(activity: Activity): Int = DisplayUtils.getScreenWidth(activity)
}
