/*
 * Adds horizontal insets only to the first and last items of a RecyclerView, so the ends can
 * scroll toward the middle.
 */
package app.replay.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(@JvmField val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right = 0
        outRect.left = 0

        val position = parent.getChildLayoutPosition(view)

        if (position == 0) {
            // With a width of 1000 and a spacing of 200, the inset is 500 - 100 = 400. A single
            // item gets both insets.
            outRect.left = if (spacing > 0) (parent.measuredWidth / 2 - spacing / 2) else 0
        }

        if (position == state.itemCount - 1) {
            outRect.right = if (spacing > 0) (parent.measuredWidth / 2 - spacing / 2) else 0
        }
    }
}
