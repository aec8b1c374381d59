/*
 * Shows a bottom sheet with one phone number row and a cancel action; tapping the number dismisses
 * the sheet and passes the number to a PhoneSelectListener. onCreateDialog inflates the layout and
 * binds it, onStart clears the background of the framework's container, and findCachedView keeps
 * looked-up views until onDestroyView.
 */
package app.dialog.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.privatia.common.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PhoneCallSheet : BottomSheetDialogFragment {

    interface PhoneSelectListener {
        fun onPhoneSelected(phone: String)
    }

    /**
     * Starts as an empty string, but the two-argument constructor may set it to null; the row then
     * shows no text.
     */
    private var phoneNumber: String? = ""
    private var listener: PhoneSelectListener? = null
    private val views = mutableMapOf<Int, View>()

    constructor()
    constructor(phone: String?, selectListener: PhoneSelectListener?) {
        phoneNumber = phone
        listener = selectListener
    }

    companion object {
        private fun handleCancelClick(dialog: PhoneCallSheet, v: View) {
            dialog.dismiss()
        }

        private fun handlePhoneClick(dialog: PhoneCallSheet, v: View) {
            dialog.dismiss()
            // A null phone number reaches the listener as an empty string.
            dialog.listener?.onPhoneSelected(dialog.phoneNumber ?: "")
        }
    }

    private fun bindClickListeners(view: View) {
        // Without a listener, the sheet closes at once and no row is bound, which is also what
        // happens with the no-argument constructor.
        if (listener == null) {
            dismiss()
            return
        }

        val phoneTextView = view.findViewById<TextView>(R.id.bottom_sheet_phone_call)
        phoneTextView.text = phoneNumber

        val cancelView = view.findViewById<TextView>(R.id.bottom_sheet_cancel_tv)
        cancelView.setOnClickListener { v ->
            handleCancelClick(this, v)
        }

        val phoneLayout = view.findViewById<RelativeLayout>(R.id.bottom_sheet_phone_layout)
        phoneLayout.setOnClickListener { v ->
            handlePhoneClick(this, v)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.common_bottom_sheet_dialog, null)
        dialog.setContentView(contentView)
        bindClickListeners(contentView)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
            }
        }
    }

    fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun findCachedView(id: Int): View? {
        // Looks up views in the dialog rather than in a fragment view; a missing dialog or a
        // missing id returns null and is not stored.
        return views.getOrPut(id) { dialog?.findViewById<View>(id) ?: return null }
    }
}
