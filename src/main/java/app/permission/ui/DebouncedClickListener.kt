/*
 * Calls onSingleClick only if more than intervalMillis have passed since the last accepted click.
 */
package app.permission.ui

import android.view.View

abstract class DebouncedClickListener(private val intervalMillis: Long= 1000) :
    View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()

        // With the default of 1000, a click at 5600 after one accepted at 5000 is dropped.
        if (currentTime - lastClickTime > intervalMillis) {
            onSingleClick()
            lastClickTime = currentTime // 更新最新点击时间
        }
    }

    /**
     * 单次点击事件
     */
    abstract fun onSingleClick()
}
