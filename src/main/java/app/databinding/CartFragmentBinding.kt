/*
 * Wraps the inflated cart layout and finds its eleven views once, when the binding is constructed.
 * The constructor is private, so inflate is the only way to get a binding. The properties are then
 * plain references to the views found at that moment.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.Custom10off50Tracker

/**
 * Views of the cart screen (R.layout.cart_fragment, app.cart.CartFragment).
 */
class CartFragmentBinding private constructor(val root: View) {
    /**
     * The property initializers run in declaration order while the constructor runs, each
     * searching the tree under root. Views added or replaced later are not picked up.
     */
    val contentLayout: View = root.findViewById(R.id.cart_content)
    val tracker: Custom10off50Tracker = root.findViewById(R.id.cart_tracker)
    val membershipMessage: TextView = root.findViewById(R.id.cart_membership_message)
    val minBasketMessage: TextView = root.findViewById(R.id.cart_min_basket_message)
    val recyclerView: RecyclerView = root.findViewById(R.id.cart_recycler)
    val totalPrice: TextView = root.findViewById(R.id.cart_total_price)
    val checkoutButton: Button = root.findViewById(R.id.cart_checkout_button)
    val secondaryButton: Button = root.findViewById(R.id.cart_secondary_button)
    val emptyLayout: View = root.findViewById(R.id.cart_empty)
    val progressBar: ProgressBar = root.findViewById(R.id.cart_progress)
    val loadingView: View = root.findViewById(R.id.cart_loading)

    companion object {
        // The container and attachToParent go straight to the inflater, so no separate addView
        // step follows.
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): CartFragmentBinding =
            CartFragmentBinding(inflater.inflate(R.layout.cart_fragment, container, attachToParent))
    }
}
