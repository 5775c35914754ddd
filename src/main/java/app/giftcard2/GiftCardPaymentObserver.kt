/*
 * Drives the gift card checkout screen from its asynchronous results: payment method lists, setup
 * intents, newly added cards, purchases, promotions and a generic step. The caseIndex given at
 * construction picks which of these an instance handles. Each branch casts the incoming value to
 * the ApiResult type of its stream, and on ERROR it mostly hides loading and shows the server
 * error. A 3DS purchase state is passed through preferences under "user_gift_card_stripe_model".
 * Case 6 writes it when the purchase needs action and clears it on every response, and case 0
 * reads it back when the fragment holds a client secret, then retries the purchase. The branches
 * share fragment state, namely paymentMethods, selectedPaymentIndex, selectedPaymentMethod and
 * pendingPaymentType, which one branch writes and a later one reads.
 */
package app.giftcard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.storage.UserStorage
import app.ui.adapters.ItemClickListener
import prefs.PreferencesHolder
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.stripe.android.model.PaymentIntent
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.GiftCardPromotionResponse
import eu.garlatra.customer.domain.models.GiftCardPurchaseResponse
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.Stripe3DSecureAuthModelGiftCard
import giftcard.confirmation.GiftCardConfirmationFragment
import app.chat.callbacks.DialogHelper as AlertDialogHelper
import app.observers.ViewUtils
import androidx.core.content.ContextCompat
import enums.Currency2 as Currency
import app.result.ApiResult
import com.facebook.FacebookSdk
import org.json.JSONException
import org.json.JSONObject

/**
 * caseIndex is fixed for the life of an instance, so each instance handles exactly one stream.
 * Values 0 to 6 pick the numbered branches, and any other value, negative ones included, falls to
 * the promotion branch.
 */
class GiftCardPaymentObserver(
    val fragment: GiftCardCheckoutFragment,
    val caseIndex: Int,
) : Observer<Any> {
    // One observer class serves several result streams, selected by caseIndex.
    override fun onChanged(value: Any) {
        when (caseIndex) {
            0 -> {
                // The cast is unchecked, so a payload of another type is not caught here and only
                // fails where its fields are read.
                val result = value as ApiResult<BMPaymentMethodBody>
                when (result.status) {
                    Status.SUCCESS -> {
                        val body = result.data
                        if (body != null) {
                            body.badBanksLink
                        }
                        val methods = body?.paymentMethods
                        val paymentMethods = fragment.paymentMethods
                        // Both lists are cleared before the rebuild so that no row or checkbox
                        // from a previous response remains. savedCards ends up with one checkbox
                        // per row, in the same order as paymentMethods.
                        paymentMethods.clear()
                        val savedCards = fragment.savedCards
                        savedCards.clear()
                        // With no methods and the activity not loading, the mConfigObject view
                        // replaces the details layout and the total text reads my wallet.
                        // Otherwise the checkout layout is shown and the methods are copied into
                        // paymentMethods.
                        if (methods == null || methods.isEmpty()) {
                            val activity = fragment.mGiftCardActivity
                            if (!activity.isLoading) {
                                val b = fragment.binding!!
                                b.mConfigObject.setVisibility(View.VISIBLE)
                                b.detailsLayout.setVisibility(View.GONE)
                                val str = fragment.getString(R.string.my_wallet)
                                b.totalText.setText(str)
                            } else {
                                val b = fragment.binding!!
                                b.mConfigObject.setVisibility(View.GONE)
                                b.detailsLayout.setVisibility(View.VISIBLE)
                                val str = fragment.getString(R.string.checkout)
                                b.totalText.setText(str)
                                paymentMethods.addAll(methods!!)
                            }
                        } else {
                            val b = fragment.binding!!
                            b.mConfigObject.setVisibility(View.GONE)
                            b.detailsLayout.setVisibility(View.VISIBLE)
                            val str = fragment.getString(R.string.checkout)
                            b.totalText.setText(str)
                            paymentMethods.addAll(methods!!)
                        }
                        // A lone method is preselected before the loop, so its row is drawn
                        // checked by the selectedPaymentIndex == i rule below.
                        if (paymentMethods.size == 1) {
                            fragment.selectedPaymentIndex = 0
                        }
                        val b = fragment.binding!!
                        b.extraLayout.removeAllViews()
                        val layoutInflater = LayoutInflater.from(fragment.baseActivity())
                        val size = paymentMethods.size
                        var i = 0
                        while (i < size) {
                            val pm = paymentMethods[i]
                            // Rows are inflated without a parent and appended to extraLayout in
                            // list order, so row i always matches paymentMethods[i] and
                            // savedCards[i].
                            val itemView = layoutInflater.inflate(R.layout.item_layout, null, false)
                            val textView = itemView.findViewById<TextView>(R.id.text_name)
                            val imageView = itemView.findViewById<ImageView>(R.id.img_header)
                            val checkBox = itemView.findViewById<ImageView>(R.id.img_check)
                            val divider = itemView.findViewById<View>(R.id.divider)
                            savedCards.add(checkBox)
                            val type = pm.type
                            // Type 3 is treated as Google Pay throughout this observer: here for
                            // the label and logo, and in case 6 for the analytics pay method.
                            // Other types show their last four digits.
                            if (type == 3) {
                                textView.setText(fragment.getString(R.string.google_pay))
                            } else {
                                ViewUtils.setLast4Text(textView, R.string.ends_with, pm.last4Digits)
                            }
                            if (type == 3) {
                                imageView.setImageResource(R.drawable.ic_google_pay_mark_ol)
                            } else {
                                val label = pm.label
                                // Brand labels are compared as exact strings. An unknown label, or
                                // one in different case, hides the logo with the value 4,
                                // View.INVISIBLE, which keeps the image's layout space.
                                if (label == "visa") {
                                    imageView.setImageResource(R.drawable.logo_visa)
                                } else if (label == "mastercard") {
                                    imageView.setImageResource(R.drawable.logo_mastercard)
                                } else if (label == "amex" || label == "american express") {
                                    imageView.setImageResource(R.drawable.logo_amex)
                                } else {
                                    imageView.setVisibility(4)
                                }
                            }
                            // Selection priority per row: first a match with
                            // selectedPaymentMethod, then the primary method if nothing is chosen
                            // yet (index -1), then the current index. Example: rows [A, B
                            // primary], no chosen method, index -1. A stays unselected, and B sets
                            // the index to 1 and is checked.
                            val selectedMethod = fragment.selectedPaymentMethod
                            if (selectedMethod != null && selectedMethod.id == pm.paymentMethodID) {
                                fragment.selectedPaymentIndex = i
                                checkBox.setImageResource(R.drawable.ic_selected_round)
                            } else if (fragment.selectedPaymentIndex == -1 && pm.isPrimary == true) {
                                fragment.selectedPaymentIndex = i
                                checkBox.setImageResource(R.drawable.ic_selected_round)
                            } else if (fragment.selectedPaymentIndex == i) {
                                checkBox.setImageResource(R.drawable.ic_selected_round)
                            } else {
                                checkBox.setImageResource(R.drawable.ic_unselected_round)
                            }
                            // The listener receives the row index and that row's checkbox, tying
                            // each click to one position in paymentMethods.
                            itemView.setOnClickListener(
                                ItemClickListener(fragment, i, checkBox, 8)
                            )
                            fragment.binding!!.extraLayout.addView(itemView)
                            // Only the last row hides its divider, so a single-row list shows
                            // none.
                            if (i == paymentMethods.size - 1) {
                                divider.setVisibility(View.GONE)
                            } else {
                                divider.setVisibility(View.VISIBLE)
                            }
                            i++
                        }
                        fragment.updatePaymentButtons()
                        // The chosen method is cleared after the loop, so it steers only this
                        // rebuild. Later rebuilds fall back to selectedPaymentIndex or the primary
                        // method.
                        fragment.selectedPaymentMethod = null
                        // With no rows the subtitle asks for a payment method. With rows, the
                        // subtitle and left image take the error color and the price text is
                        // hidden.
                        if (paymentMethods.size == 0) {
                            val b = fragment.binding!!
                            b.subtitleText.setText(fragment.getString(R.string.no_payment_methods))
                        } else {
                            val b = fragment.binding!!
                            b.subtitleText.setText(fragment.getString(R.string.payment_method))
                            b.priceText.setVisibility(View.GONE)
                            val colorError = ContextCompat.getColor(
                                fragment.baseActivity(),
                                R.color.colorError
                            )
                            b.subtitleText.setTextColor(colorError)
                            b.leftImage.setColorFilter(
                                ContextCompat.getColor(
                                    fragment.baseActivity(),
                                    R.color.colorError
                                )
                            )
                        }
                        // A client secret in the arguments marks a return from Stripe
                        // authentication. Without one, the list load ends here and loading is
                        // hidden.
                        val secret = fragment.requireArguments()
                            .getString("tag_stripe_client_secret")
                        if (secret == null || secret.length == 0) {
                            fragment.baseActivity().hideLoading()
                            return
                        }
                        // The model read here is the one case 6 saves before authentication. If
                        // nothing is stored, fromJson receives null and returns null. After case 6
                        // clears it, the stored text is "null", which Gson also parses to null. In
                        // both cases no retry happens.
                        val json = Gson().fromJson(
                            PreferencesHolder.prefs?.getString(
                                "user_gift_card_stripe_model",
                                null
                            ),
                            Stripe3DSecureAuthModelGiftCard::class.java
                        )
                        if (json != null) {
                            // The saved method id is matched against the fresh list to restore
                            // selectedPaymentIndex. If no row matches, the index keeps the value
                            // the row loop left.
                            val size2 = paymentMethods.size
                            var j = 0
                            while (j < size2) {
                                val pmId = paymentMethods[j].id
                                if (pmId != null && pmId == json.paymentMethodId) {
                                    fragment.selectedPaymentIndex = j
                                    break
                                }
                                j++
                            }
                            fragment.baseActivity().showLoading()
                            // retrievePaymentIntentSynchronous is Stripe's blocking variant and
                            // waits for the intent before the purchase call. Without a Stripe
                            // instance, the purchase is retried with a null intent id.
                            val stripe = fragment.stripe
                            var intentSync: PaymentIntent? = null
                            if (stripe != null) {
                                val secret = fragment.requireArguments()
                                    .getString("tag_stripe_client_secret")!!
                                intentSync = stripe.retrievePaymentIntentSynchronous(secret)
                            }
                            // The retry uses the email and method id from the stored model, not
                            // the current input. Its first argument is pendingPaymentType, which
                            // the promotion branch sets to the promotion id.
                            fragment.getViewModel().purchaseGiftCard(
                                fragment.pendingPaymentType,
                                json.email,
                                json.paymentMethodId,
                                if (intentSync != null) {
                                    intentSync.id
                                } else {
                                    null
                                }
                            )
                        }
                    }
                    // An error hides loading and shows the server error, and the list built from
                    // any earlier response stays on screen.
                    Status.ERROR -> {
                        fragment.baseActivity().hideLoading()
                        fragment.baseActivity().showError(
                            result.code, result.message, result.detail
                        )
                    }
                    else -> {}
                }
            }
            1 -> {
                // A successful purchase here removes the paid item from the basket and reports the
                // removal to analytics before the screen updates.
                val result = value as ApiResult<GiftCardPurchaseResponse>
                when (result.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity().hideLoading()
                        val activity = fragment.mGiftCardActivity
                        val items = activity.basketItems
                        // With at most one item, the basket is emptied if it holds that item,
                        // checkout finishes, and the form is replaced by the progress view.
                        if (items.size <= 1) {
                            if (activity.basketItems.size == 1) {
                                val item = activity.basketItems[0]
                                AnalyticsTracker.trackRemoveGiftCard(
                                    item.quantity,
                                    item.amount.toInt(),
                                    GiftCardCheckoutFragment.currencyCodeFor(item.currency),
                                    item.cardTypeId,
                                    item.forMyself,
                                    item.deliveryTypeId
                                )
                                activity.basketItems.removeAt(0)
                            }
                            fragment.finishCheckout()
                            val b = fragment.binding!!
                            b.progressView.setVisibility(View.VISIBLE)
                            b.rootLayout.setVisibility(View.GONE)
                        } else {
                            // With several items, only the item whose id equals
                            // fragment.lastSelectedIndex is removed. Example: ids [4, 7, 9] with
                            // lastSelectedIndex 7 removes position 1, leaving [4, 9]. If no id
                            // matches, nothing is removed, but the list, totals and promotion are
                            // still recomputed.
                            val size3 = activity.basketItems.size
                            var k = 0
                            while (k < size3) {
                                val item = activity.basketItems[k]
                                val id = activity.basketItems[k].id
                                val lastSelectedIndex = fragment.lastSelectedIndex
                                if (id == null || id != lastSelectedIndex) {
                                    k++
                                    continue
                                }
                                AnalyticsTracker.trackRemoveGiftCard(
                                    item.quantity,
                                    item.amount.toInt(),
                                    GiftCardCheckoutFragment.currencyCodeFor(item.currency),
                                    item.cardTypeId,
                                    item.forMyself,
                                    item.deliveryTypeId
                                )
                                activity.basketItems.removeAt(k)
                                break
                            }
                            fragment.renderGiftCards()
                            fragment.refreshTotals()
                            fragment.applyPromotion()
                            fragment.finishCheckout()
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().hideLoading()
                        fragment.baseActivity().showError(
                            result.code, result.message, result.detail
                        )
                    }
                    else -> {}
                }
            }
            2 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        // The amount returned by calculateDiscount is not used here. Unlike most
                        // error branches, this one leaves the loading state unchanged.
                        fragment.finishCheckout()
                        fragment.calculateDiscount()
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().showError(
                            result.code, result.message, result.detail
                        )
                    }
                    else -> {}
                }
            }
            3 -> {
                val result = value as ApiResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        val setup = result.data
                        // The setup intent secret is stored on the fragment, and a null payload
                        // stores null.
                        fragment.clientSecret = if (setup != null) (setup as SetupIntentResponse).setupIntentSecret else null
                        // An exception while attaching the card-valid callback is printed and
                        // swallowed, and clientSecret stays set.
                        try {
                            val widget = fragment.cardWidget
                            val card = widget?.paymentMethodCard
                            fragment.cardWidget?.setCardValidCallback(
                                com.google.firebase.components.DispatchingCallback(9, card, fragment)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().hideLoading()
                        fragment.baseActivity().showError(
                            result.code, result.message, result.detail
                        )
                    }
                    else -> {}
                }
            }
            4 -> {
                val result = value as ApiResult<GarlatraPaymentMethod>
                when (result.status) {
                    Status.SUCCESS -> {
                        val pm = result.data
                        // A card flagged isBadBankCard drops the pending selectedPaymentMethod
                        // before reloading. Any other result sets the index to -2, which matches
                        // no row and is not the -1 "nothing chosen" value. On reload, case 0
                        // therefore neither keeps an old row nor picks the primary one, unless the
                        // list holds one method or selectedPaymentMethod matches.
                        if (pm != null && pm.isBadBankCard == true) {
                            fragment.selectedPaymentMethod = null
                            fragment.fetchPaymentMethods()
                        } else {
                            fragment.selectedPaymentIndex = -2
                            fragment.fetchPaymentMethods()
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().hideLoading()
                        fragment.baseActivity().showError(
                            result.code, result.message, result.detail
                        )
                    }
                    else -> {}
                }
            }
            5 -> {
                val result = value as ApiResult<GarlatraPaymentMethod>
                when (result.status) {
                    Status.SUCCESS -> {
                        val viewModel = fragment.getViewModel()
                        val b = fragment.binding!!
                        val email = b.codeInput.getInputText()
                        val pm = result.data
                        // Kotlin's toString on a null id yields the text "null", so a missing
                        // payload still starts a purchase with that value. The email comes from
                        // codeInput.
                        val pmId = (pm?.id).toString()
                        viewModel.purchaseGiftCard(
                            fragment.pendingPaymentType, email, pmId, null
                        )
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().hideLoading()
                        fragment.baseActivity().showError(
                            result.code, result.message, result.detail
                        )
                    }
                    else -> {}
                }
            }
            6 -> {
                // The stored 3DS model is overwritten first, on success and on error alike, so a
                // later list load with a client secret does not retry the same purchase.
                // toJson(null) stores the text "null".
                val result = value as ApiResult<GiftCardPurchaseResponse>
                // Clear any stored 3DS authentication model
                val model = Gson().toJson(null as Any?)
                val prefs = PreferencesHolder.prefs
                if (prefs != null) {
                    val edit = prefs.edit()
                    edit.putString("user_gift_card_stripe_model", model)
                    edit.apply()
                }
                when (result.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity().hideLoading()
                        val data = result.data
                        val paymentIntentUrl = data?.paymentIntentUrl
                        val paymentMethods = fragment.paymentMethods
                        // Authentication starts only when both a URL and requiresAction are
                        // present.
                        if (paymentIntentUrl != null && data?.requiresAction == true) {
                            val b = fragment.binding!!
                            val email = b.codeInput.getInputText()
                            // selectedPaymentIndex must point at an existing row here and in the
                            // analytics and confirmation steps below. Any other value, such as -1
                            // or -2, makes the list lookup throw.
                            val pmId = paymentMethods[fragment.selectedPaymentIndex]
                                .id.toString()
                            val activity = fragment.mGiftCardActivity
                            val basketItems = activity.basketItems
                            // The model is saved before Stripe is called, so case 0 can resume the
                            // purchase with the same email, method and basket once a client secret
                            // is present.
                            val authModel = Stripe3DSecureAuthModelGiftCard(email, pmId, basketItems)
                            val json = Gson().toJson(authModel)
                            val authPrefs = PreferencesHolder.prefs
                            if (authPrefs != null) {
                                val edit = authPrefs.edit()
                                edit.putString("user_gift_card_stripe_model", json)
                                edit.apply()
                            }
                            fragment.baseActivity().showLoading()
                            val stripe = fragment.stripe
                            if (stripe != null) {
                                stripe.retrievePaymentIntent(
                                    paymentIntentUrl,
                                    null,
                                    emptyList(),
                                    PaymentIntentResultCallback(fragment)
                                )
                            }
                        } else {
                            // The analytics defaults are EUR, 0 and 0.0 when no cards come back.
                            // quantity counts card entries, not units, while price sums amount
                            // times quantity minus the discount. Example: cards 10.0 x2 and 25.0
                            // x1 with a discount of 5.0 give quantity 2 and price 40.0.
                            val currency = Currency.Euro
                            var currencyStr = "EUR"
                            var quantity = 0
                            var price = 0.0
                            if (data != null) {
                                val cards = data.giftCards
                                if (cards != null && !cards.isEmpty()) {
                                    currencyStr = GiftCardCheckoutFragment.currencyCodeFor(cards[0].currency)
                                    quantity = cards.size
                                    for (card in cards) {
                                        price += card.amount * card.quantity.toDouble()
                                    }
                                    price -= fragment.calculateDiscount()
                                }
                            }
                            val method = paymentMethods[fragment.selectedPaymentIndex].type
                            val props = JSONObject()
                            try {
                                props.put("Quantity", quantity)
                                props.put("Price", price)
                                props.put("Currency", currencyStr)
                                // The pay method follows the same type 3 rule used for the row
                                // labels.
                                if (method == 3) {
                                    props.put("Pay Method", "google pay")
                                } else {
                                    props.put("Pay Method", "credit card")
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // The AppsFlyer event carries the same quantity, revenue and currency
                            // as the analytics properties above.
                            val afValues = HashMap<String, Any?>()
                            afValues.put("af_quantity", quantity)
                            afValues.put("af_revenue", price)
                            afValues.put("af_currency", currencyStr)
                            AppsFlyerLib.getInstance().logEvent(
                                FacebookSdk.getApplicationContext(),
                                "af_egiftcard_purchase",
                                afValues
                            )
                            AnalyticsTracker.sendEvent(props, "GC Order Confirmation (view)")
                            val activity = fragment.mGiftCardActivity
                            val selectedPM = paymentMethods[fragment.selectedPaymentIndex]
                            val b = fragment.binding!!
                            val email = b.codeInput.getInputText()
                            // The response is kept on the activity and merged with
                            // activity.otherItems before the confirmation screen is built.
                            activity.purchaseResponse = data
                            if (data != null) {
                                data.mergeImagesWIthBasketItems(activity.otherItems)
                                val cards = data.giftCards
                                if (cards != null) {
                                    for (card in cards) {
                                        val cardDataList = card.giftCardsData
                                        if (cardDataList != null) {
                                            for (cardData in cardDataList) {
                                                // Only cards bought for oneself with
                                                // addToApplication set are added to UserStorage.
                                                // Each such card rewrites the refresh flag as the
                                                // text "true".
                                                if (card.forMyself && card.addToApplication == true) {
                                                    UserStorage.addGiftCard(cardData)
                                                    val pref = true.toString()
                                                    val cardPrefs = PreferencesHolder.prefs
                                                    if (cardPrefs != null) {
                                                        val edit = cardPrefs.edit()
                                                        edit.putString("need_refresh_quanomex_main_data", pref)
                                                        edit.apply()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The confirmation fragment receives the selected method and email
                                // as arguments, replaces the container, and then the activity's
                                // loading overlay is hidden. Any failure here is printed, and the
                                // checkout screen stays.
                                try {
                                    activity.tabFragment = GiftCardConfirmationFragment()
                                    val args = Bundle()
                                    args.putSerializable("tag_paymenth_method", selectedPM)
                                    args.putSerializable("tag_email", email)
                                    val tab = activity.tabFragment
                                    tab?.setArguments(args)
                                    val tabFragment = activity.tabFragment!!
                                    activity.replaceFragment(R.id.container, tabFragment)
                                    val binding = activity.binding
                                    val loadingOverlay = binding?.loadingOverlay
                                    loadingOverlay?.setVisibility(View.GONE)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        val code = result.code
                        val message = result.message
                        // A 401 is shown as a normal error. Any other failure reloads the
                        // activity's gift cards and, when the server sent a message, shows it in
                        // an alert with a try-again label.
                        if (code == 401) {
                            fragment.baseActivity().hideLoading()
                            fragment.baseActivity().showError(code, message, result.detail)
                        } else {
                            val activity = fragment.mGiftCardActivity
                            val vm = activity.viewModel
                            vm.fetchGiftCards()
                            if (message != null) {
                                AlertDialogHelper.showAlert(
                                    fragment.baseActivity(),
                                    message,
                                    fragment.getString(R.string.try_again),
                                    null,
                                    R.drawable.ic_error,
                                    false,
                                    null
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // On success, pendingPaymentType takes the promotion id. Cases 0 and 5 then pass
                // it as the first argument of purchaseGiftCard.
                val result = value as ApiResult<GiftCardPromotionResponse>
                when (result.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity().hideLoading()
                        val data = result.data
                        fragment.promotionResponse = data
                        fragment.pendingPaymentType = if (data != null) data.id else null
                        fragment.applyPromotion()
                        if (data != null) {
                            // A promotion whose discount computes to 0.0 is reported as a valid
                            // gift card code and resets the activity's total and pending code.
                            // Otherwise the code and discount are shown and stored, for example
                            // totalAmount 5.0 and pendingValue set to the code, and the totals are
                            // refreshed.
                            if (fragment.calculateDiscount() == 0.0) {
                                val activity = fragment.mGiftCardActivity
                                activity.totalAmount = 0.0
                                activity.pendingValue = ""
                                val b = fragment.binding!!
                                b.promoCodeView.setStatusMessage(
                                    fragment.getString(R.string.valid_gc_code),
                                    true
                                )
                            } else {
                                val b = fragment.binding!!
                                b.promoCodeView.showAppliedPromotion(
                                    data.code,
                                    fragment.calculateDiscount(),
                                    fragment.getCurrencySymbol()
                                )
                                val activity = fragment.mGiftCardActivity
                                activity.totalAmount = fragment.calculateDiscount()
                                activity.pendingValue = data.code
                                fragment.refreshTotals()
                                AnalyticsTracker.trackGcCheckoutClick("apply promotion code")
                            }
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().hideLoading()
                        val b = fragment.binding!!
                        // The error message goes into the promo code view rather than the generic
                        // error dialog.
                        b.promoCodeView.setStatusMessage(result.message, true)
                    }
                    else -> {}
                }
            }
        }
    }
}
