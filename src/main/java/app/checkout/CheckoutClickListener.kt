/*
 * Turns one clickType number, fixed when the listener is built, into one checkout screen action,
 * so a single listener class serves every clickable part of the checkout activity. Each click
 * reads the activity's current state (checkoutInfo, selected slot, address, tip, couponIds) at
 * click time instead of copying it in. It then either calls back into the activity, fills and
 * shows one of the activity's bottom sheets, or builds an Intent and starts another screen through
 * activityLauncher or startActivity. Codes 0 to 17 each have their own branch, and any other value
 * falls to the outstanding payment link branch.
 */
package app.checkout

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.deliveryInstructions.DeliveryInstructionsActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import eu.garlatra.customer.views.activities.webview.WebViewActivity
import eu.garlatra.customer.views.customviews.CustomCheckoutComponent
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds only the activity and the click code, and the code cannot change after construction, so a
 * view that needs a different action needs a new listener.
 */
class CheckoutClickListener(
    private val activity: CheckoutActivity,
    private val clickType: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val a = activity
        // Codes 0 to 17 each select one action; any other value, negatives included, opens the
        // outstanding payment link.
        when (clickType) {
            0 -> { // back
                a.onBackPressedDispatcher.onBackPressed()
            }
            1 -> { // Google Pay
                // Google Pay is only presented after the form passes validation and checkoutInfo
                // has a non-empty currency; if googlePayLauncher is null, the click does nothing.
                val isFormValid = a.isFormValid()
                if (isFormValid) {
                    val checkoutInfo = a.checkoutInfo
                    if (checkoutInfo?.currency != null && !TextUtils.isEmpty(checkoutInfo.currency)) {
                        val launcher = a.googlePayLauncher
                        if (launcher != null) {
                            val currencyCode = a.checkoutInfo?.currencyCode
                            val total = a.checkoutInfo?.checkoutOrderPrices?.totalOrderCost
                            // The amount is sent in minor units: a total of 19.99 times 100 gives
                            // 1998.9999999999998 in double arithmetic, and Math.round turns that
                            // into 1999 instead of the 1998 a plain truncation would give.
                            launcher.present(
                                currencyCode = currencyCode!!,
                                amount = Math.round(total!! * 100).toInt()
                            )
                        }
                    }
                }
            }
            2 -> { // platform fee info link
                // Nothing happens without a fee link; the page opens with plain startActivity, so
                // unlike the launcher-based branches no result comes back to the checkout.
                if (a.checkoutInfo?.platformFeeInfoLink != null) {
                    val webIntent = Intent(a, WebViewActivity::class.java).apply {
                        putExtra("web_link", a.checkoutInfo!!.platformFeeInfoLink)
                    }
                    a.startActivity(webIntent)
                }
            }
            3 -> { // membership banner
                if (a.checkoutInfo?.checkoutOrderPrices != null) {
                    // Both the prices and linkToMembership == true are required; the analytics
                    // view is tracked before launching, so if activityLauncher is null only the
                    // tracking happens.
                    if (a.checkoutInfo?.checkoutOrderPrices?.linkToMembership == true) {
                        AnalyticsTracker.trackGarlatraPlusView("Checkout banner")
                        val membership = Intent(a, MembershipActivity::class.java)
                        a.activityLauncher?.launch(membership, null)
                    }
                }
            }
            4 -> { // substitution preferences sheet
                if (a.checkoutInfo != null) {
                    // Each preference becomes one HTML-styled item, bold name then description on
                    // a new line, so the sheet items line up by index with substitutionPrefs.
                    val prefsSheetText = ArrayList<String>()
                    // Stays -1 when no entry's id matches the chosen preference; with three
                    // entries where the second matches, it becomes 1, and if several match the
                    // last one wins.
                    var returningPosition = -1
                    for (i in a.checkoutInfo!!.substitutionPrefs!!.indices) {
                        val name = a.checkoutInfo?.substitutionPrefs?.get(i)?.name
                        val description = a.checkoutInfo?.substitutionPrefs?.get(i)?.description
                        prefsSheetText.add("<b>$name</b><br>$description")
                        if (a.checkoutInfo?.substitutionPrefs?.get(i)?.id ==
                            a.checkoutInfo!!.substitutionPreferenceID
                        ) {
                            returningPosition = i
                        }
                    }
                    // The sheet's arguments are replaced on every click, so each showing gets the
                    // current list and selection.
                    val sheet = a.substitutionPrefsSheet!!
                    val title = a.getString(2131952028)
                    val bundle = Bundle()
                    bundle.putString(sheet.titleKey, title)
                    bundle.putStringArrayList(sheet.itemsKey, prefsSheetText)
                    bundle.putInt(sheet.selectedPositionKey, returningPosition)
                    sheet.arguments = bundle
                    a.substitutionPrefsSheet!!.show(a.supportFragmentManager, a.getString(2131951678))
                }
            }
            5 -> { // delivery preferences sheet
                // Both checkoutInfo and the sheet are required, so a missing sheet skips the whole
                // action rather than only the show call.
                if (a.checkoutInfo != null && a.deliveryPrefsSheet != null) {
                    val prefsSheetText = ArrayList<String?>()
                    var returningPosition = -1
                    for (i in a.checkoutInfo!!.deliveryPreferences!!.indices) {
                        prefsSheetText.add(a.checkoutInfo?.deliveryPreferences?.get(i)?.description)
                        // The null check keeps an unset deliveryPreferenceID from matching an
                        // entry whose id is also null.
                        if (a.checkoutInfo?.deliveryPreferenceID != null &&
                            a.checkoutInfo?.deliveryPreferenceID == a.checkoutInfo?.deliveryPreferences?.get(i)?.id
                        ) {
                            returningPosition = i
                        }
                    }
                    val sheet = a.deliveryPrefsSheet
                    if (sheet != null) {
                        val title = a.getString(2131952671)
                        val bundle = Bundle()
                        bundle.putString(sheet.titleKey, title)
                        bundle.putStringArrayList(sheet.itemsKey, prefsSheetText)
                        bundle.putInt(sheet.selectedPositionKey, returningPosition)
                        sheet.arguments = bundle
                    }
                    a.deliveryPrefsSheet?.show(a.supportFragmentManager, "DeliveryPreferenceBottomSheet")
                }
            }
            6 -> { // help
                AnalyticsTracker.trackHelpChat("Checkout Bottom")
                // The analytics event is sent first, then BaseActivity opens the menu with a
                // delay.
                BaseActivity.openMenuDelayed(a, true)
            }
            7 -> { // reselect current delivery slot
                // Reapplies the stored slot together with its stored index; nothing happens if no
                // slot has been picked yet.
                if (a.selectedSlot != null) {
                    a.selectDeliverySlot(a.selectedSlot!!, a.selectedSlotIndex)
                }
            }
            8 -> { // delivery slots
                a.openDeliverySlots()
            }
            9 -> { // account details for phone number
                // Opens account details with the "request_from_phone_checkout" flag set; code 10
                // repeats this exactly, just as code 11 repeats code 8.
                val detailsIntent = Intent(a, AccountDetailsActivity::class.java)
                detailsIntent.putExtra("request_from_phone_checkout", true)
                a.activityLauncher?.launch(detailsIntent, null)
            }
            10 -> { // account details for phone number
                val detailsIntent = Intent(a, AccountDetailsActivity::class.java)
                detailsIntent.putExtra("request_from_phone_checkout", true)
                a.activityLauncher?.launch(detailsIntent, null)
            }
            11 -> { // delivery slots
                a.openDeliverySlots()
            }
            12 -> { // payment method
                // The action is tracked even when checkoutInfo is null. The payment screen is only
                // launched when checkoutInfo is present, and the current payment method is passed
                // only if one is set.
                a.trackAction("Pay With")
                if (a.checkoutInfo != null) {
                    val payIntent = Intent(a, AccountPaymentActivity::class.java).apply {
                        putExtra("tag_opened_from", 1010)
                        if (a.checkoutInfo?.paymentMethod != null) {
                            putExtra(
                                "tag_payment_method",
                                a.checkoutInfo?.paymentMethod
                            )
                        }
                    }
                    a.activityLauncher?.launch(payIntent, null)
                }
            }
            13 -> { // coupons
                // Coupons require a selected address; without one the user only sees a short toast
                // and nothing is tracked.
                if (a.selectedAddress != null) {
                    val couponIntent = Intent(a, CouponActivity::class.java).apply {
                        putIntegerArrayListExtra("tag_coupon_ids", a.couponIds)
                        putExtra("tag_subtotal", a.subtotal)
                        putExtra("tag_tip_percent", a.tip?.percent)
                        putExtra("tag_tip_is_custom", a.tip?.isCustom)
                        putExtra("tag_delivery_date", a.timeData?.dateTime)
                        // Starts at 0 and takes timeData's deliveryPriceID only when timeData
                        // exists, so with no delivery time the coupon screen receives 0.
                        var deliveryPriceId: Int? = 0
                        if (a.timeData != null) {
                            deliveryPriceId = a.timeData!!.deliveryPriceID
                        }
                        // The long-slot extra is added only when the flag is known, so an unknown
                        // value leaves the extra absent instead of storing false.
                        if (a.timeData?.isLongSlot != null) {
                            putExtra("tag_is_long_slot", a.timeData?.isLongSlot)
                        }
                        putExtra("tag_delivery_id", deliveryPriceId)
                        putExtra("tag_physical_voucher_note", a.checkoutInfo!!.physicalVoucherNote)
                        putExtra("tag_user_address_id", a.selectedAddress?.id)
                        putExtra("tag_store_id", a.storeId)
                        putExtra("tag_store_name", a.storeName)
                        putExtra("tag_city_name", a.cityName)
                        putExtra("tag_city_id", a.cityId)
                    }
                    a.activityLauncher?.launch(couponIntent, null)
                    a.trackAction("Enter Voucher")
                } else {
                    Toast.makeText(a, a.getString(2131952972), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            14 -> { // delivery instructions
                a.trackAction("Delivery Instructions")
                val deliveryIntent = Intent(a, DeliveryInstructionsActivity::class.java).apply {
                    putExtra("delivery_instruction", a.deliveryInstruction)
                }
                a.activityLauncher?.launch(deliveryIntent, null)
            }
            15 -> { // special request
                val retailer = a.storeName
                val storeId = a.storeId
                val cityId = a.cityId
                val cityName = a.cityName
                // The analytics payload is built field by field; a JSONException from put is
                // printed, and the event is still sent with whatever fields were added before it.
                val basket = JSONObject()
                try {
                    basket.put("Retailer", retailer)
                    basket.put("StoreID", storeId)
                    basket.put("CityID", cityId)
                    basket.put("CityName", cityName)
                    basket.put("Action", "Special request")
                } catch (e: JSONException) { e.printStackTrace() }
                AnalyticsTracker.sendEvent(basket, "Basket")

                val specialRequestIntent = Intent(a, SpecialRequestActivity::class.java).apply {
                    // The special request component's current text is passed to the request
                    // screen; if binding or the component is null, the extra is null.
                    putExtra("tag_special_request_text", a.binding?.specialRequestComponent?.getValue())
                }
                a.activityLauncher?.launch(specialRequestIntent, null)
            }
            16 -> { // place order
                // The same isFormValid check that gates Google Pay must pass before submitOrder is
                // called on the class with this activity.
                if (a.isFormValid()) {
                    CheckoutActivity.submitOrder(a)
                }
            }
            17 -> { // processing state
                // Only switches the activity into its processing state; no branch here switches it
                // back off.
                a.setProcessing(true)
            }
            else -> { // outstanding payment link
                // The link is stored as its string form under "web_link", the same key the
                // platform fee branch uses.
                if (a.checkoutInfo?.outstandingPaymentLink != null) {
                    val webIntent = Intent(a, WebViewActivity::class.java).apply {
                        putExtra("web_link", a.checkoutInfo?.outstandingPaymentLink?.toString())
                    }
                    a.startActivity(webIntent)
                }
            }
        }
    }
}
