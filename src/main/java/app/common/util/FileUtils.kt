package app.common.util

import java.io.File
import java.text.DecimalFormat

/**
 * 文件工具
 */
object FileUtils {

    /**
     * Size of the file in bytes; 0 for null, a missing file or a directory.
     */
    @JvmStatic
    fun getFileLength(file: File?): Long {
        return if (file != null && file.isFile) file.length() else 0L
    }

    /**
     * Readable size with two decimals, for example 1536 -> "1.50KB", 0 -> "0B".
     */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        val df = DecimalFormat("#0.00")
        return when {
            size <= 0 -> "0B"
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> df.format(size / (1024.0 * 1024)) + "MB"
            else -> df.format(size / (1024.0 * 1024 * 1024)) + "GB"
        }
    }
}
