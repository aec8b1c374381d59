/*
 * Builds and shows wheel date pickers from the pickerview library, either for year and month or
 * for year, month and day, and hands the picked value to a listener. showDatePicker turns date
 * strings into Calendars and picks one of the two styled builders by the withDay flag.
 * showFullDatePicker is a separately styled variant that reports a yyyy-MM-dd string instead of a
 * Date. Each builder gets its range, initial selection and submit callback and is shown at once,
 * and the private notify methods forward the submitted date.
 */
package app.dialog.picker

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import app.common.util.TimeUtils
import com.privatia.common.R
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeTypeChangeListener
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 时间选择对话框
 */
object TimePickerHelper {

    /**
     * These patterns are shared by the parsing in showDatePicker and by the formatters below; the
     * day pattern is also used for both range bounds.
     */
    private val MONTH_FORMAT_ZH = "yyyy-MM"
    private val DAY_FORMAT_ZH = "yyyy-MM-dd"

    interface DateListener {
        fun onDatePicked(date: Date)
    }

    interface FormattedDateListener {
        fun onDateFormatted(formattedDate: String?)
    }

    /**
     * Creates a new SimpleDateFormat on each call, since that class keeps mutable state and is not
     * safe to share across threads.
     */
    private fun formatMonth(date: Date) = SimpleDateFormat(MONTH_FORMAT_ZH).format(date)
    private fun formatDay(date: Date) = SimpleDateFormat(DAY_FORMAT_ZH).format(date)
    private fun formatShortMonth(date: Date) = SimpleDateFormat("yyMM").format(date)

    /**
     * Uses the same pattern choice as showDatePicker, so a string produced here with the same
     * withDay flag can be passed back as selectedDate.
     */
    fun formatPickerDate(withDay: Boolean, date: Date): String? {
        return if (withDay) formatDay(date) else formatMonth(date)
    }

    fun showDatePicker(
        activity: Activity,
        selectedDate: String?,
        minDate: String?,
        maxDate: String?,
        withDay: Boolean,
        dialogCall: DateListener,
        supportTouchLoop:Boolean = false,
        callback: OnTimeTypeChangeListener? = null
    ): TimePickerView {
        // Only the selected date follows withDay: a month picker expects selectedDate in yyyy-MM
        // form, while minDate and maxDate below are always read as yyyy-MM-dd, whichever picker is
        // shown.
        val format = if (withDay) {
            DAY_FORMAT_ZH
        } else {
            MONTH_FORMAT_ZH
        }

        // Calendar.getInstance starts at the current time, and apply then replaces it with the
        // parsed value.
        val minCal: Calendar = Calendar.getInstance().apply {
            time = TimeUtils.parseDate(minDate,DAY_FORMAT_ZH)
        }

        val maxCal: Calendar = Calendar.getInstance().apply {
            time = TimeUtils.parseDate(maxDate,DAY_FORMAT_ZH)
        }

        val selectedCal: Calendar = Calendar.getInstance().apply {
            time = TimeUtils.parseDate(selectedDate,format)
        }

        // Returns the shown TimePickerView so the caller can keep it or dismiss it.
        return if (withDay) {
            showYearMonthDayPicker(
                activity,
                selectedCal,
                minCal,
                maxCal,
                dialogCall,supportTouchLoop,callback
            )
        } else {
            showYearMonthPicker(
                activity,
                selectedCal,
                minCal,
                maxCal,
                dialogCall,
                supportTouchLoop,callback
            )
        }
    }

    /**
     * 日期选择
     */
    fun showFullDatePicker(
        activity: Activity?,
        selected: Calendar?,
        minimum: Calendar?,
        maximum: Calendar?,
        dialogCall: FormattedDateListener
    ) {
        // Unlike the other two builders, this one returns nothing and uses literal color ints and
        // a literal text size instead of app color resources.
        val picker: BasePickerView = TimePickerBuilder(activity) { date: Date?, v: View? ->
            notifyFormattedDayPicked(
                dialogCall,
                date,
                v
            )
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "", "", "")
            .isCyclic(false)
            .setDividerColor(-0x777778)
            .setTextColorCenter(-0x1000000)
            .setTextColorOut(-0x777778)
            .setContentTextSize(21)
            .setCancelText("取消")
            .setSubmitText("确定")
            .setDate(selected)
            .setLineSpacingMultiplier(2F)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .setRangDate(minimum, maximum)
            .setDecorView(null)
            .build()
        // The picker is shown here and not returned, so callers of showFullDatePicker have no
        // handle to dismiss it.
        picker.show()
    }

    /**
     *  年月日选择
     */
    fun showYearMonthDayPicker(
        activity: Activity,
        selected: Calendar?,
        minimum: Calendar?,
        maximum: Calendar?,
        dialogCall: DateListener,
        supportTouchLoop:Boolean = false,
        callback: OnTimeTypeChangeListener? = null
    ): TimePickerView {
        // This chain must match showYearMonthPicker except for the third flag in the boolean array
        // and the argument to isSelectDay. Keep styling changes in step between the two.
        val picker = TimePickerBuilder(activity) { date: Date?, v: View? ->
            notifyDatePicked(
                dialogCall,
                date,
                v
            )
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "", "", "", "")
            .isCyclic(false)
            .setDividerColor(-1)
            .setTextColorCenter(ContextCompat.getColor(activity, R.color.common_080808))
            .setTextColorOut(ContextCompat.getColor(activity, R.color.common_D1D1D1))
            .setContentTextSize(14)
            .setCancelColor(
                ContextCompat.getColor(activity, R.color.common_333333)
            )
            .setSubmitColor(
                ContextCompat.getColor(activity, R.color.common_main_color)
            )
            .setTitleBgColor(ContextCompat.getColor(activity, R.color.common_transparent))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setDate(selected)
            .setLineSpacingMultiplier(2.8f)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .setRangDate(minimum, maximum)
            .setDecorView(null)
            .setCenterItemBackground(R.drawable.common_select_bg)
            .isSupportTouchLoop(supportTouchLoop)
            .isSelectDay(true)
            .addOnTimeTypeChangeListener(callback)
            .build()
        // Shown before returning, so the caller gets a live picker that it may dismiss later.
        picker.show()
        return picker
    }

    /**
     *  月选择
     */
    fun showYearMonthPicker(
        activity: Activity,
        selected: Calendar?,
        minimum: Calendar?,
        maximum: Calendar?,
        dialogCall: DateListener,
        supportTouchLoop:Boolean = false,
        callback: OnTimeTypeChangeListener? = null
    ): TimePickerView {
        // The six setType flags switch the wheel columns on in the order year, month, day, hour,
        // minute, second; here only year and month are on, and isSelectDay is false.
        val picker = TimePickerBuilder(activity) { date: Date?, v: View? ->
            notifyMonthPicked(
                dialogCall,
                date,
                v
            )
        }
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("年", "月", "", "", "", "")
            .isCyclic(false)
            .setDividerColor(-1)
            .setTextColorCenter(ContextCompat.getColor(activity, R.color.common_080808))
            .setTextColorOut(ContextCompat.getColor(activity, R.color.common_D1D1D1))
            .setContentTextSize(14)
            .setCancelColor(
                ContextCompat.getColor(activity, R.color.common_333333)
            )
            .setSubmitColor(
                ContextCompat.getColor(activity, R.color.common_main_color)
            )
            .setTitleBgColor(ContextCompat.getColor(activity, R.color.common_transparent))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setDate(selected)
            .setLineSpacingMultiplier(2.8f)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .setRangDate(minimum, maximum)
            .setDecorView(null)
            .setCenterItemBackground(R.drawable.common_select_bg)
            .isSupportTouchLoop(supportTouchLoop)
            .isSelectDay(false)
            .addOnTimeTypeChangeListener(callback)
            .build()
        picker.show()
        return picker
    }

    private fun notifyFormattedDayPicked(dialogCall: FormattedDateListener, date: Date?, v: View?) {
        // Converts to yyyy-MM-dd here, so FormattedDateListener receivers get the same string
        // shape that formatPickerDate gives when withDay is true.
        val formattedDate = formatDay(date!!)
        dialogCall.onDateFormatted(formattedDate)
    }

    private fun notifyDatePicked(dialogCall: DateListener, date: Date?, v: View?) {
        // Forwards the picker's Date unchanged; turning it into a month or day string is left to
        // the receiver, for example through formatPickerDate.
        dialogCall.onDatePicked(date!!)
    }

    private fun notifyMonthPicked(dialogCall: DateListener, date: Date?, v: View?) {
        // Has the same body as notifyDatePicked; only showYearMonthPicker uses it as its submit
        // callback.
        dialogCall.onDatePicked(date!!)
    }
}
