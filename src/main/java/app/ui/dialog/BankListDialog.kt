/*
 * Shows a bottom sheet listing branch items and reports the one the user taps. onCreateDialog
 * inflates the list layout, sets it as the dialog content and hands it to initViews. If the list
 * given to the three-argument constructor is null or empty, initViews closes the sheet at once.
 * Otherwise it wires a vertical RecyclerView to the inner adapter, and tapping a row passes that
 * item to the listener and then dismisses the sheet.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Logger
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.rallenix.collectionpay.model.BranchDataItem
import com.gaoji.lyf.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BankListDialog : BottomSheetDialogFragment {
    /**
     * Kept apart from the fragment's own host; initViews needs it set by the three-argument
     * constructor, because it is the context for both the adapter and the layout manager.
     */
    private var activity: Activity? = null
    private var callBack: BankSelectListener? = null
    private var items : List<BranchDataItem>? = null
    private var adapter : BankListAdapter? = null
    private var recyclerView : RecyclerView? = null
    constructor()

    constructor(activity: Activity, callBack: BankSelectListener,items : List<BranchDataItem>?) {
        this.activity = activity
        this.callBack = callBack
        this.items = items
    }


    /**
     * 初始化视图组件
     */
    private fun initViews(view: View?) {
        // 获取传入的道具值，如果值为空的话就表达异常了，直接关闭数据，不管后续是否已经展示过数据
        val items = this.items
        // This runs inside onCreateDialog, so an empty list dismisses before the dialog is even
        // returned and nothing else is wired.
        if (items.isNullOrEmpty()){
            dismiss()
            return
        }

        recyclerView = view?.findViewById(R.id.bank_list_recycler)
        adapter = BankListAdapter(activity!!, items!!)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter

    }

    interface BankSelectListener{
        fun onBranchSelected(item : BranchDataItem)
    }


    /**
     * Inner so that its row holders can reach the dialog's callBack and dismiss.
     */
    inner class BankListAdapter(context : Context, list : List<BranchDataItem>) : BaseRecyclerAdapter<BranchDataItem>(context, list) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BranchDataItem> {
            val layout = inflater!!.inflate(R.layout.dialog_bankname_item, parent,false)
            return BankListViewHolder(layout)
        }

        inner class BankListViewHolder(itemView: View) : BaseRecyclerViewHolder<BranchDataItem>(itemView){
            override fun bind(position: Int, datas: ArrayList<BranchDataItem>) {
                val itemData = datas[position]
                itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.bank_name_tv).text = itemData.branchName
                // Each rebind replaces the click listener, so the listener always captures the
                // item currently bound to this row.
                itemView.setOnClickListener {
                    callBack?.onBranchSelected(itemData)
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bankname_list_dianyin, null)
        dialog.setContentView(contentView)
        initViews(contentView)
        return dialog
    }

    /**
     * Logs every dismissal, including the early one from an empty list, and then cancels the
     * underlying dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.error("关闭了！")
        dialog.cancel()
    }
}
