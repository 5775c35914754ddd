/*
 * Turns screen and user actions into named analytics events and sends them on. Most public methods
 * put their arguments into a JSONObject under fixed property names and pass it to sendEvent.
 * sendEvent hands the name and a map of those properties to the application component's track when
 * that component exists, then calls logFirebaseEvent. logFirebaseEvent rewrites the name and keys
 * into Firebase form and logs a Bundle, but skips a fixed set of event names and does nothing
 * while AnalyticsManager.firebaseAnalytics is null. Many short methods only forward to another
 * method here under the name a screen calls it by.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle

import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.google.firebase.analytics.FirebaseAnalytics

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.User

import org.json.JSONException
import org.json.JSONObject

import app.storage.UserStorage

import app.observers.ViewUtils


import com.facebook.FacebookSdk

import prefs.PreferencesHolder


/**
 * Keeps no event state of its own: each call builds fresh properties, so calls may come in any
 * order. The shared state it reads is AnalyticsManager.firebaseAnalytics,
 * GarlatraApplication.appComponent, UserStorage and the stored user JSON.
 */
object AnalyticsTracker {

    var sInstance: AnalyticsTracker? = null

    /** An event with its properties, as the screens name it (= sendEvent). */
    fun trackEvent(eventObject: JSONObject, eventName: String?) = sendEvent(eventObject, eventName)

    /**
     * There are three logEvent overloads, and Kotlin picks one by argument type. A JSONObject with
     * a name goes to sendEvent, and a name alone sends empty properties. Two Strings, as in
     * logEvent("a", "b"), reach trackWalletClick instead and become a "Wallet (clicks)" event.
     */
    fun logEvent(eventObject: JSONObject, eventName: String?) = sendEvent(eventObject, eventName)

    /** An event without properties. */
    fun logEvent(eventName: String?) = sendEvent(JSONObject(), eventName)

    /** A screen view, as Firebase Analytics records one. */
    fun trackScreen(screenName: String?) {
        // Goes straight to Firebase and skips sendEvent. The application component gets no screen
        // event, the event-name filter in logFirebaseEvent does not apply, and nothing is logged
        // while firebaseAnalytics is null.
        AnalyticsManager.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        })
    }

    /** The same events under the names other screens call them by. */
    fun track(eventObject: JSONObject, eventName: String?) = sendEvent(eventObject, eventName)

    /**
     * Sends the event with an empty JSONObject, so Firebase receives an empty Bundle under the
     * converted name.
     */
    fun track(eventName: String?) = logEvent(eventName)

    fun trackAllCategoriesClick(eventObject: JSONObject, eventName: String?) = sendEvent(eventObject, eventName)

    /**
     * The property userType already compiles to a JVM getter named getUserType, so this function
     * needs a different JVM name to avoid a signature clash; Kotlin callers still write
     * getUserType().
     */
    @JvmName("userTypeOf")
    fun getUserType(): String = userType

    /**
     * Returns the same value as the userType property below: "logged in user" or "unregistered
     * user".
     */
    fun userType(): String = userType

    /**
     * Keeps trackCheckoutPage's argument order. The resulting "Checkout Page" event is one of the
     * names logFirebaseEvent skips, so it reaches only the application component.
     */
    fun trackCheckoutStep(
        retailer: String?, cityName: String?, storeId: Int, cityId: Int, action: String?,
        totalOrderCost: Double?, areaName: String?, areaId: String?
    ) = trackCheckoutPage(retailer, cityName, storeId, cityId, action, totalOrderCost, areaName, areaId)

    /**
     * The arguments go over in the same order. The status ends up under the "Result" key of the
     * "Enter Voucher" event.
     */
    fun logCouponResult(retailer: String?, storeID: Int?, cityID: Int, cityName: String?, status: String?) =
        trackEnterVoucher(retailer, storeID, cityID, cityName, status)

    /**
     * This method, trackShopSectionView and trackProductDetailsOpened all produce the same
     * "Garlatra section (views)" event and the AppsFlyer page view, so the three cannot be told
     * apart afterwards.
     */
    fun trackSectionView(source: String?) = trackGarlatraSectionView(source)

    fun trackShopSectionView(source: String?) = trackGarlatraSectionView(source)

    /** The shop-now banner opens the Garlatra section (ClickRouter 28, as ShopNowClickListener's "shop now link"). */
    fun trackProductDetailsOpened(source: String?) = trackGarlatraSectionView(source)

    /**
     * Ends in "Shop now (clicks)". The list overload below also lands in that String version: it
     * joins the entries with ", ", so ["a", "b"] becomes Link "a, b". A null list gives a null
     * Link, and the key is then left out.
     */
    fun trackSupermarketFeedClick(action: String?, userType: String?, link: String?) =
        trackShopNowClick(action, userType, link)

    /** The shop-now entries pass their links as a list. */
    fun trackShopNowClick(action: String?, userType: String?, links: ArrayList<String?>?) =
        trackShopNowClick(action, userType, links?.joinToString(", "))

    /**
     * Produces a "Home (clicks)" event with the voucher type.
     */
    fun trackQuanomexHomePageClick(action: String?, voucherType: String?) = trackHomeClick(action, voucherType)

    /**
     * Produces the same "Wallet (clicks)" event as trackWalletClick.
     */
    fun trackPromoVouchersClick(action: String?, voucherType: String?) = trackWalletClick(action, voucherType)

    /** A gift card tapped in the wallet (GiftCardClickListener 0). */
    fun logEvent(action: String?, voucherType: String?) = trackWalletClick(action, voucherType)

    /**
     * Produces a "My Orders" event with the given Action.
     */
    fun trackMyOrders(action: String?) = trackMyOrdersClick(action)

    // The orders opened from the store page's buy-again banner and from the Quanomex live-orders banner: the My Orders
    // event, its Action naming the banner (as "View Live Order" names where a live order was opened from).
    fun trackBannerOpen(action: String?) = trackMyOrdersClick(action)
    /**
     * Identical to trackBannerOpen. Both only differ by the Action text their callers pass.
     */
    fun trackOpenFromBanner(action: String?) = trackMyOrdersClick(action)

    /**
     * Produces a "View Live Order" event, not a "My Orders" one.
     */
    fun logOrderTracking(action: String?) = trackViewLiveOrder(action)

    /**
     * Produces a "Garlatra Plus" event carrying an Action. trackGarlatraPlusView uses the same
     * event name but sets a Source instead.
     */
    fun trackMembershipClick(action: String?) = trackGarlatraPlusClick(action)

    /**
     * The resulting name, "Sign up (flow)", does not contain "Sign UP", because the filter's
     * contains check is case-sensitive. So unlike "Sign UP", this event is logged to Firebase as
     * "Sign_up_flow".
     */
    fun trackTelmeNiaRegistration(action: String?, status: String?) = trackSignUpFlow(action, status)

    /** The buttons of the gift card scanner, the first step of adding a gift card. */
    fun trackButtonClick(action: String) = trackAddGiftCardClick(action)

    /** A click on the basket screen, with the store it belongs to. */
    fun trackClick(details: AmplitudeDetails, context: Context, action: String?) {
        // Produces the same "Basket clicks" event name as trackBasketClick, but adds the store
        // fields. Android's JSONObject.put with a null value removes the key, so a null cityName
        // simply leaves CityName out.
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Retailer", details.storeName)
            eventProperties.put("StoreID", details.storeID)
            eventProperties.put("CityID", details.cityID)
            eventProperties.put("CityName", details.cityName)
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            // A JSONException here stops the remaining puts, yet the event is still sent with the
            // properties already added. The same pattern repeats in every builder below.
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Basket clicks")
    }

    fun trackAddToBasketGiftCard(
        quantity: Int?,
        price: Int?,
        currencyCode: String?,
        giftCardType: Int?,
        personal: Boolean?,
        deliveryOption: Int?
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Quantity", quantity)
            eventProperties.put("Price", price)
            eventProperties.put("Currency", currencyCode)
            eventProperties.put("Card type", giftCardType)
            // Only personal == true counts as "Myself"; false and null both give "Someone Else".
            eventProperties.put("Recipient", if (personal == true) "Myself" else "Someone Else")
            // Option 2 maps to "SMS". Every other value, including null, is reported as "Email".
            eventProperties.put("Delivery Method", if (deliveryOption == 2) "SMS" else "Email")
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Add Gift Card to Basket")
    }

    /** The store and search grids' quantity popup: the product with its store, category and currency. */
    fun trackAddProductDefault(
        storeId: Int, retailer: String?, categoryId: Any?, subCategoryId: Any?, source: String?,
        productID: Int, productName: String?, price: String?, quantity: Int, currency: String
    ) = sendEvent(productProperties(storeId, retailer, categoryId, subCategoryId, source, productID, productName, price, quantity, currency), "Add Product")

    /**
     * This overload has the same storeId-first parameters as the ten-argument
     * trackAddProductDefault and uses the same shared properties. It adds CategoryID,
     * SubCategoryID and Currency, which the retailer-first overload further down does not send.
     */
    fun trackRemoveProduct(
        storeId: Int, retailer: String?, categoryId: Any?, subCategoryId: Any?, source: String?,
        productID: Int, productName: String?, price: String?, quantity: Int, currency: String
    ) = sendEvent(productProperties(storeId, retailer, categoryId, subCategoryId, source, productID, productName, price, quantity, currency), "Remove Product")

    /**
     * Builds the property set shared by the ten-argument add and remove events, which then differ
     * only in event name.
     */
    private fun productProperties(
        storeId: Int, retailer: String?, categoryId: Any?, subCategoryId: Any?, source: String?,
        productID: Int, productName: String?, price: String?, quantity: Int, currency: String
    ): JSONObject {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Retailer", retailer)
            eventProperties.put("StoreID", storeId)
            // The category ids are Any?. If one is not an Int, Long, Boolean or String,
            // logFirebaseEvent stores it as its optString text.
            eventProperties.put("CategoryID", categoryId)
            eventProperties.put("SubCategoryID", subCategoryId)
            eventProperties.put("Source", source)
            eventProperties.put("ProductID", productID)
            eventProperties.put("ProductName", productName)
            eventProperties.put("Price", price)
            eventProperties.put("Quantity", quantity)
            eventProperties.put("Currency", currency)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        return eventProperties
    }

    fun trackMyAccountClick(action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "My account (clicks)")
    }

    /**
     * The user type comes from the caller, not from the userType property. The caller decides what
     * is reported.
     */
    fun trackMyAccountView(source: String?, userType: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Source", source)
            eventProperties.put("User type", userType)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "My account (views)")
    }

    fun trackOffersClick(action: String?, userType: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
            eventProperties.put("User type", userType)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Offers (clicks)")
    }

    fun trackPreferencesClick(action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Preferences (clicks)")
    }

    /**
     * The property is stored as "Link". In Firebase it keeps that name, because no rename applies
     * to it.
     */
    fun trackShopNowClick(action: String?, userType: String?, link: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
            eventProperties.put("User type", userType)
            eventProperties.put("Link", link)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Shop now (clicks)")
    }

    fun trackSignUpFlow(action: String?, status: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
            eventProperties.put("Status", status)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Sign up (flow)")
    }

    /**
     * The "Screen" key becomes "Screen" in Firebase, and the event is logged as
     * "Sign_up_flow_screen_views".
     */
    fun trackSignUpScreenView(screen: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Screen", screen)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Sign up flow screen views")
    }

    fun trackTillBarcodesClick(action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Till Barcodes (clicks)")
    }

    fun trackTillBarcodesView(source: String?, userType: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Source", source)
            eventProperties.put("User type", userType)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Till Barcodes (views)")
    }

    @JvmStatic
    fun trackWalletClick(action: String?, voucherType: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
            eventProperties.put("Voucher type", voucherType)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Wallet (clicks)")
    }

    /**
     * "Payment Method" is shared by the edit, add and delete actions and by the three error
     * events. Receivers tell them apart by the Action or Error value.
     */
    fun trackEditPaymentMethod(source: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", "Edit Payment Method")
            eventProperties.put("Source", source)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Payment Method")
    }


    /**
     * Runs exactly the same two steps as sendEvent: the application component first, then
     * Firebase.
     */
    fun sendLabeledEvent(eventObject: JSONObject, eventName: String?){
        val context = GarlatraApplication.appComponent
        if (context != null) {
            // A null name reaches the application component as an empty string. logFirebaseEvent
            // still receives the original null.
            context.track(eventName ?: "", ViewUtils.jsonToMap(eventObject))
        }
        logFirebaseEvent(eventObject, eventName)
    }


    /**
     * Adding and removing a favourite share the "Favourites" event name; only the Action value
     * distinguishes them.
     */
    fun trackFavourite(
        retailer: String?,
        cityName: String?,
        storeID: Int,
        cityID: Int,
        productID: Int,
        productName: String?,
        addProduct: Boolean
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Retailer", retailer)
            eventProperties.put("StoreID", storeID)
            eventProperties.put("CityID", cityID)
            eventProperties.put("CityName", cityName)
            eventProperties.put("ProductID", productID)
            eventProperties.put("ProductName", productName)

            if (addProduct) {
                eventProperties.put("Action", "Add Favourite")
            } else {
                eventProperties.put("Action", "Remove Favourite")
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Favourites")
    }

    @JvmStatic
    fun trackGcBuyingClick(action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "GC buying (clicks)")
    }

    /**
     * Produces a "GC Check out (clicks)" event, which Firebase logs as "GC_Check_out_clicks".
     */
    fun trackGcCheckoutClick(action: String) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "GC Check out (clicks)")
    }


    /**
     * The Source key keeps its name in Firebase. A null source leaves it out.
     */
    fun trackHelpChat(source: String?) {
         val eventProperties = JSONObject()
         try {
             eventProperties.put("Source", source)
         } catch (exception: JSONException) {
             exception.printStackTrace()
         }
         sendEvent(eventProperties, "Help Chat")
    }

    fun trackMenuItemClick(action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Menu Item")
    }

    fun trackMyOrdersClick(action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "My Orders")
    }

    /**
     * The rating, tip and post-tip values are each optional. Only the keys that are present are
     * sent.
     */
    fun trackOrderRating(rating: Int, where: String?, tip: String?, posttip: String?) {
        val eventProperties = JSONObject()
        try {
            // A rating of 0 sends no Action at all, while 4 gives Action "4 star".
            if (rating != 0) {
                eventProperties.put("Action", "$rating star")
            }
            eventProperties.put("Where Tip", where)
            if (tip != null) {
                eventProperties.put("Tip", tip)
            }
            if (posttip != null) {
                // The post-tip value travels under the lowercase key "value".
                eventProperties.put("value", posttip)
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Order Rating")
    }

    /**
     * This nullable-id overload carries a CityID and CityName but no category or currency. The
     * event name is still "Remove Product", so it never reaches Firebase.
     */
    fun trackRemoveProduct(
        retailer: String?,
        cityName: String?,
        storeId: Int?,
        cityId: Int?,
        source: String?,
        productID: Int?,
        productName: String?,
        price: String?,
        quantity: Int?
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Retailer", retailer)
            eventProperties.put("StoreID", storeId)
            eventProperties.put("CityID", cityId)
            eventProperties.put("CityName", cityName)
            eventProperties.put("Source", source)
            eventProperties.put("ProductID", productID)
            eventProperties.put("ProductName", productName)
            eventProperties.put("Price", price)
            eventProperties.put("Quantity", quantity)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Remove Product")
    }

    /**
     * The parameter is named source but is stored as the "Action" property.
     */
    fun trackShopClick(source: String) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", source)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Shop clicks")
    }

    /**
     * "Sign in" is among the names logFirebaseEvent skips, so this event reaches only the
     * application component.
     */
    fun trackSignIn(signUpMethod: String?, status: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Sign Up Method", signUpMethod)
            eventProperties.put("Status", status)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Sign in")
    }

    /**
     * "Sign UP" is skipped for Firebase as well. The event name must keep that exact case for the
     * filter to match it.
     */
    fun trackSignUp(source: String, signUpMethod: String?, status: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Source", source)
            eventProperties.put("Sign Up Method", signUpMethod)
            eventProperties.put("Status", status)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Sign UP")
    }

    /**
     * Converts the properties once through ViewUtils.jsonToMap for the application component. The
     * JSONObject itself goes to Firebase unchanged.
     */
    fun sendEvent(eventObject: JSONObject, eventName: String?) {
        val context = GarlatraApplication.appComponent
        // The application component may be null, for example before it has been created. In that
        // case only Firebase gets the event.
        if (context != null) {
            context.track(eventName ?: "", ViewUtils.jsonToMap(eventObject))
        }
        // Runs even when the application component is missing. A null eventName therefore reaches
        // the !! in logFirebaseEvent, so callers must pass a name.
        logFirebaseEvent(eventObject, eventName)
    }

    /**
     * If details is null, all four store keys are dropped and only TotalPrice and Action remain.
     */
    fun trackSupplementMessage(details: AmplitudeDetails?, totalPrice: Double?, action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Retailer", details?.storeName)
            eventProperties.put("StoreID", details?.storeID)
            eventProperties.put("CityID", details?.cityID)
            eventProperties.put("CityName", details?.cityName)
            // TotalPrice is a Double, which logFirebaseEvent has no typed branch for. It is sent
            // as text, so 12.5 becomes "12.5".
            eventProperties.put("TotalPrice", totalPrice)
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
           exception.printStackTrace()
        }
        sendEvent(eventProperties, "Supplement Message")
    }

    fun trackViewLiveOrder(action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "View Live Order")
    }

    fun trackEditGiftCard(
        quantity: Int?,
        price: Int?,
        currencyCode: String?,
        giftCardType: Int?,
        personal: Boolean?,
        deliveryOption: Int?
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Quantity", quantity)
            eventProperties.put("Price", price)
            eventProperties.put("Currency", currencyCode)
            eventProperties.put("Card type", giftCardType)

            if (personal == true) {
                eventProperties.put("Recipient", "Myself")
            } else {
                eventProperties.put("Recipient", "Someone Else")
            }

            // delivery option 2 is SMS
            if (deliveryOption == 2) {
                eventProperties.put("Delivery Method", "SMS")
            } else {
                eventProperties.put("Delivery Method", "Email")
            }

        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        // The event name ends with a space. The application component receives it with that space,
        // and Firebase gets "Edit_Gift_Card_" with a trailing underscore.
        sendEvent(eventProperties, "Edit Gift Card ")
    }

    fun trackVoucherMessage(details: AmplitudeDetails?, totalPrice: Double?, action: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Retailer", details?.storeName)
            eventProperties.put("StoreID", details?.storeID)
            eventProperties.put("CityID", details?.cityID)
            eventProperties.put("CityName", details?.cityName)
            eventProperties.put("TotalPrice", totalPrice)
            eventProperties.put("Action", action)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Voucher Message")
    }

    /**
     * Produces the same "Account" event and Action key as trackAccountClick. Going through
     * sendLabeledEvent rather than sendEvent makes no difference to what is sent.
     */
    fun trackAccountAction(action: String?) {
        val eventObject = JSONObject()
        try {
            eventObject.put("Action", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sendLabeledEvent(eventObject, "Account")
    }


    /**
     * Recomputed on each read from UserStorage. Holding a club card is the only test for "logged
     * in user".
     */
    val userType: String
        get() {
            var str = "unregistered user"
            if (UserStorage.hasClubCard()) {
                str = "logged in user"
            }
            return str
        }

    /**
     * The error events use an "Error" key in place of "Action", under the shared "Payment Method"
     * name.
     */
    fun trackAddPaymentCardError(source: String?) {
        val eventObject = JSONObject()
        try {
            eventObject.put("Error", "Fail Add Payment C ard")
            eventObject.put("Source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sendLabeledEvent(eventObject, "Payment Method")
    }

    /**
     * Precondition: eventName must not be null, because the !! below throws on null. The name's
     * spaces become underscores and its parentheses are removed, so "My account (clicks)" becomes
     * "My_account_clicks".
     */
    fun logFirebaseEvent(eventObject: JSONObject, eventName: String?) {
        val withoutSpaces = eventName!!.replace(" ", "_")
        var withoutFirebaseReservedChars =
            withoutSpaces.replace(")", "").replace("(", "")
        // The check is a case-sensitive substring match on the original name. Any name containing
        // one of these phrases is not logged to Firebase at all. "Add Extra Product" passes,
        // because it does not contain "Add Product".
        if (!eventName.toString().contains("Remove Product") && !eventName.toString()
                .contains("Add Product")
            && !eventName.toString().contains("Garlatra my stuff") && !eventName.toString()
                .contains("First Order Placed")
            && !eventName.toString().contains("Checkout Page") && !eventName.toString()
                .contains("Sign in")
            && !eventName.toString().contains("Sign UP") && !eventName.toString()
                .contains("Product Details") && !eventName.toString().contains("Search")
        ) {
            val bundle = Bundle()
            val keys: Iterator<String>
            keys = eventObject.keys()
            while (keys.hasNext()) {
                val key = keys.next() as String
                // Spaces are replaced before the renames below are compared, so "User type"
                // becomes "User_type" and unmatched keys keep that form.
                var keyWs = key.replace(" ", "_");
                // The renames below map the JSON keys to Firebase's names. For example, ProductID
                // becomes item_id, ProductName becomes item_name and CityName becomes city; keys
                // that are not listed pass through as they are.
                if (keyWs == "CategoryName") {
                    keyWs = "item_category"
                }
                if (keyWs == "ProductID") {
                    keyWs = "item_id"
                }
                if (keyWs == "CityID") {
                    keyWs = "cityId"
                }
                if (keyWs == "CityName") {
                    keyWs = "city"
                }
                if (keyWs == "ProductName") {
                    keyWs = "item_name"
                }
                if (keyWs == "Quantity") {
                    keyWs = "quantity"
                }
                if (keyWs == "Price") {
                    keyWs = "price"
                }
                if (keyWs == "Sign Up Method") {
                    keyWs ="method"
                }
                val value = eventObject.get(key)

                // Int, Long, Boolean and String values are stored with their own type. Anything
                // else, such as a Double price or total, falls through to the text branch.
                when (value) {
                    is Int -> {
                        bundle.putInt(keyWs,value)
                    }
                    is Long -> {
                        bundle.putLong(keyWs,value)
                    }
                    is Boolean -> {
                        bundle.putBoolean(keyWs,value)
                    }
                    is String -> {
                        bundle.putString(keyWs,value)
                    }
                    else -> {
                        // optString gives the value's string form. For example, a Double 9.99 is
                        // stored as "9.99".
                        bundle.putString(keyWs, eventObject.optString(key))
                    }
                }
            }
            val bundle2 = Bundle()
            val firebaseAnalytics = AnalyticsManager.firebaseAnalytics
            // While Firebase Analytics has not been set up, the Bundle is built and then dropped.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(
                    withoutFirebaseReservedChars,
                    bundle
                )
            }
        }
    }

    /**
     * Sends through sendEvent, while the payment error events use sendLabeledEvent; the two paths
     * do the same thing.
     */
    fun trackAddPaymentCard(source: String?) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Action", "Add Payment Card")
            eventProperties.put("Source", source)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Payment Method")
    }

    fun trackDeletePaymentError(source: String?) {
        val eventObject = JSONObject()
        try {
            eventObject.put("Error", "Fail Delete Payment Method")
            eventObject.put("Source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sendLabeledEvent(eventObject, "Payment Method")
    }

    /**
     * Uses the same recipient and delivery rules as the add and edit gift card events: personal ==
     * true means "Myself", and option 2 means "SMS", anything else "Email".
     */
    fun trackRemoveGiftCard(
        quantity: Int?,
        price: Int?,
        currencyCode: String?,
        giftCardType: Int?,
        personal: Boolean?,
        deliveryOption: Int?
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Quantity", quantity)
            eventProperties.put("Price", price)
            eventProperties.put("Currency", currencyCode)
            eventProperties.put("Card type", giftCardType)
            if (personal == true) {
                eventProperties.put("Recipient", "Myself")
            } else {
                eventProperties.put("Recipient", "Someone Else")
            }
            eventProperties.put("Delivery Method", if (deliveryOption == 2) "SMS" else "Email")
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        sendEvent(eventProperties, "Remove Gift Card from Basket")
    }

    fun trackEditPaymentError(source: String?) {
        val eventObject = JSONObject()
        try {
            eventObject.put("Error", "Fail Edit Payment Method")
            eventObject.put("Source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sendLabeledEvent(eventObject, "Payment Method")
    }


    /**
     * Reads the stored user from preferences and sets its id as the user id in Firebase, and then
     * in the application component, whichever of the two exists.
     */
    fun setAnalyticsUserId() {

        val gson = Gson()
        // If the preferences holder is null or the key is absent, userJson is null. Gson then
        // returns a null user, and nothing is set.
        val userJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        val user: User? = gson.fromJson(userJson, User::class.java)
        if (user != null) {
            val firebaseAnalytics = AnalyticsManager.firebaseAnalytics
            if (firebaseAnalytics != null) {
                val gson: Gson? = Gson()
                val userJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                val user: User? = gson?.fromJson(userJson, User::class.java);
                // If the user has no id, this sets the literal string "null" as the Firebase user
                // id.
                firebaseAnalytics.setUserId(user?.id.toString())
            }

            val context = GarlatraApplication.appComponent
            if (context != null) {
                val gson: Gson? = Gson()
                val userJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                val user: User? = gson?.fromJson(userJson, User::class.java);
                val userId = user?.id.toString()

                // Amplitude runs the user-id update on its own scope and dispatcher. It is sent only
                // when the application component exists.
                context.setUserId(userId)
            }
        }
    }



    /**
     * Account
     */

    fun trackAccountClick(action: String?) {
        // Produces the same "Account" event as trackAccountAction.
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Account")
    }


    /**
     * "Add Extra Product" contains no filtered phrase, so unlike "Add Product" it is logged to
     * Firebase, with count sent as "quantity".
     */
    fun trackAddExtraProduct(
        storeID: Int,
        cityID: Int,
        productID: Int,
        count: Int,
        retailer: String?,
        cityName: String?,
        productName: String?,
        price: String?,
        type: String?
    ) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Retailer", retailer)
            eventProperties.put("StoreID", storeID)
            eventProperties.put("CityID", cityID)
            eventProperties.put("CityName", cityName)
            eventProperties.put("ProductID", productID)
            eventProperties.put("ProductName", productName)
            eventProperties.put("Price", price)
            eventProperties.put("Quantity", count)
            eventProperties.put("Type", type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Add Extra Product")
    }

    /**
     * GiftCard
     */

    fun trackAddGiftCardClick(action: String) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Add gift card (clicks)")
    }


    fun trackAddGiftCardFlow(action: String) {
        val eventProperties = JSONObject()

        try {
            // The action argument is stored under "Status", not "Action".
            eventProperties.put("Status", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Add gift card (flow)")
    }


    /** The add-to-cart event as the product screen reports it (retailer and city first); the currency is not sent. */
    fun trackAddToCart(
        retailer: String?, cityName: String?, storeId: Int, cityId: Int, source: String?,
        productID: Int, productName: String?, price: String?, quantity: Int, currency: String
    ) = trackAddProduct(storeId, cityId, productID, quantity, retailer, cityName, source, productName, price)

    /**
     * Produces "Add Product", which is filtered out of Firebase, so only the application component
     * sees it.
     */
    fun trackAddProduct(
        storeID: Int, cityID: Int, productID: Int, count: Int,
        retailer: String?, cityName: String?, source: String?,
        productName: String?, price: String?
    ) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Retailer", retailer)
            eventProperties.put("StoreID", storeID)
            eventProperties.put("CityID", cityID)
            eventProperties.put("CityName", cityName)
            eventProperties.put("Source", source)
            eventProperties.put("ProductID", productID)
            eventProperties.put("ProductName", productName)
            eventProperties.put("Price", price)
            eventProperties.put("Quantity", count)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Add Product")
    }


    /**
     * The quantity is fixed at 1. Callers adding more than one item use one of the other
     * add-product methods.
     */
    fun trackAddProductDefault(
        retailer: String?,
        cityName: String?,
        storeId: Int?,
        cityId: Int?,
        source: String?,
        productID: Int,
        productName: String?,
        price: String?
    ) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Retailer", retailer)
            eventProperties.put("StoreID", storeId)
            eventProperties.put("CityID", cityId)
            eventProperties.put("CityName", cityName)
            eventProperties.put("Source", source)
            eventProperties.put("ProductID", productID)
            eventProperties.put("ProductName", productName)
            eventProperties.put("Price", price)
            eventProperties.put("Quantity", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Add Product")
    }


    /**
     * The outcome is stored under "Result"; CityID is required here while StoreID may be null.
     */
    fun trackEnterVoucher(retailer: String?,
                          storeID: Int?,
                          cityID: Int,
                          cityName: String?,
                          status: String?) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Retailer", retailer)
            eventProperties.put("StoreID", storeID)
            eventProperties.put("CityID", cityID)
            eventProperties.put("CityName", cityName)
            eventProperties.put("Result", status)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        sendEvent(eventProperties, "Enter Voucher")
    }


    fun trackBasketClick(source: String) {
        val eventProperties = JSONObject()

        try {
            // The parameter is named source but is stored as "Action". This shares the "Basket
            // clicks" name with trackClick, without the store fields.
            eventProperties.put("Action", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Basket clicks")
    }


    /**
     * Garlatra Plus
     */
    fun trackGarlatraPlusClick(action: String?) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Garlatra Plus")
    }

    /**
     * Shares the "Garlatra Plus" name with trackGarlatraPlusClick. This view is told apart by
     * having Source instead of Action.
     */
    fun trackGarlatraPlusView(source: String?) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Garlatra Plus")
    }

    /**
     * Cafe Sol
     */

    fun trackCafeSolClick(action: String?) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Firebase logs this event as "Cafe_Sol_clicks".
        sendEvent(eventProperties, "Cafe Sol (clicks)")


    }


    /**
     * Checkout Page
     */


    fun trackCheckoutPage(
        retailer: String?,
        cityName: String?,
        storeId: Int,
        cityId: Int,
        action: String?,
        totalOrderCost: Double?,
        areaName: String?,
        areaId: String?
    ) {
        val eventProperties = JSONObject()
        try {
            eventProperties.put("Retailer", retailer)
            eventProperties.put("StoreID", storeId)
            eventProperties.put("CityID", cityId)
            eventProperties.put("CityName", cityName)
            eventProperties.put("Action", action)
            // TotalOrderCost, AreaName and AreaId are added only when given. A JSONException on a
            // non-finite cost would skip the area fields too.
            if (totalOrderCost != null) {
                eventProperties.put("TotalOrderCost", totalOrderCost)
            }
            if(areaName !=null){
                eventProperties.put("AreaName", areaName)
            }
            if(areaId !=null){
                eventProperties.put("AreaId", areaId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Checkout Page")
    }


    fun trackDeletePaymentMethod(source: String?) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", "Delete Payment Method")
            eventProperties.put("Source", source)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        // The delete action shares "Payment Method" with the edit and add actions, distinguished
        // by the Action text.
        sendEvent(eventProperties, "Payment Method")
    }


    /**
     * Buy gift card
     */

    fun trackBuyGiftCardClick(action: String?, userType: String?) {

        // The user type comes from the caller, as in the other "(clicks)" and "(views)" events.
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", action)
            eventProperties.put("User type", userType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Buy gift card (clicks)")
    }


    fun trackBuyGiftCardView(source: String?, userType: String?) {

        val eventProperties = JSONObject()

        try {
            eventProperties.put("Source", source)
            eventProperties.put("User type", userType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Buy gift card (views)")
    }

    /**
     * Garlatra section
     */

    fun trackGarlatraSectionView(source: String?) {
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The Source is sent through sendEvent, and then again to AppsFlyer.
        sendEvent(eventProperties, "Garlatra section (views)")

        val eventValues: MutableMap<String, Any?> = HashMap()
        // A null source is passed on as a null value.
        eventValues["Source"] = source
        // The AppsFlyer event is named "ecomm_page_view" and is sent with the Facebook SDK's
        // application context, so it relies on that SDK having been initialized.
        AppsFlyerLib.getInstance()
            .logEvent(FacebookSdk.getApplicationContext(), "ecomm_page_view", eventValues)
    }

    /* ForgotPassword Page Start */
    fun trackForgotPassword(action: String?, status: String?, method: String?) {
        // Action, Status and Method are each optional; null ones are left out.
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", action)
            eventProperties.put("Status", status)
            eventProperties.put("Method", method)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        sendEvent(eventProperties, "Forgot password (flow)")
    }


    /* ForgotPassword Page End */

    /**
     * Home
     */


    fun trackHomeClick(action: String?, voucherType: String?) {

        // trackQuanomexHomePageClick also lands here.
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", action)
            eventProperties.put("Voucher type", voucherType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Home (clicks)")
    }



    fun trackLogInView(source: String?) {

        // Produces a "Log in (views)" event, which Firebase logs as "Log_in_views".
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "Log in (views)")
    }


    /**
     * More
     */

    fun trackMoreClick(action: String?, userType: String?) {

        // Action and user type come from the caller, and Firebase logs the event as "More_clicks".
        val eventProperties = JSONObject()

        try {
            eventProperties.put("Action", action)
            eventProperties.put("User type", userType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendEvent(eventProperties, "More (clicks)")
    }

}
