/*
 * Shows a bottom sheet of bank items and reports the tapped one to a listener. The three-argument
 * constructor supplies the activity, listener and list. onCreateDialog inflates the sheet layout
 * and calls initView, which wires a RecyclerView to an inner adapter. That adapter's view holders
 * deliver the selection and dismiss the sheet on click. An empty or absent list closes the sheet
 * at once.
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
import com.rallenix.collectionpay.model.BankItem
import com.gaoji.lyf.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BankDialog : BottomSheetDialogFragment {

    /**
     * Read only when the dialog is created, so it has to be set before the sheet is shown.
     */
    var bankList: List<BankItem>? = null
    private var activity: Activity? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BankAdapter? = null
    var callback: BankSelectListener? = null

    /**
     * With this constructor bankList stays null, so initView dismisses the sheet before the
     * non-null assertion on activity is reached.
     */
    constructor() : super()

    constructor(
        activity: Activity,
        callBack: BankSelectListener,
        bankList: List<BankItem>?
    ) : super() {
        this.activity = activity
        callback = callBack
        this.bankList = bankList
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dia = super.onCreateDialog(savedInstanceState)
        val contentView =
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_bankname_list_dianyin, null)
        //设置内容
        dia.setContentView(contentView)
        //设置点击事件
        initView(contentView)
        // 返回该对话框
        return dia
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.debug("关闭了！")
        // Also cancels the underlying dialog after the fragment's own dismissal handling.
        dialog.cancel()
    }

    private fun initView(view: View?) {
        // 首先检查 bankList 是否为 null 或空
        if (bankList.isNullOrEmpty()) {
            dismiss()
            return
        }
        //根据传递过来的参数值 设置对应的下拉数据
        recyclerView = view?.findViewById(R.id.bank_list_recycler)
        // activity must be non-null here, and only the three-argument constructor sets it.
        adapter = BankAdapter(activity!!, bankList!!)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter
    }

    interface BankSelectListener {
        fun onBankSelected(bankItem: BankItem)
    }

    private inner class BankAdapter(context: Context, lists: List<BankItem>) :
        BaseRecyclerAdapter<BankItem>(context, lists) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseRecyclerViewHolder<BankItem> {
            return BankViewHolder(
                inflater!!.inflate(
                    R.layout.dialog_bankname_item,
                    parent,
                    false
                )
            )
        }

        private inner class BankViewHolder(itemView: View) :
            BaseRecyclerViewHolder<BankItem>(itemView) {
            /**
             * Reads the item at this position from the supplied list, shows its bank name and
             * installs a fresh click listener each time the row is bound.
             */
            override fun bind(position: Int, datas: ArrayList<BankItem>) {
                val bankItem = datas[position]
                itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.bank_name_tv).text = bankItem.bankName
                itemView.setOnClickListener {
                    onItemClick(this@BankDialog, bankItem, it)
                }
            }

            /**
             * Calls the listener before dismissing, so the selection is delivered before the sheet
             * closes; with no listener set it only dismisses.
             */
            private fun onItemClick(dialog: BankDialog, bankItem: BankItem, view: View) {
                // 处理点击事件
                dialog.callback?.onBankSelected(bankItem)
                // 关闭对话框
                dialog.dismiss()
            }
        }
    }
}
