package app.quanomex

import android.view.View

/**
 * Forwards clicks to [HomeFragment.onLiveOrdersBannerClick].
 */
class FragmentClickListener

/**
 * @param fragment reference to the host fragment that would ultimately receive the callback of the click
 * @param whichOperation selects the operation done on click
 */
(private val fragment: HomeFragment, private val whichOperation: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (whichOperation) {
            // Both branches call the same method, so every operation value behaves alike.
            0 -> fragment.onLiveOrdersBannerClick()
            else -> fragment.onLiveOrdersBannerClick()
        }

    }
}
