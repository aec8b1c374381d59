/*
 * Shows a popup with a year label and a four-column grid of date strings. setData fills both
 * parts. Tapping a date reports that string to the listener and closes the popup. The init block
 * inflates the layout, wires the grid, and then sets the size. Width falls back to MATCH_PARENT,
 * and height is only applied when it is non-zero. Both show methods do nothing while the activity
 * is finishing.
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
import app.trade.dianyin.ui.TradeDateAdapter
import com.gaoji.lyf.R

class TradeDatePopup(
    private val activity: AppCompatActivity,
    private var popupWidth: Int = 0,
    height: Int = 0,
    private val listener: OnDateSelectListener? = null
) : PopupWindow(activity) {

    private var adapter: TradeDateAdapter? = null
    private var yearView: TextView? = null

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_trade_date, null)
        contentView = view
        initViews(view)

        // A width of 0 becomes MATCH_PARENT (−1), which is non-zero, so the next line always
        // assigns a width.
        if (popupWidth == 0) popupWidth = ViewGroup.LayoutParams.MATCH_PARENT
        if (popupWidth != 0) width = popupWidth
        // A height of 0 keeps PopupWindow's default height.
        if (height != 0) this.height = height
        isFocusable = true
        // Together with the background drawable below, this lets touches outside the popup dismiss
        // it.
        isOutsideTouchable = true
        animationStyle = R.style.common_bottom_to_top
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initViews(view: View) {
        yearView = view.findViewById<TextView>(R.id.tv_year)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_date)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        adapter = TradeDateAdapter(ArrayList()).apply {
            this.setOnItemClickListener { _, _, position ->
                val date = this@TradeDatePopup.adapter!!.data[position] as String
                listener?.onDateSelected(date)
                if (isShowing) dismiss()
            }
        }
        adapter?.let { aAdapter ->


            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    GridSpacingDecoration(
                        DensityUtil.dp2px(
                            recyclerView.context, 12f
                        )
                    )
                )
            }

            recyclerView.adapter = aAdapter
        }
    }

    fun setPopupWidth(width: Int) {
        // Only stores the value; the window width was already set in init and is not changed here.
        this.popupWidth = width
    }

    fun getPopupWidth() = this.popupWidth


    fun showDropDown(anchor: View) {
        // Skips showing while the activity is finishing, because adding a window then can fail.
        if (!activity.isFinishing) showAsDropDown(anchor, 0, 0)
    }

    fun setData(year: String?, dateList: List<String>?) {
        yearView?.text = year
        // The year text and the list are replaced together; a null list is passed on to the
        // adapter unchanged.
        adapter?.setList(dateList)
    }

    fun showAtCenter(anchor: View) {
        if (!activity.isFinishing) showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    // 监听接口
    interface OnDateSelectListener {
        fun onDateSelected(date: String)
    }


}
