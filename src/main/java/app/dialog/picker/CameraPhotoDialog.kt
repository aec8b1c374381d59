/*
 * Shows a bottom sheet with a camera option, a photo option and a cancel action, and reports the
 * choice to a listener given through the two-argument constructor. onCreateDialog inflates the
 * layout and wires the three rows. Each row dismisses the sheet first; then camera reports 1,
 * photo reports 2, and cancel reports nothing. onStart clears the background of the framework's
 * sheet container, and a small view cache filled by findCachedView is emptied in onDestroyView.
 */
package app.dialog.picker

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.privatia.common.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CameraPhotoDialog : BottomSheetDialogFragment {

    interface CameraPhotoListener {
        // 1：相机，2：相册
        fun onOptionSelected(optionId: Int)
    }

    /**
     * Stays null with the no-argument constructor, so option taps then only dismiss the sheet.
     */
    private var listener: CameraPhotoListener? = null
    private var activity: Activity? = null
    private val views = mutableMapOf<Int, View>()

    constructor()
    constructor(activity: Activity, callBack: CameraPhotoListener) {
        this.activity = activity
        listener = callBack
    }

    companion object {
        /**
         * Dismisses before notifying, so the listener runs while the sheet is already closing.
         */
        private fun handleCameraClick(dialog: CameraPhotoDialog, v: View) {
            dialog.dismiss()
            dialog.listener?.onOptionSelected(1)
        }

        private fun handlePhotoClick(dialog: CameraPhotoDialog, v: View) {
            dialog.dismiss()
            dialog.listener?.onOptionSelected(2)
        }

        private fun handleCancelClick(dialog: CameraPhotoDialog, v: View) {
            dialog.dismiss()
        }
    }

    private fun bindClickListeners(view: View) {
        val cameraView = view.findViewById<TextView>(R.id.tv_camera)
        val photoView = view.findViewById<TextView>(R.id.tv_photo)
        val cancelView = view.findViewById<TextView>(R.id.tv_cancel)

        cameraView.setOnClickListener { v ->
            handleCameraClick(this, v)
        }

        photoView.setOnClickListener { v ->
            handlePhotoClick(this, v)
        }

        cancelView.setOnClickListener { v ->
            handleCancelClick(this, v)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.common_dialog_selected_camera_photo, null)
        dialog.setContentView(contentView)
        bindClickListeners(contentView)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.cancel()
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Clears the background of the Material bottom sheet container so that only the
                // inflated layout's own background shows behind the content.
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
        // The return inside the lambda leaves the function with null when there is no view or no
        // match, so misses are never cached; a hit stays cached until onDestroyView clears the
        // map.
        return views.getOrPut(id) { view?.findViewById(id) ?: return null }
    }
}
