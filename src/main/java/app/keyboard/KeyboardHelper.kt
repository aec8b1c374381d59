package app.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The app's own number keyboard for password fields: it is built into keyboardPlace (four rows of
 * keys: 1-9, then an empty key, 0 and delete) and types into the registered EditText, so the
 * system input method never sees the password. Touching a registered field shows it; hideKeyboard
 * or the parent's dismiss hides it again.
 *
 * @param root the dialog's root view; a tap on it outside the keyboard hides the keyboard.
 * @param scrollLayout the centred part of the dialog; it is lifted by half the keyboard's height
 * while the keyboard shows, which centres it in the space above the keys, so the field stays visible.
 */
class KeyboardHelper(
    private val context: Context,
    private val keyboardPlace: LinearLayout,
    private val root: View,
    private val scrollLayout: View
) {
    private val fields = mutableListOf<EditText>()
    private var target: EditText? = null
    private var keyboard: LinearLayout? = null

    init {
        root.setOnClickListener { if (isKeyboardShowing(false)) hideKeyboard() }
    }

    /** Registers a field: it takes input from this keyboard only, shown when the field is touched. */
    @SuppressLint("ClickableViewAccessibility")
    fun putEditText(editText: EditText) {
        fields += editText
        editText.showSoftInputOnFocus = false
        editText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.requestFocus()
                showKeyboard(editText)
            }
            false
        }
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showKeyboard(editText) }
        if (editText.hasFocus()) showKeyboard(editText)
    }

    /**
     * Whether the keys are on screen. With checkFocus set, only when a registered field also has
     * the focus (a field that lost it takes no more keys).
     */
    fun isKeyboardShowing(checkFocus: Boolean): Boolean {
        val shown = keyboard?.visibility == View.VISIBLE
        return if (checkFocus) shown && fields.any { it.hasFocus() } else shown
    }

    fun showKeyboard(editText: EditText) {
        target = editText
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(editText.windowToken, 0)
        val keys = keyboard ?: buildKeyboard().also { keyboard = it }
        keys.visibility = View.VISIBLE
        keyboardPlace.visibility = View.VISIBLE
        keys.post { scrollLayout.translationY = -keys.height.toFloat() / 2 }
    }

    fun hideKeyboard() {
        keyboard?.visibility = View.GONE
        scrollLayout.translationY = 0f
    }

    /** Drops the keys and the registered fields; the helper is not used after this. */
    fun release() {
        hideKeyboard()
        fields.forEach { it.setOnTouchListener(null); it.onFocusChangeListener = null }
        fields.clear()
        target = null
        keyboardPlace.removeAllViews()
        keyboard = null
    }

    private fun type(key: String) {
        val field = target ?: return
        val text = field.text ?: return
        if (key == DELETE) {
            if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
        } else {
            text.append(key)
        }
    }

    private fun buildKeyboard(): LinearLayout {
        val density = context.resources.displayMetrics.density
        val board = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#FFD1D5DB"))
            setPadding(0, (4 * density).toInt(), 0, (4 * density).toInt())
        }
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", DELETE)).forEach { row ->
            val line = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            row.forEach { key ->
                val button = TextView(context).apply {
                    text = key
                    gravity = Gravity.CENTER
                    textSize = 20f
                    setTextColor(Color.BLACK)
                    setBackgroundColor(if (key.isEmpty() || key == DELETE) Color.parseColor("#FFBCC1C8") else Color.WHITE)
                    isEnabled = key.isNotEmpty()
                    setOnClickListener { type(key) }
                }
                line.addView(button, LinearLayout.LayoutParams(0, (48 * density).toInt(), 1f).apply {
                    val m = (3 * density).toInt()
                    setMargins(m, m, m, m)
                })
            }
            board.addView(line, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        keyboardPlace.addView(board, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return board
    }

    private companion object {
        const val DELETE = "删除"
    }
}
