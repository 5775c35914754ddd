/*
 * Handles clicks on cart sheet views. Action 0 opens checkout. Any other action builds a bottom
 * sheet from the cart_empty title, the add_items_to_cart subtitle and one binge_shopping_now
 * button, then shows it.
 */
package app.cart2

import android.support.v4.media.DialogStyle
import android.view.View
import eu.garlatra.customer.R
import io.sentry.hints.i_2

class SheetClickListener(val fragment: CartFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.openCheckout()
            else -> {
                val builder = DialogStyle(fragment.getString(R.string.cart_empty))
                val subtitle = fragment.getString(R.string.add_items_to_cart)
                builder.subtitle = subtitle
                builder.setFirstButtonText(fragment.getString(R.string.binge_shopping_now))
                builder.setDimensions(1f, 1f, 0f)
                builder.buttonStyle = i_2()
                // The sheet goes onto the host activity's fragment manager under the tag
                // BottomSheetMessageFragment.
                builder.build().show(fragment.hostActivity().supportFragmentManager, "BottomSheetMessageFragment")
            }
        }
    }
}
