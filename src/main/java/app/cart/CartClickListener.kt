/*
 * Handles a click in the cart screen, with the behaviour chosen by the action number given at
 * construction. Action 0 checks the cart for unavailable products. If there are any, it shows a
 * confirmation dialog whose handler wraps a CartDialogAction with action 1, which itself calls
 * updateFees. Otherwise it calls updateFees at once. Action 1 restarts the app at MainActivity,
 * action 2 shows a bottom-sheet message, and any other value ends the host activity with a result
 * code.
 */
package app.cart

import android.content.Intent
import android.support.v4.media.DialogStyle
import android.view.View
import app.checkout.ActionHandler
import app.chat.callbacks.DialogHelper
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.main.MainActivity
import io.sentry.hints.i_2

class CartClickListener(
    private val fragment: CartFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // A click made while cartAdapter is still null does nothing at all, so no dialog
                // is shown and no fees are updated.
                if (fragment.cartAdapter != null) {
                    val products = fragment.cart?.cartItems?.unAvailableProducts
                    // A null cart, a null cartItems or an empty list all land in the else branch
                    // and go straight to updateFees.
                    if (!products.isNullOrEmpty()) {
                        DialogHelper.showDialog(
                            fragment.baseActivity(),
                            null,
                            fragment.getString(R.string.cart_after_checkout_product_not_available_error),
                            fragment.getString(R.string.cart_checkout_anyway_button),
                            fragment.getString(R.string.cart_back_to_cart_button),
                            ActionHandler(CartDialogAction(fragment, 1), 2),
                        )
                    } else {
                        fragment.updateFees()
                    }
                }
            }

            1 -> {
                // Restart the app on the main screen with a fresh task
                val intent = Intent(fragment.baseActivity(), MainActivity::class.java)
                // Combining NEW_TASK with CLEAR_TASK removes every activity in the task before
                // MainActivity starts, so Back cannot return to the cart.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                fragment.startActivity(intent)
                // This finishes the current activity explicitly as well, after the new activity
                // has been started.
                fragment.baseActivity().finish()
            }

            2 -> {
                val messageFragment =
                    DialogStyle(fragment.getString(R.string.is_all_correct)).apply {
                        subtitle = fragment.getString(R.string.to_be_sure_check_next)
                        setFirstButtonText(fragment.getString(R.string.dismiss))
                        setDimensions(1.0f, 1.0f, 0.0f)
                        buttonStyle = i_2()
                    }.build()
                messageFragment.show(
                    fragment.baseActivity().supportFragmentManager,
                    "BottomSheetMessageFragment"
                )
            }

            else -> {
                // The code is handed to whichever caller started this activity for a result,
                // before the activity closes.
                fragment.baseActivity().setResult(37945)
                fragment.baseActivity().finish()
            }
        }
    }
}
