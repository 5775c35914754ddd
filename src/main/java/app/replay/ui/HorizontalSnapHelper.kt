package app.replay.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper

/**
 * Snap helper to make the horizontal scroll snap on the view's start
 */
public class HorizontalSnapHelper : LinearSnapHelper() {
    @JvmField
    public var horizontalHelper: OrientationHelper? = null

    /**
     * A null view or layout manager skips the check. A manager that cannot scroll horizontally throws.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.layoutManager?.let {
            if (!it.canScrollHorizontally())
                throw Exception("This only works with linear layout manager with horizontal scroll!")
        }
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        // The helper is built once and reused on later calls.
        if (horizontalHelper == null)
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        //Scroll horizontally to the start of the view
        val horizontalHelper = this.horizontalHelper!!
        // Only the x offset is set, so y stays 0 and there is no vertical snap.
        out[0] = horizontalHelper.getDecoratedStart(targetView) - horizontalHelper.startAfterPadding
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (horizontalHelper == null)
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        val horizontalHelper = this.horizontalHelper

        return when {
            // Returns null when there is no helper or when there are no children.
            horizontalHelper != null && layoutManager.childCount != 0 -> {
                if (layoutManager is LinearLayoutManager) {
                    var targetVw: View? = null

                    //If first item takes less than half of space then snap to the second item
                    val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val isLastItem = (lastVisibleItemPosition == layoutManager.itemCount - 1)
                    // Once the last item is visible there is no snap target, so null is returned.
                    if (firstVisibleIndex != -1 && !isLastItem)
                        layoutManager.findViewByPosition(firstVisibleIndex).let { firstVisibleView ->
                            targetVw = if (
                                horizontalHelper.getDecoratedEnd(firstVisibleView) >=
                                horizontalHelper.getDecoratedMeasurement(firstVisibleView) / 2 &&
                                horizontalHelper.getDecoratedEnd(firstVisibleView) > 0
                            )
                                firstVisibleView
                            else {
                                if (lastVisibleItemPosition != layoutManager.itemCount - 1)
                                    layoutManager.findViewByPosition(firstVisibleIndex + 1)
                                else
                                    null
                            }
                        }
                    targetVw
                } else
                    super.findSnapView(layoutManager)
            }

            else -> null
        }
    }
}
