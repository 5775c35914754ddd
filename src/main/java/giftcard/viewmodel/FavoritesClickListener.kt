/*
 * Handles clicks on the favorites screen according to the code t: 0 runs the activity's back-press
 * dispatcher, 1 opens the cart, and any other value finishes the activity.
 */
package giftcard.viewmodel

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity

class FavoritesClickListener(@JvmField val activity: FavoritesActivity, @JvmField val t: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (t) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                val intent = Intent(activity, CartActivity::class.java)

                intent.putExtra("tag_opened_from", "Favourites")

                // The cart is opened only through the activity's result launcher. While that
                // launcher is null, the click does nothing.
                if (activity.resultLauncher != null)
                    activity.resultLauncher!!.launch(intent, null)
            }
            else -> activity.finish()
        }
    }
}
