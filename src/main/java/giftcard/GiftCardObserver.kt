/*
 * Applies each ApiResult to a QuanomexGiftCardActivity, with the integer `value` picking the
 * handling. With 0, a successful result is read as a list of GiftCardViewModel: it replaces
 * activity.otherItems, preselects the first card in the gift card fragment and calls
 * fetchGiftCards. Any other value reads success as a GiftCardBasketResponse: it refreshes
 * activity.basketItems and then updates whichever fragment is showing. The activity's otherItems,
 * basketItems and basketResponse are shared state, so a basket result merges with whatever card
 * list the last list result left there.
 */
package giftcard

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.giftcard2.GiftCardCheckoutFragment
import eu.garlatra.customer.domain.models.GiftCardBasketResponse
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import giftcard.ui.GiftCardFragment
import enums.Currency2 as Currency
import app.result.ApiResult

class GiftCardObserver(private val activity: QuanomexGiftCardActivity, private val value: Int) :
    Observer<ApiResult<*>> {
    override fun onChanged(it: ApiResult<*>) {
        when (value) {
            0 -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        // Null data skips the whole block, while non-null data that is not a List
                        // fails at this cast.
                        val data = (it.data as List<GiftCardViewModel>?)

                        data?.let {
                            // Clearing before adding makes otherItems mirror only the latest list,
                            // so an empty list empties it.
                            activity.otherItems.clear()
                            activity.otherItems.addAll(it)
                            val currentFragment = activity.currentFragment()
                            if (currentFragment is GiftCardFragment) {
                                // With an empty list nothing is preselected, but fetchGiftCards
                                // below still runs.
                                if (activity.otherItems.size > 0) {
                                    val mFragment = activity.giftCardFragment
                                    if (mFragment != null) {
                                        val i = 0
                                        // Index 0 always preselects the first card of the
                                        // response.
                                        mFragment.selectedGiftCard = activity.otherItems[i]
                                        // binding!! throws if the fragment's view is gone, so this
                                        // relies on the fragment still having its view.
                                        mFragment.binding!!.phoneInput.apply {
                                            (this as GiftCardSelector).setItems(
                                                mFragment.mGiftCardActivity.otherItems,
                                                mFragment.viewLifecycleOwner
                                            )

                                        }
                                    }
                                }
                                (activity.mViewModel as GiftCardScreenViewModel).fetchGiftCards()
                            }
                        }
                    }
                    // An error only hides loading and forwards code, message and error, leaving
                    // otherItems unchanged.
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.showError(it.code, it.message, it.error)

                    }
                    else -> {
                    }
                }
            }
            else -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // A null payload leaves basketResponse null, so the merge below is skipped
                        // and the basket ends up empty.
                        activity.basketResponse = (it.data as GiftCardBasketResponse?)
                        // Images come from otherItems as it stands now, so this merge depends on a
                        // card list having arrived earlier.
                        activity.basketResponse?.mergeImagesWIthBasketItems(activity.otherItems)
                        val items = activity.basketResponse?.basketItems
                        // The basket is cleared even when items is null, so a response without
                        // items empties it.
                        activity.basketItems.clear()
                        items?.let {
                            activity.basketItems.addAll(items)
                        }
                        when (activity.currentFragment()) {
                            is GiftCardFragment -> {
                                // A null giftCardFragment skips every change below, including the
                                // currency and amount update.
                                activity.giftCardFragment?.let { giftCardFragment ->
                                    if (giftCardFragment.mGiftCardActivity.basketItems.isNotEmpty()) {
                                        // Only a non-empty basket shows the badge, shows
                                        // addressInput and hides messageInput; otherwise those
                                        // views keep their state.
                                        giftCardFragment.mGiftCardActivity.updateBasketBadge(
                                            true
                                        )
                                        (giftCardFragment.binding!!.addressInput as ImageView).visibility =
                                            View.VISIBLE
                                        (giftCardFragment.binding!!.messageInput as CustomTabSelector).visibility =
                                            View.GONE
                                        if (giftCardFragment.mGiftCardActivity.basketItems.isNotEmpty()) {
                                            val basketItem =
                                                giftCardFragment.mGiftCardActivity.basketItems[0]
                                            // Only the first basket item sets the currency: 1
                                            // gives GBP, and any other code, such as 2, gives
                                            // Euro.
                                            if (basketItem.currency == 1) {
                                                giftCardFragment.selectedCurrency =
                                                    Currency.GBP
                                            } else {
                                                giftCardFragment.selectedCurrency =
                                                    Currency.Euro
                                            }
                                        } else {
                                            giftCardFragment.selectedCurrency = Currency.Euro
                                        }
                                    }

                                    (giftCardFragment.binding!!.postcodeInput as CustomGiftCardInputAmount)
                                        .setCurrency(giftCardFragment.selectedCurrency.code)
                                    // This runs after setCurrency, so the amount is recalculated
                                    // for the currency just set.
                                    giftCardFragment.updateAmount()
                                }
                            }
                            is GiftCardCheckoutFragment -> {
                                // On the checkout fragment only the card list is redrawn, and a
                                // null stripeFragment means nothing happens.
                                activity.stripeFragment?.renderGiftCards()
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        // Errors change views only on GiftCardFragment, so on other fragments they
                        // just hide the loading state.
                        when (activity.currentFragment()) {
                            is GiftCardFragment -> {
                                activity.giftCardFragment?.let { giftCardFragment ->
                                    (giftCardFragment.binding!!.postcodeInput as CustomGiftCardInputAmount).apply {
                                        // Sets the amount selector to position 1 and redraws it,
                                        // then clears any error on its text field.
                                        selectedPosition = 1
                                        updateSelection()
                                        (binding?.secondaryView as CustomTextInputEditText?)?.clearError()
                                    }
                                    (giftCardFragment.binding!!.postcodeInput as CustomGiftCardInputAmount)
                                        .setCurrency(giftCardFragment.selectedCurrency.code)

                                    // The amount is reset after the currency is set again, so it
                                    // restarts under the current currency.
                                    giftCardFragment.resetAmount()
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }

                // This runs after every status of a basket result, success or not, and scrolls
                // back to the top only on GiftCardFragment.
                val currentFragment = activity.currentFragment()
                if (currentFragment is GiftCardFragment) {
                    activity.giftCardFragment?.let { giftCardFragment ->
                        giftCardFragment.binding!!.scrollView.smoothScrollTo(0, 0)
                    }
                }
            }

        }
    }


}
