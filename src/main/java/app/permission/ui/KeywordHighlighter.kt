/*
 * Turns every occurrence of each keyword in fullText into a colored, non-underlined, clickable
 * span and installs the result on a TextView. Each span reports the keyword's position in the
 * keywords list to onClick, so callers can map a tap back to a list entry.
 */
package app.permission.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.common.Logger
import androidx.core.content.ContextCompat
import com.gaoji.lyf.R

object KeywordHighlighter {

    fun highlight(
        context: Context,
        textView: TextView,
        fullText: String,
        keywords: List<String>,
        onClick: (Int) -> Unit
    ) {
        val spannableString = SpannableStringBuilder(fullText)
        for ((index, keyword) in keywords.withIndex()) {
            var fromIndex = 0
            // Scans left to right and resumes after each match, so matches never overlap: in
            // "abab" the keyword "ab" gets spans 0..2 and 2..4, while "aa" in "aaa" gets only
            // 0..2.
            while (fullText.indexOf(keyword, fromIndex) != -1) {
                val startIndex = fullText.indexOf(keyword, fromIndex)
                val endIndex = startIndex + keyword.length
                Logger.error("startIndex = $startIndex")
                val colorWaring = ContextCompat.getColor(context, R.color.common_main_color)

                // 给这部分文字添加点击事件
                val clickableSpan = IndexClickSpan(onClick, index)
                fromIndex = endIndex
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val colorSpan = ForegroundColorSpan(colorWaring)
                spannableString.setSpan(
                    colorSpan,
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            }
        }
        // LinkMovementMethod is needed for taps to reach a ClickableSpan's onClick; the
        // transparent highlight color hides the tint shown while a span is pressed.
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableString

    }

    // 自定义 ClickableSpan 来处理点击事件
    class IndexClickSpan(private val onClick: (Int) -> Unit, private val index: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick(index) // 点击时返回对应的关键字索引
        }

        /**
         * Removes the underline that the base ClickableSpan drawing adds.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
