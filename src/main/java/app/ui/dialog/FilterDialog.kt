/*
 * Shows business options in a two-column bottom-sheet grid where tapping an option makes it the
 * only selected one, and hands the selected items to the callback when the user confirms.
 * onCreateDialog inflates the popup layout and passes it to initViews, which dismisses at once on
 * a null or empty list. Otherwise initViews sets up the grid, its spacing and the close and
 * confirm buttons. Selection lives in each item's choose flag: the row click handler rewrites the
 * flags and redraws, and onConfirmClick later reads them. onStart clears the bottom sheet
 * container's background.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DensityUtil
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import app.recycler.decor.GridSpacingDecoration
import com.rallenix.collectionpay.model.BusinessData
import com.gaoji.lyf.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FilterDialog : BottomSheetDialogFragment {
    private var activity: Activity? = null
    private var callBack: FilterCallBack? = null
    private var items : List<BusinessData>? = null
    private var adapter : FilterAdapter? = null
    private var recyclerView : RecyclerView? = null
    constructor()

    constructor(activity: Activity, callBack: FilterCallBack,items : List<BusinessData>?) {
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
        if (items.isNullOrEmpty()){
            dismiss()
            return
        }
        recyclerView = view?.findViewById(R.id.filter_recycler)
        adapter = FilterAdapter(activity!!, items!!)
        recyclerView!!.layoutManager = GridLayoutManager(activity,2)

        // The guard keeps a second spacing decoration from being stacked on the same RecyclerView,
        // which would double the gaps between cells.
        if (recyclerView!!.itemDecorationCount ==0 ){
            recyclerView!!.addItemDecoration(GridSpacingDecoration(DensityUtil.dp2px(requireContext(), 10f)))
        }
        recyclerView!!.adapter = adapter

        val filterDelLayout = view?.findViewById<RelativeLayout>(R.id.filter_delete_layout)
        val filterConfirmLayout = view?.findViewById<RelativeLayout>(R.id.filter_confirm_layout)

        filterDelLayout!!.setOnClickListener(this::onCloseClick)
        filterConfirmLayout!!.setOnClickListener(this::onConfirmClick)
    }

    // 关闭
    private fun onCloseClick(view: View) {
        dismiss()
    }
    // 确定
    private fun onConfirmClick(view: View) {
        // Sends every item whose choose flag is true, not just the first. Several may be reported
        // if several were true before the dialog opened. Every item must carry a non-null choose
        // value for this loop.
        val data = adapter!!.getData()
        data?.forEach {
            val chosen = it.choose!!
            if (chosen){
                callBack?.onItemSelected(it)
            }
        }
        dismiss()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_filter_popup, null)
        dialog.setContentView(contentView)
        initViews(contentView)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.cancel()
    }
    /**
     * Runs after the dialog is created. Making the design_bottom_sheet container transparent lets
     * the content layout's own background show instead of the default sheet surface.
     */
    override fun onStart() {
        super.onStart()
        // 设置对话框背景透明
        val window = dialog?.window
        window?.let {
            it.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
        }
    }
    interface FilterCallBack{
        fun onItemSelected(item : BusinessData)
    }

    inner class FilterAdapter(context : Context, list : List<BusinessData>) : BaseRecyclerAdapter<BusinessData>(context, list) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BusinessData> {
            val layout = inflater!!.inflate(R.layout.dialog_filter_item_dianyin, parent, false)
            return FilterViewHolder(layout)
        }

        inner class FilterViewHolder(itemView: View) : BaseRecyclerViewHolder<BusinessData>(itemView){
            override fun bind(position: Int, datas: ArrayList<BusinessData>) {
                val itemData = datas[position]
                itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.filter_tv).text = itemData.name
                // A missing choose flag is drawn as unselected. The highlighted and plain styles
                // are only applied when activity is set.
                val chooseItem = itemData?.choose?:false
                activity?.let {
                    if (chooseItem){
                        itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.filter_tv).background = ContextCompat.getDrawable(it, R.drawable.shape_main_color_radius_2dp)
                        itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.filter_tv).setTextColor(ContextCompat.getColor(it, R.color.common_white))
                    }else{
                        itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.filter_tv).background = ContextCompat.getDrawable(it, R.drawable.shape_f2f2f4_radius_2dp)
                        itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.filter_tv).setTextColor(ContextCompat.getColor(it, R.color.common_080808))
                    }
                }
                itemView.setOnClickListener { view ->
                    val chosen = itemData.choose ?: false
                    // Tapping the option that is already selected does nothing, so the choice can
                    // be moved but never cleared.
                    if (chosen){
                        return@setOnClickListener
                    }
                    // Selection is by name. For example, with A selected and B tapped, A becomes
                    // false and B becomes true. Every item sharing B's name is selected too.
                    datas.forEach {
                        it.choose = it.name.equals(itemData.name)
                    }
                    // A full refresh is needed because the previously selected cell elsewhere in
                    // the grid must be redrawn in its plain style.
                    this@FilterAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
