/*
 * Adds spacing between grid cells, leaving out the left gap for the first column and the top gap
 * for the first row.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int): RecyclerView.ItemDecoration() {

    private fun getSpanCount(recyclerView: RecyclerView): Int {
        // 获取 RecyclerView 的 LayoutManager，如果是 GridLayoutManager 则返回列数
        return if (recyclerView.layoutManager is GridLayoutManager) {
            (recyclerView.layoutManager as GridLayoutManager).spanCount
        } else {
            -1  // 如果不是 GridLayoutManager，返回 -1 表示不适用
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)  // 获取子项的位置
        // With 3 columns, position 4 gives 4 % 3 = 1 and 4 >= 3, so it gets left and top spacing,
        // while position 3 gives remainder 0 and gets only top. With any other layout manager
        // spanCount is -1, so no left gap is set.
        val spanCount = getSpanCount(parent)  // 获取每行的列数

        // 设置左边间距
        if (position % spanCount != 0) {
            outRect.left = spacing
        }

        // 设置顶部间距
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
