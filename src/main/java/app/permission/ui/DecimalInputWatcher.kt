/*
 * Filters what the user types into an EditText so it stays a decimal amount with at most two
 * fractional digits, and passes the filtered text to an optional OnValueChangedListener.
 * afterTextChanged applies its rules in order: trim extra decimals, add a zero before a bare dot,
 * collapse a leading zero, drop a second dot typed right after the first. A rule that rewrites the
 * text calls setText, which runs the watchers again before it returns, so the nested pass also
 * filters the new text and may notify the listener. Two of the rules return at once after the
 * rewrite.
 */
package app.permission.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class DecimalInputWatcher(private val editText: EditText, private val listener: OnValueChangedListener?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        var temp = s.toString()

        // 如果小数点后超过两位，则只保留小数点后两位数字
        if (temp.contains(".")) {
            // Counts the digits after the first dot, for example "1.234" gives 3 and is cut to
            // "1.23", with the caret moved to the end.
            val diff = temp.length - 1 - temp.indexOf(".")
            if (diff > 2) {
                temp = temp.subSequence(0, temp.indexOf(".") + 3).toString()
                editText.setText(temp)
                editText.setSelection(temp.length)
            }
        }

        // 如果输入的值是小数点，自动在前面补零
        var tempInt = temp.trim { it <= ' ' }
        if (tempInt == ".") {
            // Uses the original s, so "." becomes "0." and the caret sits after the dot.
            temp = "0$s"
            editText.setText(temp)
            editText.setSelection(2)
        }

        // 如果开头是 0 后面跟着小数点，则保留，否则只保留 0
        if (temp.startsWith("0")) {
            tempInt = temp.trim { it <= ' ' }
            // "05" is reset to "0", while "0." and "0.5" pass because their second character is a
            // dot.
            if (tempInt.length > 1) {
                val tempSub = temp.substring(1, 2)
                if (tempSub != ".") {
                    editText.setText(temp.subSequence(0, 1))
                    editText.setSelection(1)
                    return
                }
            }
        }

        // 去掉连续输入的第二个小数点
        tempInt = temp.trim { it <= ' ' }
        if (tempInt.length > 2) {
            val firstIndex = tempInt.indexOf(".")
            val lastIndex = tempInt.lastIndexOf(".")
            // Only adjacent dots are caught: "1.." has indexes 1 and 2 and becomes "1.".
            if (lastIndex - firstIndex == 1) {
                editText.setText(temp.subSequence(0, lastIndex))
                editText.setSelection(lastIndex)
                return
            }
        }

        listener?.onValueChanged(temp)
    }

}
