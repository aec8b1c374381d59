/*
 * Shows a bottom sheet that lists terminals from a HomeSwitchDetData in a RecyclerView, with an
 * optional add button, and reports the choice to a TerminalListener. The three-argument
 * constructor supplies the host activity, listener and data. onCreateDialog inflates the layout,
 * and setupView either dismisses at once for an empty list or builds the adapter. Row taps and the
 * add button both call the listener first and then dismiss. The inner adapter and view holder
 * reach the dialog's listener through the outer instance, and findCachedView caches lookups until
 * onDestroyView.
 */
package app.dialog.sheet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Logger
import app.common.util.ImageUtils
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.privatia.common.R
import com.privatia.common.data.HomeSwitchDetData
import com.privatia.common.data.SwitchData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TerminalPickerDialog() : BottomSheetDialogFragment() {

    interface TerminalListener {
        fun onTerminalSelected(data: SwitchData)
        fun onAddTerminal()
    }

    /**
     * Context for the adapter and its layout manager; only the three-argument constructor sets it.
     */
    private var hostActivity: Activity? = null
    private var listener: TerminalListener? = null
    /**
     * Source of both the row list and the add button flag; it stays null with the no-argument
     * constructor.
     */
    private var switchData: HomeSwitchDetData? = null
    private var recyclerView: RecyclerView? = null

    private var terminalAdapter: TerminalAdapter? = null
    private val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Inner, so that its view holders can read the dialog's listener and dismiss the dialog.
     */
    inner class TerminalAdapter(
        context: Context,
        list: List<SwitchData>
    ) : BaseRecyclerAdapter<SwitchData>(context, list) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<SwitchData> {
            val view = inflater!!.inflate(R.layout.common_user_type_item, parent, false)
            return TerminalViewHolder(view)
        }

        inner class TerminalViewHolder(itemView: View) :
            BaseRecyclerViewHolder<SwitchData>(itemView) {
            /**
             * Both checked states are set explicitly because view holders are reused. When checked
             * is null, the row is shown as not selected.
             */
            override fun bind(position: Int, datas: ArrayList<SwitchData>) {
                val itemData = datas[position]
                val adapter = this@TerminalAdapter
                val picker = this@TerminalPickerDialog
                itemView.findViewById<TextView>(R.id.bottom_poss_tv).text = itemData.terminalName

                // 获取选中状态
                val isChecked = itemData.checked ?: false
                if (isChecked != null) {
                    if (isChecked) {
                        // 选中状态
                        itemView.findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.common_icon_check_circle_select)
                        itemView.findViewById<TextView>(R.id.bottom_poss_tv).setTextColor(
                            ContextCompat.getColor(
                                adapter.context!!, R.color.common_main_color
                            )
                        )
                    } else {
                        // 未选中状态
                        itemView.findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.common_icon_check_circle_unselect)
                        itemView.findViewById<TextView>(R.id.bottom_poss_tv).setTextColor(
                            ContextCompat.getColor(
                                adapter.context!!, R.color.common_333333
                            )
                        )
                    }
                }
                // Loads the product icon on every bind, so a reused holder shows the icon of its
                // current row.
                ImageUtils.loadImage(
                    adapter.context!!, itemData.productIcon, itemView.findViewById<ImageView>(R.id.iv_product)
                )
                // Calls the listener first and then dismisses; with a null listener, the tap still
                // closes the sheet.
                itemView.setOnClickListener { view: View? ->
                    val listener = picker.listener
                    listener?.onTerminalSelected(itemData)
                    picker.dismiss()
                }
                // Only the last row hides its divider; for example, with three terminals, position
                // 2 gets GONE and positions 0 and 1 get VISIBLE.
                if (position == datas.size - 1) {
                    itemView.findViewById<View>(R.id.view_line).visibility = View.GONE
                } else {
                    itemView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                }
            }
        }
    }
    constructor(activity: Activity, callBack: TerminalListener, data: HomeSwitchDetData) : this() {
        hostActivity = activity
        listener = callBack
        switchData = data
    }

    private fun setupView(view: View) {
        // Also covers null data, so a sheet made with the no-argument constructor dismisses here
        // before the hostActivity!! below is reached.
        if (switchData?.switchVoList.isNullOrEmpty()) {
            dismiss()
            return
        }

        val addButton = view.findViewById<Button>(R.id.bottom_add_terminal)
        // The code only ever makes the button visible; when the flag is false or null, the button
        // keeps the visibility set in the layout.
        if (switchData?.showAddBtnNew == true) {
            addButton.visibility = View.VISIBLE
        }
        addButton.setOnClickListener { v ->
            listener?.onAddTerminal()
            this.dismiss()
        }

        recyclerView = view.findViewById(R.id.bottom_recycler)
        terminalAdapter = TerminalAdapter(hostActivity!!, switchData?.switchVoList!!)
        recyclerView?.layoutManager = LinearLayoutManager(hostActivity)
        recyclerView?.adapter = terminalAdapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.common_bottom_popup, null)
        dialog.setContentView(contentView)
        setupView(contentView)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.error("关闭了！")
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
        // Checks the cache first and then the fragment's view; only non-null results are stored,
        // so a miss is looked up again on the next call.
        val existingView = views[id]
        if (existingView != null) {
            return existingView
        }
        val content = getView() ?: return null
        val view = content.findViewById<View>(id)
        if (view != null) {
            views[id] = view
        }
        return view
    }
}
