/*
 * Separates list items vertically by giving every item except the first a top offset.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Position 0 gets no top offset, so the list starts flush with its container.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top =spacing
        }
    }
}
