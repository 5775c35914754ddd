/*
 * Whatever its type, makes StoreActivity smooth-scroll its category list to position delayTime
 * through refreshRunnable, then posts a ScrollRunnable with offset onto the recycler view.
 */
package app.listeners

import eu.garlatra.customer.views.activities.store.StoreActivity
import store.listeners.ScrollRunnable

class PostRunnable(private val target: Any?, private val delayTime: Int,
                                     private val offset: Int, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            else -> {
                // A null target, or one that is not a StoreActivity, makes this line throw.
                val main = target as StoreActivity?
                main!!.refreshRunnable?.targetPosition = delayTime
                main.categoryLayoutManager?.startSmoothScroll(main.refreshRunnable)
                main.binding?.recyclerView?.post(ScrollRunnable(
                        main, offset, 0))
            }
        }
    }

}
