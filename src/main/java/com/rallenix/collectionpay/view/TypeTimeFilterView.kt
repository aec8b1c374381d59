/*
 * Filter bar with two text views. One opens a list dialog of trade types, and the other opens a
 * date picker that can switch between day and month modes. initData must be called first, because
 * it supplies both the type list and the calendar bounds; it also seeds the current mode's
 * selection with endTime. Day and month selections are stored separately, and getSelectTimeStr
 * returns the one that matches isDay. Each pick is passed to the registered OnClickFilterListener,
 * if one is set.
 */
package com.rallenix.collectionpay.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.model.TradeTypesDetData
import com.rallenix.collectionpay.model.TradeTypesRealData
import app.ui.dialog.CommonListDialog
import app.dialog.picker.TimePickerHelper
import app.common.util.StringUtils
import java.util.Date

class TypeTimeFilterView : RelativeLayout {
    private val mTimeView: TextView
    private val mAllTypeView: TextView

    private var mTradeTypes: TradeTypesRealData? = null       //交易类型数据

    private var mFilterListener: OnClickFilterListener? = null

    //月、日选择
    private var isDay = true
    /**
     * One slot per mode, so a value chosen in day mode is not overwritten by a month pick and
     * comes back when day mode is active again.
     */
    private var mSelectDayTime: String? = null
    private var mSelectMonthTime: String? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_type_time_filter, this)
        mTimeView = findViewById(R.id.tv_time)
        mAllTypeView = findViewById(R.id.tv_all_type)

        mTimeView.setOnClickListener { showTimeDialog() }

        mAllTypeView.setOnClickListener {
            showDialog()
        }
    }

    /**
     * Returns the context when it is an AppCompatActivity. Otherwise it unwraps one ContextWrapper
     * layer and casts its base context to AppCompatActivity. It returns null when the context is
     * not a wrapper.
     */
    private val activityFromView: AppCompatActivity?
        private get() {
            return if (context is AppCompatActivity) {
                context as AppCompatActivity
            } else {
                if (context is ContextWrapper) {
                    (context as ContextWrapper).baseContext as AppCompatActivity
                } else {
                    null
                }
            }
        }

    private fun showDialog() {
        if (mTradeTypes != null && mTradeTypes!!.tradeTypes != null) {
            // Rows are the type names in list order, so the index the dialog reports maps straight
            // back into tradeTypes; picking row 2 reads tradeTypes[2].
            val list: MutableList<String> = ArrayList(mTradeTypes!!.tradeTypes!!.size)
            for (detData in mTradeTypes!!.tradeTypes!!) {
                list.add(detData.name)
            }
            val activity = activityFromView
            // Shows nothing when the host activity is unknown, destroyed or finishing.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                CommonListDialog(list, object : CommonListDialog.OnItemSelectedListener {
                    override fun onItemSelected(data: String, index: Int) {
                        val selectType = mTradeTypes?.tradeTypes?.get(index)
                        // 类型 "0" 表示全部类型
                        if (selectType?.type == "0") {
                            mAllTypeView.text = "全部类型"
                        } else {
                            mAllTypeView.text = selectType?.name
                        }

                        // The listener receives the type object and its row index even when the
                        // label was replaced by the all-types text.
                        mFilterListener?.onTypeSelected(selectType, index)
                    }
                }).show(activity.supportFragmentManager, "CommonListDialog")
            }
        }
    }

    private fun showTimeDialog() {
        val startTime = mTradeTypes?.calendars?.startTime
        val endTime = mTradeTypes?.calendars?.endTime
        // The picker needs bounds; an empty selection for the current mode falls back to endTime.
        // Before initData the bounds are null, so tapping does nothing.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)
        ) return
        val activity = activityFromView ?: return
        val selectTime = if (StringUtils.isEmpty(getSelectTimeStr())) endTime else getSelectTimeStr()

        TimePickerHelper.showDatePicker(
            activity,
            selectTime,
            startTime,
            endTime,
            isDay,
            object : TimePickerHelper.DateListener {
                override fun onDatePicked(date: Date) {
                    // The date is formatted for the mode active when the picker delivers it,
                    // stored in that mode's slot, and then reported.
                    val tempTime = TimePickerHelper.formatPickerDate(isDay, date)
                    setSelectTimeStr(tempTime)
                    mFilterListener?.onTimeSelected(isDay, tempTime)
                }
            },
            true) {
            // Only the mode flag changes here; the displayed text follows on the next
            // setSelectTimeStr.
            isDay = it
        }
    }

    private fun updateTimeView() {
        mTimeView.text = getSelectTimeStr()
    }

    /**
     * Writes only the slot for the current mode, then refreshes the text from that same slot.
     */
    private fun setSelectTimeStr(time: String?) {
        if (isDay)
            mSelectDayTime = time
        else
            mSelectMonthTime = time

        updateTimeView()
    }

    fun getSelectTimeStr(): String? {
        return if (isDay)
            mSelectDayTime
        else
            mSelectMonthTime
    }

    /**
     * 设置交易类型数据
     */
    fun initData(tradeTypes: TradeTypesRealData?) {
        mTradeTypes = tradeTypes
        // Only the current mode's slot gets endTime. The other slot stays null, so the picker
        // falls back to endTime for it.
        setSelectTimeStr(tradeTypes?.calendars?.endTime)
    }

    fun setOnClickFilterListener(listener: OnClickFilterListener) {
        this.mFilterListener = listener
    }

    interface OnClickFilterListener {
        fun onTimeSelected(isDay: Boolean, time: String?)
        fun onTypeSelected(data: TradeTypesDetData?, index: Int)
    }
}
