package app.common.util

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Image helpers: loading a url into an ImageView, taking a photo or picking one from the gallery
 * (the result comes back to the activity's onActivityResult under the caller's request code, and
 * getFileFromPickerResult turns it into a file), compressing, and saving a view's snapshot to the
 * gallery.
 */
object ImageUtils {

    private val choices = arrayOf("拍照", "从相册选择")

    /** Loads url (http/https address or local path) into imageView; nothing happens without a context. */
    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        if (context == null) return
        Glide.with(context).load(url).into(imageView)
    }

    fun showCameraOrGalleryDialog(activity: Activity?, maxCount: Int, crop: Boolean, requestCode: Int) {
        showCameraOrGalleryDialogExt(activity, maxCount, crop, false, requestCode)
    }

    /**
     * Offers 拍照 / 从相册选择 and starts the system camera or gallery for result under requestCode.
     * One image is taken or picked whatever maxCount says, and it is not cropped; the activity's
     * onActivityResult passes the result to getFileFromPickerResult.
     */
    fun showCameraOrGalleryDialogExt(activity: Activity?, maxCount: Int, crop: Boolean, ext: Boolean, requestCode: Int) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setItems(choices) { dialog, which ->
                dialog.dismiss()
                val intent = if (which == 0) {
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                } else {
                    Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                }
                activity.startActivityForResult(intent, requestCode)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * The image a camera or gallery result names: a file uri as it is, a content uri copied into
     * the cache, or the camera's thumbnail saved there. Null when the result holds none of these
     * or it can't be read.
     */
    fun getFileFromPickerResult(context: Context, data: Intent?): File? {
        if (data == null) return null
        val uri: Uri? = data.data
        try {
            if (uri != null) {
                if (uri.scheme == null || uri.scheme == "file") {
                    return uri.path?.let { File(it) }
                }
                val input = context.contentResolver.openInputStream(uri) ?: return null
                val file = File(context.cacheDir, "pick_${System.currentTimeMillis()}.jpg")
                input.use { inp -> FileOutputStream(file).use { inp.copyTo(it) } }
                return file
            }
            val bitmap = data.extras?.get("data") as? Bitmap ?: return null
            val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return file
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Re-encodes the image at path as JPEG, lowering the quality until it fits in maxKb kilobytes
     * (or the quality reaches 10), into a new file in the cache. Null if path is not an image.
     */
    fun compressImageToSize(path: String, context: Context, maxKb: Int): File? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val out = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset()
            quality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        val file = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { out.writeTo(it) }
        return file
    }

    /** The view as it is drawn now, at its laid-out size. */
    fun viewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Saves bitmap as name.jpg into the gallery (MediaStore), which makes it show there. */
    fun saveAndNotifyGallery(context: Context, bitmap: Bitmap, name: String) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("无法保存图片")
        resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            ?: throw IllegalStateException("无法保存图片")
    }
}
