/*
 * Spaces grid items so that columns at the grid edge get full spacing there and half spacing
 * toward their neighbours, while the first headerCount adapter positions get no offsets. Two
 * neighbouring halves add up to one full gap between columns and rows. In right-to-left layouts,
 * left and right are swapped.
 */
package app.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    var headerCount = 0
    // The same count, as the cart products grid (app.cart2.CartFragment) sets it
    var outerSpacing: Int get() = headerCount; set(value) { headerCount = value }
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager as GridLayoutManager?
        val spanCount = layoutManager!!.spanCount
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val spanIndex = layoutParams.spanIndex
        val spanSize = layoutParams.spanSize
        val position = parent.getChildAdapterPosition(view)
        if (position >= headerCount) {
            val space = spacing
            // With spanCount 3, a span-1 item at spanIndex 2 ends at 3 and gets full right
            // spacing, while one at spanIndex 1 gets half on both sides.
            if (spanIndex == 0) {
                outRect.left = space
            } else {
                outRect.left = space / 2
            }
            if (spanIndex + spanSize == spanCount) {
                outRect.right = space
            } else {
                outRect.right = space / 2
            }
            outRect.top = space / 2
            outRect.bottom = space / 2
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                val temp = outRect.left
                outRect.left = outRect.right
                outRect.right = temp
            }
        } else {
            outRect.top = 0
            outRect.left = outRect.top
            outRect.right = outRect.left
            outRect.bottom = outRect.right
        }
    }
}
