/*
 * Observes two API results on the gift card form. Kind 0 handles the country list, and any other
 * kind handles the response to adding or editing a basket item. A successful country result passes
 * the codes to the recipient section. A successful basket result does several things in turn: it
 * dismisses loading, stores the returned item id on the request body and rebuilds the activity's
 * basket with that item. It then refreshes the badge, logs an add or edit event, and either opens
 * payment or shows a snackbar before telling the fragment that the basket changed. Errors dismiss
 * loading and go to the activity's error handler.
 */
package giftcard.ui

import androidx.lifecycle.Observer
import eu.garlatra.customer.domain.models.GiftCardAddToBasketResponse
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import eu.garlatra.customer.views.customviews.giftCard.CustomWhoIsEGiftSection
import app.result.ApiResult
import app.analytics2.AnalyticsTracker
import app.observers.ViewUtils
import app.giftcard2.GiftCardCheckoutFragment

class GiftCardResultObserver (
    val fragment: GiftCardFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        val fragmentRef = fragment
        when (kind) {
            0 -> {
                val result = o as ApiResult<*>
                // A null status makes `!!` throw; any status other than SUCCESS is ignored for the
                // country list.
                when (result.status!!) {
                    Status.SUCCESS -> {
                        // A null list on success leaves the recipient section's country codes as
                        // they were.
                        val countryCodes = result.data as List<eu.garlatra.customer.domain.models.AvailableCountry>?
                        if (countryCodes != null) {
                            val formBinding = fragmentRef.binding!!
                            (formBinding.recipientInput as CustomHowSendGiftCard)
                                .setCountryCodes(countryCodes)
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                val result = o as ApiResult<*>
                when (result.status!!) {
                    Status.SUCCESS -> {
                        fragmentRef.getBaseActivity().dismissLoading()
                        // On success the data must be a non-null GiftCardAddToBasketResponse, or
                        // this throws.
                        val data = result.data!!
                        val response = data as GiftCardAddToBasketResponse
                        // This is read before the id is overwritten below. A request body that
                        // already had an id means an existing item was edited, so analytics
                        // reports an edit rather than an add.
                        val edit = fragmentRef.updateRequestBody?.id != null
                        val bestWishes = (fragmentRef.binding!!.nameInput as CustomWhoIsEGiftSection).checked
                        val deliveryOption =
                            (fragmentRef.binding!!.recipientInput as CustomHowSendGiftCard).deliveryOption
                        // The id returned by the server becomes the body's id, so the item built
                        // next carries it. If updateRequestBody is null, this assignment is
                        // skipped but the `!!` on the next line throws.
                        fragmentRef.updateRequestBody?.id = response.basketItemId
                        val body = fragmentRef.updateRequestBody!!
                        // The encoded message is trimmed at its end, and the image comes from the
                        // selected card, which may be null.
                        val item = GiftCardBasketItem(
                            body.id,
                            body.amount,
                            body.quantity,
                            body.currency,
                            body.encodedMessage?.trimEnd(),
                            body.message,
                            body.cardTypeId,
                            fragmentRef.selectedGiftCard?.imageUrl,
                            body.deliveryTypeId,
                            body.recipientName,
                            body.recipientNameContactInfo,
                            body.senderName,
                            body.forMyself,
                            body.addToApplication
                        )
                        // The basket is rebuilt in order: an entry whose id matches the returned
                        // id is replaced in place, other entries are kept, and an unmatched item
                        // is appended. For example, basket [A, B, C] with returned id B gives [A,
                        // new B, C], and returned id D gives [A, B, C, D].
                        val updatedBasket = ArrayList<GiftCardBasketItem>()
                        if (fragmentRef.giftCardActivity.basketItems.isNotEmpty()) {
                            var found = false
                            for (basketItem in fragmentRef.giftCardActivity.basketItems) {
                                if (basketItem.id != response.basketItemId) {
                                    updatedBasket.add(basketItem)
                                } else {
                                    // Edit existing
                                    updatedBasket.add(item)
                                    found = true
                                }
                            }
                            // if it's new when edit status
                            if (!found) {
                                updatedBasket.add(item)
                            }
                        } else {
                            updatedBasket.add(item)
                        }
                        // The activity's list is changed in place rather than reassigned.
                        fragmentRef.giftCardActivity.basketItems.clear()
                        fragmentRef.giftCardActivity.basketItems.addAll(updatedBasket)
                        fragmentRef.giftCardActivity.updateBasketBadge(true)

                        // Both events send the same fields, with the amount's fractional part
                        // dropped by toInt, so 25.99 is sent as 25.
                        if (edit) {
                            AnalyticsTracker.trackEditGiftCard(
                                item.quantity,
                                item.amount.toInt(),
                                GiftCardCheckoutFragment.currencyCodeFor(fragmentRef.currency.code),
                                fragmentRef.selectedGiftCard!!.id,
                                bestWishes,
                                deliveryOption.value
                            )
                        } else {
                            AnalyticsTracker.trackAddToBasketGiftCard(
                                item.quantity,
                                item.amount.toInt(),
                                GiftCardCheckoutFragment.currencyCodeFor(fragmentRef.currency.code),
                                fragmentRef.selectedGiftCard!!.id,
                                bestWishes,
                                deliveryOption.value
                            )
                        }
                        // When the form was opened from the basket, it returns to the payment
                        // fragment with the edit flag. Otherwise the user stays on the form and a
                        // snackbar confirms the update.
                        if (fragmentRef.fromBasket) {
                            QuanomexGiftCardActivity.showPaymentFragment(
                                fragmentRef.giftCardActivity, edit, null, 2
                            )
                        } else {
                            ViewUtils.showSnackbar(
                                fragmentRef.getBaseActivity().findViewById(android.R.id.content),
                                fragmentRef.getString(eu.garlatra.customer.R.string.msg_gift_card_basket_updated)
                            )
                        }
                        fragmentRef.onBasketUpdated()
                    }
                    Status.ERROR -> {
                        fragmentRef.getBaseActivity().dismissLoading()
                        fragmentRef.getBaseActivity()
                            .handleError(result.code, result.message, result.details)
                    }
                    else -> {}
                }
            }
        }
    }
}
