/*
 * Handles the clicks of the product details screen, with each listener instance bound to one
 * action id chosen at construction. It reads and writes the state of ProductDetailsActivity
 * directly, including binding, productDetails, user, cartItemId, several flags and the view model.
 * Quantities live only as text in quantityText or expressQuantityText and are parsed again on
 * every click. Cart and favourite actions disable their button, show the loading view and then
 * call the view model. A missing birth date for an age-limited product hands off to
 * ProductDetailsDatePickerListener, and an unknown id opens a report alert.
 */
package app.productdetails.listeners

import app.ui.TextHelpers
import screens.HomeScreen as AnalyticsEvent
import android.content.Intent
import android.view.View
import android.widget.Toast
import config.AppFlavor
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.noteForShopper.ElleTiaActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import app.chat.callbacks.NavigationHelper as AnalyticsHelper
import app.chat.callbacks.DialogHelper
import androidx.core.content.ContextCompat as DrawableProvider
import app.ui.DateFormatUtils as DateUtils
import verification.AgeVerification

/**
 * Button click listener for [ProductDetailsActivity].
 */
class ProductDetailsButtonListener(
    private val activity: ProductDetailsActivity,
    private val actionId: Int
) : View.OnClickListener {

    /**
     * Action ids given to the constructor, and each instance reacts to just one of them; any other
     * value reaches the else branch in onClick.
     */
    companion object {
        const val BUY_NOW = 0
        const val ADD_TO_CART = 1
        const val INCREASE = 2
        const val ADD_ALCOHOL = 3
        const val REMOVE_ALCOHOL = 4
        const val DESCRIPTION = 5
        const val ADD_REMOVE_FAVORITE = 6
        const val OPEN_NOTES = 7
        const val INCREASE_CART_PRODUCT = 9
        const val DECREASE_CART_PRODUCT = 8
    }

    /**
     * Integer.parseInt throws on label text that is not a plain integer, so every branch that
     * parses a label relies on the label holding digits.
     */
    override fun onClick(view: View) {
        val act = activity
        when (actionId) {
            BUY_NOW -> act.finishAndClose(false)

            ADD_TO_CART -> act.finishAndClose(true)

            INCREASE -> {
                // Returns silently if the view binding or the product details are not loaded yet.
                val binding = act.binding ?: return
                val productDetails = act.productDetails ?: return
                // A null limit never equals a parsed Int, so in practice only a positive limit
                // blocks; with a limit of 5, a label of "5" shows the error and "4" becomes "5".
                if (productDetails.quantityLimit == null || productDetails.quantityLimit != 0) {
                    val label = binding.quantityText
                    if (Integer.parseInt(label.text.toString()) == act.productDetails!!.quantityLimit) {
                        act.showErrorMessage(act.getString(R.string.quantity_limit))
                        return
                    }
                }
                val ageLimit = act.productDetails?.ageLimit
                // Runs once the age check has been confirmed by the user
                val onAgeConfirmed = {
                    val label = binding.quantityText
                    label.text = Integer.toString(Integer.parseInt(label.text.toString()) + 1)
                    binding.decreaseButton.background = DrawableProvider.getDrawable(act, R.drawable.ic_circle_grey_gradient)
                }
                // The increment here runs only when checkAgeLimit returns true; onAgeConfirmed
                // does the same increment and is handed to checkAgeLimit for the other case.
                if (AgeVerification.checkAgeLimit(act, ageLimit, onAgeConfirmed)) {
                    val label = binding.quantityText
                    label.text = Integer.toString(Integer.parseInt(label.text.toString()) + 1)
                    binding.decreaseButton.background = DrawableProvider.getDrawable(act, R.drawable.ic_circle_grey_gradient)
                }
            }

            ADD_ALCOHOL -> {
                // With no stored birth date and a non-zero age limit, the date picker opens and
                // this click adds nothing more.
                if (act.user?.dateOfBirth.isNullOrEmpty() &&
                    act.productDetails?.ageLimit != null &&
                    act.productDetails?.ageLimit != 0
                ) {
                    DialogHelper.showDatePicker(act, ProductDetailsDatePickerListener(act))
                    return
                }
                // With a stored birth date and a non-zero age limit, a user younger than 6570 days
                // is stopped with the alert text followed by the limit, for example "... 18".
                if (!act.user?.dateOfBirth.isNullOrEmpty() &&
                    (act.productDetails?.ageLimit == null || act.productDetails!!.ageLimit != 0) &&
                    act.productDetails?.ageLimit != null
                ) {
                    // 6570 days is eighteen years of 365 days
                    if (DateUtils.daysSince(act.user?.dateOfBirth) < 6570) {
                        var message = act.getString(R.string.age_limit_alert1)
                        message += " " + act.productDetails?.ageLimit
                        Toast.makeText(
                            act,
                            if (!TextHelpers.isNetworkAvailable(act)) act.getString(R.string.no_internet_connection) else message,
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                }
                // The add button is disabled and the loading view is shown before either request
                // is sent.
                act.binding?.addToCartButton?.isEnabled = false
                act.showLoadingView()
                if (act.productDetails != null) {
                    // A cartItemId of -1 takes the add path; any other value updates that existing
                    // cart item.
                    if (act.cartItemId == -1) {
                        act.currentCartAction = act.addToCartAction
                        var quantity = Integer.parseInt(act.binding?.quantityText?.text.toString())
                        // On the "Northfield" flavour the quantity comes from the express counter
                        // instead, and an analytics event is logged.
                        if (AppFlavor.getFlavor() == "Northfield") {
                            quantity = Integer.parseInt(act.binding?.expressQuantityText?.text.toString())
                            AnalyticsHelper.logEvent(act, AnalyticsEvent.addProductToCartExpress)
                        }
                        act.getViewModel().addProductToCart(act.productId, quantity, act.branchId, 3)
                    } else {
                        act.showLoadingView()
                        act.isUpdatingCart = true
                        var quantity = Integer.parseInt(act.binding?.quantityText?.text.toString())
                        if (AppFlavor.getFlavor() == "Northfield") {
                            AnalyticsHelper.logEvent(act, AnalyticsEvent.addProductToCartExpress)
                            quantity = Integer.parseInt(act.binding?.expressQuantityText?.text.toString())
                        }
                        // Any non-zero replacementPreference counts as enabled, so 2 gives true
                        // and 0 gives false.
                        act.isReplacementEnabled = act.replacementPreference != 0
                        act.getViewModel().updateCartProduct(act.cartItemId, act.productId, quantity, act.branchId, 3, act.isReplacementEnabled)
                    }
                }
            }

            // Decreases the main counter but never below 1: from 3 it goes to 2 with the grey
            // drawable, from 2 it goes to 1 with the blue drawable, and at 1 it calls handleBack
            // instead.
            REMOVE_ALCOHOL -> {
                val binding = act.binding ?: return
                val label = binding.quantityText
                val quantity = Integer.parseInt(label.text.toString())
                if (quantity > 1) {
                    label.text = Integer.toString(quantity - 1)
                    if (quantity - 1 == 1) {
                        binding.decreaseButton.background = DrawableProvider.getDrawable(act, R.drawable.ic_circle_blue_gradient)
                    } else {
                        binding.decreaseButton.background = DrawableProvider.getDrawable(act, R.drawable.ic_circle_grey_gradient)
                    }
                } else {
                    act.handleBack()
                }
            }

            DESCRIPTION -> {
                val binding = act.binding ?: return
                // The defaults are set first: show-more and nutrition are hidden and the empty
                // text is shown.
                binding.showMoreButton.visibility = View.GONE
                binding.nutritionLayout.visibility = View.GONE
                binding.emptyDetailsText.visibility = View.VISIBLE
                // The whole details block is hidden only when all four text fields are null or
                // empty.
                if (act.productDetails?.description.isNullOrEmpty() &&
                    act.productDetails?.ingredients.isNullOrEmpty() &&
                    act.productDetails?.allergy.isNullOrEmpty() &&
                    act.productDetails?.nutrition.isNullOrEmpty()
                ) {
                    binding.detailsLayout.visibility = View.GONE
                }
                // This check runs last, so non-empty nutrition profiles override the hiding above
                // and replace the empty text.
                if (act.productDetails?.nutritionProfiles?.isNotEmpty() == true) {
                    binding.nutritionProfilesList.visibility = View.VISIBLE
                    binding.detailsLayout.visibility = View.VISIBLE
                    binding.nutritionLayout.visibility = View.VISIBLE
                    binding.emptyDetailsText.visibility = View.GONE
                }
            }

            ADD_REMOVE_FAVORITE -> {
                val product = act.productDetails ?: return
                // The branch follows isFavorite at click time, and the content description is
                // switched to the opposite label at once, without waiting for the request result.
                if (product.isFavorite) {
                    act.binding?.favoriteButton?.isEnabled = false
                    act.showLoadingView()
                    act.getViewModel().removeFavorite(act.productId)
                    act.binding?.favoriteButton?.let { it.contentDescription = act.getString(R.string.favoutite) }
                } else {
                    act.binding?.favoriteButton?.isEnabled = false
                    act.showLoadingView()
                    act.getViewModel().addFavorite(act.productId, act.productDetails!!.storeId)
                    act.binding?.favoriteButton?.let { it.contentDescription = act.getString(R.string.unfavoutite) }
                }
            }

            OPEN_NOTES -> {
                // The three extras are read by string key, so ElleTiaActivity must use the same
                // keys; nothing launches if elleTiaLauncher is null.
                val intent = Intent(act, ElleTiaActivity::class.java)
                intent.putExtra("notes_for_shopper", act.elleTia)
                intent.putExtra("product_id", act.productId)
                intent.putExtra("is_permanent", act.isPermanent)
                act.elleTiaLauncher?.launch(intent, null)
            }

            // Uses the same limit rule as INCREASE, applied to the express counter, but with no
            // age check.
            INCREASE_CART_PRODUCT -> {
                val binding = act.binding ?: return
                if (act.productDetails == null) return
                val label = binding.expressQuantityText
                if (act.productDetails?.quantityLimit == null || act.productDetails?.quantityLimit != 0) {
                    val quantity = Integer.parseInt(label.text.toString())
                    if (quantity == act.productDetails!!.quantityLimit) {
                        act.showErrorMessage(act.getString(R.string.quantity_limit))
                        return
                    }
                }
                label.text = Integer.toString(Integer.parseInt(label.text.toString()) + 1)
                binding.expressDecreaseButton.setImageResource(R.drawable.ic_decrease_active)
            }

            // Works like REMOVE_ALCOHOL on the express counter, using the inactive icon at 1 and
            // the active icon above it.
            DECREASE_CART_PRODUCT -> {
                val binding = act.binding ?: return
                val label = binding.expressQuantityText
                val quantity = Integer.parseInt(label.text.toString())
                if (quantity > 1) {
                    label.text = Integer.toString(quantity - 1)
                    if (quantity - 1 == 1) {
                        binding.expressDecreaseButton.setImageResource(R.drawable.ic_decrease_inactive)
                    } else {
                        binding.expressDecreaseButton.setImageResource(R.drawable.ic_decrease_active)
                    }
                } else {
                    act.handleBack()
                }
            }

            else -> {
                // Any id not matched above shows the report alert, wired to the activity's
                // reportCallback.
                DialogHelper.showAlert(
                    act,
                    act.getString(R.string.report_title),
                    act.getString(R.string.report_msg_all_devices),
                    act.getString(R.string.report),
                    null,
                    true,
                    true,
                    true,
                    null,
                    null,
                    null,
                    act.reportCallback,
                    io.sentry.hints.i_2()
                )
            }
        }
    }
}
