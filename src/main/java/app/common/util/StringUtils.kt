package app.common.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * 字符串工具
 */
object StringUtils {

    /**
     * True for null or "".
     */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.length == 0
    }

    /**
     * A coordinate rounded half-up to at most 6 decimals, trailing zeros dropped: 30.5462349 gives "30.546235".
     */
    @JvmStatic
    fun formatCoordinate(value: Double): String =
        java.math.BigDecimal.valueOf(value).setScale(6, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /**
     * text with [start, end) drawn in color. A range outside the text (start -1 when a searched
     * part is absent, for example) leaves the text plain.
     */
    @JvmStatic
    fun highlight(text: String, color: Int, start: Int, end: Int): CharSequence {
        if (start < 0 || end > text.length || start >= end) return text
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
