package com.privatia.common.component.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Handwritten signature pad: the finger's strokes are drawn in black on white. The first touch
 * reports onStartSignature; saveToFile writes what is drawn as a PNG in the cache directory.
 */
class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnStartSignatureListener {
        fun onStartSignature()
    }

    /** True once anything has been drawn since the last clear. */
    var isTouched = false
        private set

    private var startListener: OnStartSignatureListener? = null
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4f * resources.displayMetrics.density
    }

    fun setStartSignatureListener(listener: OnStartSignatureListener?) {
        startListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!isTouched) {
                    isTouched = true
                    startListener?.onStartSignature()
                }
                path.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> path.lineTo(event.x, event.y)
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    /** Wipes the strokes; the pad counts as untouched again. */
    fun clear() {
        path.reset()
        isTouched = false
        invalidate()
    }

    /**
     * Writes the signature, on a white background at the view's size, to name.png in the cache
     * directory and returns that file; null when nothing has been drawn.
     */
    @Throws(IOException::class)
    fun saveToFile(name: String): File? {
        if (!isTouched) return null
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawPath(path, paint)
        val file = File(context.cacheDir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
