/*
 * Builds Android dialogs through a fluent Builder. Each with* setter stores one option and returns
 * the same builder, and create() reads all options at once into a new Dialog. When no custom view
 * is given, create() inflates a common two-button layout, fills in or hides its title, content and
 * buttons, and wires both buttons to companion dispatchers that dismiss the builder's current
 * dialog before calling the stored listener. show() creates the dialog only on its first call and
 * reuses it afterwards, so setters called after that do not reach the shown dialog unless create()
 * runs again.
 */
package framework.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.DisplayUtils
import com.privatia.framework.R

object DialogHelper {
    /**
     * Declared as a fun interface so a Kotlin lambda can be passed wherever a ButtonListener is
     * expected. It receives the button view that was clicked.
     */
    fun interface ButtonListener {
        fun onClick(view: View)
    }

    /**
     * The activity supplies the dialog's context, the layout inflater and the screen width used
     * for widthRatio.
     */
    class Builder(var activity: Activity) {
        private var titleText: String? = null
        private var leftBtnText: String? = null
        private var rightBtnText: String? = null
        private var contentText: String? = null
        /**
         * For this field and the three colors below, 0 means unset, and create() then keeps the
         * layout's own size or color. A color int of 0 therefore cannot be applied through the
         * builder.
         */
        private var contentTextSize: Float = 0f
        private var contentTextColor: Int = 0
        private var leftBtnTextColor: Int = 0
        private var rightBtnTextColor: Int = 0
        private var leftClickListener: ButtonListener? = null
        private var rightClickListener: ButtonListener? = null
        /**
         * When this is set before create(), it replaces the common layout entirely, and no text,
         * color or listener options are applied to it. create() also stores the inflated layout
         * here, so a later create() reuses that view without binding it again.
         */
        var customView: View? = null
        /**
         * Holds the dialog from the most recent create(). The click dispatchers read it at click
         * time, so they dismiss whichever dialog is current then.
         */
        var dialog: Dialog? = null
        private var dimEnabled = true
        /**
         * A value of 0 keeps the theme's width. Otherwise the width is the screen width divided by
         * this value, so 1.25 on a 1080-px-wide screen gives 864 px.
         */
        private var widthRatio: Float = 0f
        private var gravity = Gravity.CENTER
        /**
         * Written to the window's layout params y, which offsets the dialog relative to the chosen
         * gravity.
         */
        private var yOffset = 0
        private var cancelable = true
        /**
         * When false, the left button and the divider are hidden, leaving only the right button.
         */
        private var showLeftButton = true
        var layoutInflater: LayoutInflater = LayoutInflater.from(activity)
        private var horizontalPadding = 0
        private var verticalPadding = 0

        fun withTitleText(titleText: String): Builder {
            this.titleText = titleText
            return this
        }

        fun withCustomView(view: View): Builder {
            customView = view
            return this
        }

        fun withWidthRatio(widthRatio: Float): Builder {
            this.widthRatio = widthRatio
            return this
        }

        /**
         * create() runs only while dialog is null. Any later call shows the same instance again.
         */
        fun show(): Dialog? {
            if (dialog == null) {
                create()
            }
            dialog?.show()
            return dialog
        }

        /**
         * Each call makes a new Dialog and overwrites dialog. Any earlier instance is not
         * dismissed, but the content view moves from it to the new one.
         */
        fun create(): Dialog? {
            // The dim flag only picks between two theme variants. Nothing else in create() depends
            // on it.
            dialog = if (dimEnabled) {
                Dialog(activity, R.style.FrameworkDialogTheme)
            } else {
                Dialog(activity, R.style.FrameworkDialogTheme_BackgroundDimDisabled)
            }

            // Everything in this block runs only when the builder inflates the default layout. A
            // supplied custom view skips it completely.
            if (customView == null) {
                customView = layoutInflater.inflate(R.layout.framework_dialog_common_layout, null)

                val mTitleTextView: TextView = customView!!.findViewById(R.id.tv_dialog_title)
                val mContentTextView: TextView = customView!!.findViewById(R.id.tv_dialog_content)
                val mLeftBtn: TextView = customView!!.findViewById(R.id.tv_dialog_cancelbtn)
                val mRightBtn: TextView = customView!!.findViewById(R.id.tv_dialog_surebtn)
                val mDivider: View = customView!!.findViewById(R.id.tv_dialog_divider)

                // TextUtils.isEmpty treats null and "" alike, so an unset or empty title hides the
                // title view.
                if (!TextUtils.isEmpty(titleText)) {
                    mTitleTextView.text = titleText
                } else {
                    mTitleTextView.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(contentText)) {
                    mContentTextView.visibility = View.VISIBLE
                    mContentTextView.text = contentText
                } else {
                    mContentTextView.visibility = View.GONE
                }
                // An unset or empty button text leaves the text defined in the layout in place.
                if (!TextUtils.isEmpty(leftBtnText)) {
                    mLeftBtn.text = leftBtnText
                }

                // showLeftButton hides only the left button and the divider. The right button always
                // stays visible.
                if (showLeftButton) {
                    mLeftBtn.visibility = View.VISIBLE
                    mDivider.visibility = View.VISIBLE
                } else {
                    mLeftBtn.visibility = View.GONE
                    mDivider.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(rightBtnText)) {
                    mRightBtn.text = rightBtnText
                }

                if (contentTextColor != 0) {
                    mContentTextView.setTextColor(contentTextColor)
                }
                if (contentTextSize != 0f) {
                    mContentTextView.textSize = contentTextSize
                }

                if (leftBtnTextColor != 0) {
                    mLeftBtn.setTextColor(leftBtnTextColor)
                }
                if (rightBtnTextColor != 0) {
                    mRightBtn.setTextColor(rightBtnTextColor)
                }

                // Both lambdas capture this builder rather than the dialog, so a later create()
                // redirects the dismiss to the new dialog.
                mLeftBtn.setOnClickListener { view: View ->
                    dispatchLeftClick(this, view)
                }
                mRightBtn.setOnClickListener { view: View ->
                    dispatchRightClick(this, view)
                }
            }
            (customView!!.parent as? ViewGroup)?.removeView(customView)
            dialog!!.setContentView(customView!!)
            // Cancelability is set on every create(), including when a custom view is used.
            dialog!!.setCancelable(cancelable)

            val window = dialog!!.window
            // Assigning params back to window.attributes below applies these edits to the window.
            val params = window!!.attributes
            if (widthRatio != 0f) {
                params.width = (DisplayUtils.getScreenWidth(activity) / widthRatio).toInt()
            }
            // Offset and gravity are always written. The defaults are 0 and Gravity.CENTER.
            params.y = yOffset
            params.gravity = gravity
            window.attributes = params
            return dialog
        }

        fun withContentTextColor(contentTextColor: Int): Builder {
            this.contentTextColor = contentTextColor
            return this
        }

        fun withContentText(contentText: String): Builder {
            this.contentText = contentText
            return this
        }

        fun withContentTextSize(contentTextSize: Float): Builder {
            this.contentTextSize = contentTextSize
            return this
        }

        fun withGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun withLeftClickListener(leftBtnClickListener: ButtonListener): Builder {
            leftClickListener = leftBtnClickListener
            return this
        }

        fun withLeftBtnText(leftBtnText: String): Builder {
            this.leftBtnText = leftBtnText
            return this
        }

        fun withLeftBtnTextColor(leftBtnTextColor: Int): Builder {
            this.leftBtnTextColor = leftBtnTextColor
            return this
        }

        fun withDimEnabled(dimEnabled: Boolean): Builder {
            this.dimEnabled = dimEnabled
            return this
        }

        fun withShowLeftButton(showLeftButton: Boolean): Builder {
            this.showLeftButton = showLeftButton
            return this
        }

        fun withCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun withYOffset(yOffset: Int): Builder {
            this.yOffset = yOffset
            return this
        }

        fun withRightClickListener(rightBtnClickListener: ButtonListener): Builder {
            rightClickListener = rightBtnClickListener
            return this
        }

        fun withRightBtnText(rightBtnText: String): Builder {
            this.rightBtnText = rightBtnText
            return this
        }

        fun withRightBtnTextColor(rightBtnTextColor: Int): Builder {
            this.rightBtnTextColor = rightBtnTextColor
            return this
        }

        fun withPadding(horizontalPadding: Int, verticalPadding: Int): Builder {
            this.horizontalPadding = horizontalPadding
            this.verticalPadding = verticalPadding
            return this
        }

        companion object {
            /**
             * The dialog is dismissed before the listener runs. The listener is still called when
             * no dialog exists, and nothing happens when no listener was set.
             */
            private fun dispatchLeftClick(builder: Builder, view: View) {
                if (builder.dialog != null) {
                    builder.dialog!!.dismiss()
                }
                if (builder.leftClickListener != null) {
                    builder.leftClickListener!!.onClick(view)
                }
            }

            private fun dispatchRightClick(builder: Builder, view: View) {
                if (builder.dialog != null) {
                    builder.dialog!!.dismiss()
                }
                if (builder.rightClickListener != null) {
                    builder.rightClickListener!!.onClick(view)
                }
            }
        }
    }
}
