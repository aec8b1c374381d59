/*
 * Shows a popup with a three-column grid of trade types plus reset and confirm actions. Tapping an
 * item only changes the adapter's selection. Reset clears the selection. Confirm closes the popup
 * and sends the adapter's selected item, which may be null, to the listener. Sizing, outside-touch
 * dismissal and the check for a finishing activity work the same way as in the date popup. The
 * list stays empty until setData is called.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DensityUtil
import app.recycler.decor.GridSpacingDecoration
import app.trade.dianyin.ui.TradeTypeAdapter
import com.rallenix.collectionpay.model.TradeTypesDetData
import com.gaoji.lyf.R

class TradeTypePopup(
    private val activity: AppCompatActivity,
    private var popupWidth: Int = 0,
    height: Int = 0,
    private val listener: OnTradeTypeSelectListener? = null
) : PopupWindow(activity) {

    /**
     * Assigned in initViews, which runs from init, so it is set before any public method can be
     * called.
     */
    private lateinit var mTradeTypeAdapter: TradeTypeAdapter

    init {
        val view = LayoutInflater.from(activity).inflate(
            R.layout.popup_trade_screen, null
        )
        contentView = view
        initViews(view)

        // A width of 0 becomes MATCH_PARENT (−1), so the width assignment on the next line always
        // runs.
        if (popupWidth == 0) popupWidth = ViewGroup.LayoutParams.MATCH_PARENT
        if (popupWidth != 0) width = popupWidth
        if (height != 0) this.height = height
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = R.style.common_bottom_to_top
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initViews(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_trade_type_list)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        mTradeTypeAdapter = TradeTypeAdapter(ArrayList())
        // Selecting an item reports nothing; the listener is only called from confirm.
        mTradeTypeAdapter.setOnItemClickListener { _, _, position ->
            mTradeTypeAdapter.selectItem(position)
        }
        // Adds the 10dp spacing only when the grid has no decoration yet.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                GridSpacingDecoration(
                    DensityUtil.dp2px(
                        recyclerView.context, 10f
                    )
                )
            )
        }
        recyclerView.adapter = mTradeTypeAdapter
        val tvReset = view.findViewById<TextView>(R.id.tv_reset)
        tvReset.setOnClickListener { onResetClick(it) }
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.setOnClickListener { onConfirmClick(it) }
    }

    // 重置按钮点击
    private fun onResetClick(view: View) {
        // The popup stays open after a reset, so the user can pick again before confirming.
        mTradeTypeAdapter.clearSelection()
    }

    // 确认按钮点击
    private fun onConfirmClick(view: View) {
        // The popup closes before the listener runs, so the listener sees it already dismissed.
        if (isShowing) dismiss()
        listener?.onSelected(mTradeTypeAdapter.getSelectedItem())
    }

    fun setPopupWidth(width: Int) {
        // Only stores the value; the window width is not changed after init.
        this.popupWidth = width
    }

    fun getPopupWidth() = this.popupWidth


    fun setData(dataList: List<TradeTypesDetData>?) {
        // Replaces the whole list shown in the grid; a null list is passed on to the adapter.
        mTradeTypeAdapter.setList(dataList)
    }

    fun showDropDown(anchor: View) {
        if (!activity.isFinishing) showAsDropDown(anchor, 0, 0)
    }

    fun showAtCenter(anchor: View) {
        // The anchor only supplies the window token; the popup is placed at the center of the
        // screen, with no offset.
        if (!activity.isFinishing) showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    // 监听接口
    interface OnTradeTypeSelectListener {
        fun onSelected(item: TradeTypesDetData?)
    }


}
