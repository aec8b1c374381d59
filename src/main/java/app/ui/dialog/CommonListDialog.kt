/*
 * Shows a bottom sheet of plain strings and reports the tapped string with its position.
 * onCreateDialog inflates the sheet layout and calls initList. initList fills a CommonListAdapter
 * and routes item clicks to onItemClick. onStart clears the sheet container's background. An empty
 * or absent list closes the sheet at once.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.list.CommonListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gaoji.lyf.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 *   列表
 */
class CommonListDialog: BottomSheetDialogFragment {

    var callback: OnItemSelectedListener? = null
    var items : List<String>? = null
    var adapter: CommonListAdapter? = null
    private var recyclerView: RecyclerView? = null

    constructor(): super()

    constructor(items : List<String>?, callBack: OnItemSelectedListener) : super(){
        callback  = callBack
        this.items  = items
    }


    private fun initList(view :View){
        if (items.isNullOrEmpty()) {
            dismiss()
            return
        }
        recyclerView = view.findViewById(R.id.rv_list)
        // The adapter starts empty and receives the items through setList below.
        adapter = CommonListAdapter(mutableListOf())
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        items?.let { adapter?.setList(it) }
        //点击
        adapter?.setOnItemClickListener { listAdapter, clickedView, position ->
            onItemClick(listAdapter, clickedView, position)
        }
    }

    /**
     * Dismisses first and then looks up the item by position; getItemOrNull gives null for an
     * out-of-range position, and then no callback fires.
     */
    private fun onItemClick(listAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        dismiss()
        adapter?.getItemOrNull(position)?.let { callback?.onItemSelected(it, position) }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_common_list, null)
        dialog.setContentView(view)
        initList(view)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Makes the bottom sheet frame transparent so that only the inflated layout's own
        // background shows; the dialog window exists by onStart.
        dialog?.window
            ?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(item: String, position: Int)
    }
}
