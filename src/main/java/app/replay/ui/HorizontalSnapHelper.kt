package app.replay.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.X_2
import androidx.recyclerview.widget.b0_2
import androidx.recyclerview.widget.c0_2
import androidx.recyclerview.widget.u0_2

/**
 * Snap helper to make the horizontal scroll snap on the view's start
 */
public class HorizontalSnapHelper : X_2() {
    @JvmField
    public var horizontalHelper: b0_2? = null

    /**
     * A null view or layout manager skips the check. A manager whose e() is false throws.
     */
    override fun a(recyclerView: RecyclerView?) {
        recyclerView?.layoutManager?.let {
            if (!it.e())
                throw Exception("This only works with linear layout manager with horizontal scroll!")
        }
        super.a(recyclerView)
    }

    override fun b(layoutManager: u0_2, targetView: View): IntArray {
        val out = IntArray(2)
        // The helper is built once and reused on later calls.
        if (horizontalHelper == null)
            horizontalHelper = c0_2.a(layoutManager)
        //Scroll horizontally to the start of the view
        val horizontalHelper = this.horizontalHelper!!
        // Only the x offset is set, so y stays 0 and there is no vertical snap.
        out[0] = horizontalHelper.f(targetView) - horizontalHelper.i()
        return out
    }

    override fun d(layoutManager: u0_2): View? {
        if (horizontalHelper == null)
            horizontalHelper = c0_2.a(layoutManager)
        val horizontalHelper = this.horizontalHelper

        return when {
            // Returns null when there is no helper or when w() is 0.
            horizontalHelper != null && layoutManager.w() != 0 -> {
                if (layoutManager is LinearLayoutManager) {
                    var targetVw: View? = null

                    //If first item takes less than half of space then snap to the second item
                    val firstVisibleIndex = layoutManager.U0()
                    val lastVisibleIndex = layoutManager.w() - 1
                    val lastVisibleView = layoutManager.X0(lastVisibleIndex, -1, true, false)
                    val lastVisibleItemPosition =
                        if (lastVisibleView == null) -1 else u0_2.N(lastVisibleView)
                    val isLastItem = (lastVisibleItemPosition == layoutManager.H() - 1)
                    // Once the last item is visible there is no snap target, so null is returned.
                    if (firstVisibleIndex != -1 && !isLastItem)
                        layoutManager.r(firstVisibleIndex).let { firstVisibleView ->
                            targetVw = if (
                                horizontalHelper.d(firstVisibleView) >=
                                horizontalHelper.e(firstVisibleView) / 2 &&
                                horizontalHelper.d(firstVisibleView) > 0
                            )
                                firstVisibleView
                            else {
                                if (lastVisibleItemPosition != layoutManager.H() - 1)
                                    layoutManager.r(firstVisibleIndex + 1)
                                else
                                    null
                            }
                        }
                    targetVw
                } else
                    super.d(layoutManager)
            }

            else -> null
        }
    }
}
