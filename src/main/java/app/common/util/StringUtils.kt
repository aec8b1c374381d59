package app.common.util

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
}
