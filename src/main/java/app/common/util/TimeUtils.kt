package app.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 时间工具
 */
object TimeUtils {

    /**
     * Parses time with pattern. A null, empty or unparsable time gives the current moment, so
     * callers always get a date to start a picker from.
     */
    @JvmStatic
    fun parseDate(time: String?, pattern: String): Date {
        if (time.isNullOrEmpty()) return Date()
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(time) ?: Date()
        } catch (e: ParseException) {
            Date()
        }
    }

    private val GMT8: TimeZone = TimeZone.getTimeZone("GMT+8")

    /** The current time in GMT+8, "yyyy-MM-dd HH:mm:ss". */
    val current: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).apply { timeZone = GMT8 }.format(Date())

    /** The current month in GMT+8 as the trade filters label it (the tradeDate month form), for example "3月". */
    fun getCurrentMonthInGmt8(): String = "${Calendar.getInstance(GMT8).get(Calendar.MONTH) + 1}月"

    /**
     * The year and month found in text, as "yyyy-MM", the form the list requests carry: "2026年3月", "2026-03-15
     * 10:00:00" both give "2026-03". Text without a four-digit year followed by a month gives "".
     */
    fun formatYearMonth(text: String?): String {
        val match = Regex("(\\d{4})\\D*(\\d{1,2})").find(text ?: return "") ?: return ""
        val (year, month) = match.destructured
        return "%s-%02d".format(year, month.toInt())
    }

    /** millis in the given pattern, e.g. (now, "yyyy-MM") gives "2024-05". */
    @JvmStatic
    fun formatTimestamp(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).apply { timeZone = GMT8 }.format(Date(millis))

    /** The current year and month, e.g. "2024年5月". */
    @JvmStatic
    fun getCurrentYearMonth(): String = "${Calendar.getInstance(GMT8).get(Calendar.YEAR)}年${getCurrentMonthInGmt8()}"
}
