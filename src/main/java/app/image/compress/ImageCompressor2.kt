/*
 * Compresses an image file to JPEG at quality 95 in the given output directory and returns the
 * absolute path of the compressed file.
 */
package app.image.compress

import android.content.Context
import android.graphics.Bitmap
import app.common.Logger
import app.common.util.FileUtils
import java.io.File

object ImageCompressor2 {

    @Throws(Exception::class)
    fun compressImage(context: Context, directoryPath: String, file: File): String? {
        val compressedImageFile =
            ImageCompressor(context)
                .setQuality(95)
                .setFormat(Bitmap.CompressFormat.JPEG)
                .setOutputDir(directoryPath)
                .compressToFile(file)
        // Logs the output path and its formatted size; a failure during compression propagates to
        // the caller, as the Throws annotation declares.
        Logger.debug("path = " + compressedImageFile.absolutePath + ",length is :" + FileUtils.formatFileSize(FileUtils.getFileLength(compressedImageFile)))
        return compressedImageFile.absolutePath
    }
}
