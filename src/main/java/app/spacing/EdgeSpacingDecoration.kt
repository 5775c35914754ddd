/*
 * Adds uniform spacing around RecyclerView items. Every side gets the spacing value except the
 * leading edge, which is set only for adapter position 0, so adjacent items share one gap rather
 * than two.
 */
package app.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(private val spacing: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = spacing
        // Any orientation other than HORIZONTAL is laid out as vertical.
        when (orientation) {
            RecyclerView.HORIZONTAL -> {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = space
                }
                outRect.top = space
                outRect.right = space
                outRect.bottom = space
            }
            else -> {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = space
                }
                outRect.left = space
                outRect.right = space
                outRect.bottom = space
            }
        }
    }
}
