/*
 * Performs a two-step jump in the store's product list. Kind 0 aims the activity's page scroller
 * at a position, starts a smooth scroll and posts a follow-up of this class with kind 1 on the
 * main handler. Any other kind adds the activity's scroll listener to the recycler view and
 * records the position in pendingLoadCount. The wait before the follow-up depends on the distance
 * from the last recorded position, so pendingLoadCount must still hold the previous target when
 * kind 0 runs.
 */
package store.listeners

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.activities.store.StoreActivity

class ScrollRunnable(
    val store: StoreActivity,
    val scrollPosition: Int,
    val kind: Int
) : Runnable {

    override fun run() {
        val mode = kind
        val position = scrollPosition
        val activity = store
        when (mode) {
            0 -> {
                val scroller = activity.pageRunnable
                if (scroller != null) {
                    scroller.targetPosition = position
                }
                val layoutManager = activity.productsLayoutManager
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(scroller)
                }
                val handler: Handler? = activity.mainHandler
                if (handler != null) {
                    val next = ScrollRunnable(activity, position, 1)
                    // The farther the jump, the longer to wait before the scroll listener is reattached
                    val abs = Math.abs(activity.pendingLoadCount - position)
                    // Traced: a jump from 10 to 50 gives a distance of 40, so 1500 ms. A distance
                    // of 23 through 33, or of 1001 and above, falls through to 1200 ms.
                    val delay: Long = if (abs >= 0 && abs < 6) {
                        400L
                    } else if (6 <= abs && abs < 23) {
                        800L
                    } else if (23 > abs || abs >= 34) {
                        if (34 <= abs && abs < 45) {
                            1500L
                        } else if (45 <= abs && abs < 71) {
                            1800L
                        } else if (71 <= abs && abs < 101) {
                            2200L
                        } else if (101 <= abs && abs < 1001) {
                            3000L
                        } else {
                            1200L
                        }
                    } else {
                        1200L
                    }
                    handler.postDelayed(next, delay)
                }
            }
            else -> {
                val binding = activity.binding
                if (binding != null) {
                    val recyclerView = binding.recyclerView as RecyclerView?
                    if (recyclerView != null) {
                        recyclerView.addOnScrollListener(activity.scrollListener)
                    }
                }
                // Recording the position only here, after the delay has passed, makes it the
                // starting point that the next jump's delay is measured from.
                activity.pendingLoadCount = position
            }
        }
    }
}
