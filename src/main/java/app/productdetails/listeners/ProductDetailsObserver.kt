/*
 * Turns the results of ProductDetailsActivity's LiveData requests into screen updates, analytics
 * events and navigation. One observer class handles every stream, and the type code passed to the
 * constructor picks the branch in onChanged. Each branch casts the emitted value to ApiResult and
 * acts only on SUCCESS or ERROR, so other statuses do nothing. Type 0 fills the screen from
 * ProductDetails and then asks the activity's view model for nutrition profiles, alternatives and
 * also-bought lists. All branches share state through public activity fields such as
 * productDetails, binding, lastIndex and the two list adapters, so productDetails must be stored
 * by the type 0 branch before a favourite, cart or live-order result arrives. lastIndex compared
 * with codeError or codeEmpty tells whether a cart action began in a list adapter or on the main
 * product.
 */
package app.productdetails.listeners

import com.squareup.picasso.Picasso
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.DialogHelper
import app.dialogs.DialogCallback
import config.AppFlavor
import app.analytics2.AnalyticsTracker as AlertDialogHelper
import adapters.FavoriteSyncSource
import app.result.ApiResult
import prefs.PreferencesHolder
import androidx.core.text.HtmlCompat as HtmlFormatter
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.appevents.AppEventsConstants
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.customviews.CustomProductNutritionView
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the activity it updates and a type code that is fixed at construction, so each LiveData
 * stream needs its own instance.
 */
class ProductDetailsObserver(val activity: ProductDetailsActivity, val type: Int) : Observer<Any?> {
    /**
     * Every branch casts the emitted value to ApiResult<*>, so a null or differently typed
     * emission throws before any status check. Type codes other than 0 to 9 fall into the final
     * else branch, which handles a cart load result.
     */
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                // Type 0 is the product details load, handled by handleProductDetails below.
                handleProductDetails(t)
            }
            1 -> {
                // Type 1 carries nutrition data as a JSON string in data. Only SUCCESS is handled,
                // so errors and loading states leave the nutrition view as it was.
                val productNutritionResponse = t as ApiResult<*>
                when (productNutritionResponse.status) {
                    Status.SUCCESS -> {
                        // A null string skips the whole rebuild, and rows from any earlier
                        // emission stay on screen.
                        val nutritionPath = productNutritionResponse.data as String?
                        activity.binding?.customNutritionView?.also { nutritionView ->
                            if (nutritionPath != null) {
                                try {
                                    // Rows from an earlier emission are removed first, so a
                                    // repeated emission rebuilds the table instead of appending a
                                    // second copy.
                                    nutritionView.binding?.buttonView?.removeAllViews()
                                    // JSONObject throws JSONException on malformed text. The catch
                                    // below absorbs it, so malformed data leaves the table empty
                                    // after the removeAllViews above.
                                    val productNutritionModel = JSONObject(nutritionPath)
                                    val inflater = LayoutInflater.from(nutritionView.context)
                                    // The top-level keys name the containers, which become the
                                    // columns. The result is read at index 0, so an empty key list
                                    // throws at the next line and is caught below.
                                    val productNutritionContainerKeys = CustomProductNutritionView.mergeNestedKeys(productNutritionModel, null)
                                    val productNutritionContainerModel = productNutritionModel.getJSONObject(productNutritionContainerKeys[0])
                                    var productNutritionContainerModel2: JSONObject? = null

                                    // Make a choice to show one container or two
                                    if (productNutritionContainerKeys.size >= 2) {
                                        // With two or more containers, only the first two are
                                        // shown and keys past index 1 are ignored. Example:
                                        // container keys [A, B, C] put A in trackerView and B in
                                        // labelView, and C is never drawn.
                                        productNutritionContainerModel2 = productNutritionModel.getJSONObject(productNutritionContainerKeys[1])
                                        // In two-column mode the header row holding both titles
                                        // replaces progressView. The single-column branch reverses
                                        // both visibilities and puts its one title in contentView.
                                        nutritionView.binding?.progressView?.visibility = View.GONE
                                        nutritionView.binding?.headerView?.visibility = View.VISIBLE
                                        nutritionView.binding?.trackerView?.text = productNutritionContainerKeys[0]
                                        nutritionView.binding?.labelView?.text = productNutritionContainerKeys[1]
                                    } else {
                                        nutritionView.binding?.progressView?.visibility = View.VISIBLE
                                        nutritionView.binding?.headerView?.visibility = View.GONE
                                        nutritionView.binding?.contentView?.text = productNutritionContainerKeys[0]
                                    }

                                    // Row keys come from merging the keys of both containers. In
                                    // single-column mode the second argument is null.
                                    val productNutritionMenuKeys = CustomProductNutritionView.mergeNestedKeys(productNutritionContainerModel, productNutritionContainerModel2)
                                    for (menuKey in productNutritionMenuKeys) {
                                        // getJSONObject throws JSONException when the first
                                        // container lacks the key. That exception leaves the loop
                                        // through the catch, so the rows after it are not drawn.
                                        val productNutritionMenuModel = productNutritionContainerModel.getJSONObject(menuKey)

                                        // Inflate two or one container based on the above choice
                                        if (productNutritionContainerKeys.size >= 2) {
                                            // The row object for the second column is looked up by
                                            // the same key in the second container.
                                            val productNutritionMenuModel2 = productNutritionContainerModel2?.getJSONObject(menuKey)
                                            // A double row has five LinearLayout slots: the row
                                            // name, then a value and a recommended value for each
                                            // of the two containers.
                                            val containerLayout = inflater.inflate(R.layout.row_nutrition_double, null, false)
                                            val nameContainerLayout = containerLayout.findViewById<LinearLayout>(R.id.name_container)
                                            val trackerValueContainerLayout = containerLayout.findViewById<LinearLayout>(R.id.tracker_value_container)
                                            val tracker_recommended_value_container_layout = containerLayout.findViewById<LinearLayout>(R.id.tracker_recommended_value_container)
                                            val label_value_container_layout = containerLayout.findViewById<LinearLayout>(R.id.label_value_container)
                                            val label_recommended_value_container_layout = containerLayout.findViewById<LinearLayout>(R.id.label_recommended_value_container)
                                            // Each cell is inflated on its own and cast to
                                            // TextView, so the cell layouts must have a TextView
                                            // root. Double rows set text sizes of 12 for names and
                                            // 11 for values, while single rows keep the sizes from
                                            // their layouts.
                                            val tracker_menu_name = inflater.inflate(R.layout.row_nutrition_name, null, false) as TextView
                                            tracker_menu_name.text = menuKey
                                            tracker_menu_name.textSize = 12f
                                            nameContainerLayout.addView(tracker_menu_name)
                                            val tracker_value = inflater.inflate(R.layout.row_nutrition_value, null, false) as TextView
                                            // getValueText and getRecommendedValueText turn one
                                            // row's JSON object into display strings. The first
                                            // container feeds the tracker columns.
                                            tracker_value.text = CustomProductNutritionView.getValueText(productNutritionMenuModel)
                                            tracker_value.textSize = 11f
                                            trackerValueContainerLayout.addView(tracker_value)
                                            val tracker_recommended_value = inflater.inflate(R.layout.row_nutrition_value_recommended, null, false) as TextView
                                            tracker_recommended_value.text = CustomProductNutritionView.getRecommendedValueText(productNutritionMenuModel)
                                            tracker_recommended_value.textSize = 11f
                                            tracker_recommended_value_container_layout.addView(tracker_recommended_value)
                                            val label_value = inflater.inflate(R.layout.row_nutrition_value, null, false) as TextView
                                            // The label columns take their strings from the second
                                            // container's row object.
                                            label_value.text = CustomProductNutritionView.getValueText(productNutritionMenuModel2!!)
                                            label_value.textSize = 11f
                                            label_value_container_layout.addView(label_value)
                                            val label_recommended_value = inflater.inflate(R.layout.row_nutrition_value_recommended, null, false) as TextView
                                            label_recommended_value.text = CustomProductNutritionView.getRecommendedValueText(productNutritionMenuModel2)
                                            label_recommended_value.textSize = 11f
                                            label_recommended_value_container_layout.addView(label_recommended_value)
                                            // The finished row is appended under buttonView, so
                                            // rows appear in the order of the merged key list.
                                            nutritionView.binding?.buttonView?.addView(containerLayout)
                                        } else {
                                            // A single row uses row_nutrition_single with three
                                            // slots: name, value and recommended value from the
                                            // one container.
                                            val containerLayout = inflater.inflate(R.layout.row_nutrition_single, null, false)
                                            val nameContainerLayout = containerLayout.findViewById<LinearLayout>(R.id.single_name_container)
                                            val trackerValueContainerLayout = containerLayout.findViewById<LinearLayout>(R.id.single_value_container)
                                            val tracker_recommended_value_container_layout = containerLayout.findViewById<LinearLayout>(R.id.single_recommended_value_container)
                                            val tracker_menu_name = inflater.inflate(R.layout.row_nutrition_name, null, false) as TextView
                                            tracker_menu_name.text = menuKey
                                            nameContainerLayout.addView(tracker_menu_name)
                                            val tracker_value = inflater.inflate(R.layout.row_nutrition_value, null, false) as TextView
                                            tracker_value.text = CustomProductNutritionView.getValueText(productNutritionMenuModel)
                                            trackerValueContainerLayout.addView(tracker_value)
                                            val tracker_recommended_value = inflater.inflate(R.layout.row_nutrition_value_recommended, null, false) as TextView
                                            tracker_recommended_value.text = CustomProductNutritionView.getRecommendedValueText(productNutritionMenuModel)
                                            tracker_recommended_value_container_layout.addView(tracker_recommended_value)
                                            nutritionView.binding?.buttonView?.addView(containerLayout)
                                        }
                                    }
                                } catch (exception: Exception) {
                                    // Any failure while building is logged as a stack trace and
                                    // otherwise swallowed. Rows added before the failure stay on
                                    // screen.
                                    try {
                                        exception.printStackTrace()
                                    } catch (exception2: Exception) {
                                        exception2.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
            2 -> {
                // Type 2 carries the similar products list. Both outcomes hide the loading view,
                // and an error is passed on as an empty list rather than as an error message.
                val productSimilarResponse = t as ApiResult<*>
                when (productSimilarResponse.status) {
                    Status.SUCCESS -> {
                        activity.hideLoadingView()
                        // On SUCCESS, data must be non-null. The cast to List<Product> is
                        // unchecked, so the element types are not verified here.
                        val products = productSimilarResponse.data!! as List<Product>
                        activity.showSimilarProducts(products)
                    }
                    Status.ERROR -> {
                        activity.hideLoadingView()
                        activity.showSimilarProducts(ArrayList())
                    }
                    else -> {
                    }
                }
            }
            3 -> {
                // Type 3 follows the same steps as type 2, for the also-bought list.
                val productAlsoBoughtResponse = t as ApiResult<*>
                when (productAlsoBoughtResponse.status) {
                    Status.SUCCESS -> {
                        activity.hideLoadingView()
                        val products = productAlsoBoughtResponse.data!! as List<Product>
                        activity.showAlsoBought(products)
                    }
                    Status.ERROR -> {
                        activity.hideLoadingView()
                        activity.showAlsoBought(ArrayList())
                    }
                    else -> {
                    }
                }
            }
            4 -> {
                // Type 4 reports a profile update. On success, the cached user JSON in preferences
                // gets its dateOfBirth replaced and is written back.
                val updateResponse = t as ApiResult<*>
                when (updateResponse.status) {
                    Status.SUCCESS -> {
                        activity.hideLoadingView()
                        // The new date of birth is read from activity.label when the result
                        // arrives, not when the request was sent.
                        val dob = activity.label
                        // The consumer user is cached as JSON under user_data_consumer. If nothing
                        // is stored, getString returns null and Gson.fromJson returns null for
                        // null input, so the update is skipped.
                        val userJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                        val user = Gson().fromJson(userJson, User::class.java) as User?
                        if (user != null) {
                            user.dateOfBirth = dob
                            val json = Gson().toJson(user)
                            PreferencesHolder.prefs?.let { preferences ->
                                val editor = preferences.edit()
                                editor.putString("user_data_consumer", json)
                                // apply writes asynchronously, and the dialog below is dismissed
                                // without waiting for the write to finish.
                                editor.apply()
                            }
                        }
                        // The shared dialog in DialogHelper is dismissed whether or not a cached
                        // user was found.
                        DialogHelper.dialog?.dismiss()
                    }
                    Status.ERROR -> {
                        activity.hideLoadingView()
                        // Errors go to the activity's handleError with code, message and
                        // throwable. The other branches that report errors use the same pattern.
                        activity.handleError(updateResponse.code, updateResponse.message, updateResponse.throwable)
                    }
                    else -> {
                    }
                }
            }
            5 -> {

                // Type 5 marks the product as a favourite. Type 6 below reverses it with false in
                // the same places.
                val productFavouriteResponse = t as ApiResult<*>
                when (productFavouriteResponse.status) {
                    Status.SUCCESS -> {
                        activity.hideLoadingView()
                        // Local state changes only after the server confirms. productDetails must
                        // already be loaded, because the analytics call dereferences it with !!.
                        activity.productDetails?.isFavorite = true
                        activity.updateFavouriteIcon(true)
                        AnalyticsTracker.trackFavourite(activity.storeName, activity.cityName, activity.storeId, activity.cityId, activity.productDetails!!.id, activity.productDetails!!.name, true)
                        // Re-enables the favourite icon so the next toggle can be made.
                        activity.binding?.favouriteIcon?.isEnabled = true
                    }
                    Status.ERROR -> {
                        activity.hideLoadingView()
                        activity.handleError(
                            productFavouriteResponse.code,
                            productFavouriteResponse.message,
                            productFavouriteResponse.throwable
                        )
                    }
                    else -> {
                    }
                }
            }
            6 -> {

                // Type 6 sets isFavorite, the icon and the tracked flag to false, so all three
                // record the removal.
                val productFavouritePostResponse = t as ApiResult<*>
                when (productFavouritePostResponse.status) {
                    Status.SUCCESS -> {
                        activity.hideLoadingView()
                        activity.productDetails?.isFavorite = false
                        activity.updateFavouriteIcon(false)
                        AnalyticsTracker.trackFavourite(activity.storeName, activity.cityName, activity.storeId, activity.cityId, activity.productDetails!!.id, activity.productDetails!!.name, false)
                        activity.binding?.favouriteIcon?.isEnabled = true

                    }
                    Status.ERROR -> {
                        activity.hideLoadingView()
                        activity.handleError(
                            productFavouritePostResponse.code,
                            productFavouritePostResponse.message,
                            productFavouritePostResponse.throwable
                        )
                    }
                    else -> {
                    }
                }
            }
            7 -> {

                // Type 7 handles adding an item to a live order. hasQuantity separates an add from
                // the main product screen, which is tracked and may show a confirmation, from an
                // add started in one of the product lists.
                val addToLiveOrderResponse = t as ApiResult<*>
                when (addToLiveOrderResponse.status) {
                    Status.SUCCESS -> {
                        activity.hideLoadingView()
                        // A null payload on SUCCESS does nothing beyond hiding the loading view.
                        val response = addToLiveOrderResponse.data as AddToLiveOrder?
                        if (response != null) {
                            if (activity.hasQuantity) {

                                // The count text must parse as an integer, or this throws. On
                                // Quanomex the tracked quantity comes from numberText.
                                val prodOldQuantity = activity.binding?.productCount?.text.toString().toInt()
                                // prodOldQuantity is parsed on every flavor before the flavor
                                // check, so productCount must hold integer text even when
                                // numberText supplies the tracked value.
                                var prodCurrentQuantity = prodOldQuantity
                                if (AppFlavor.getFlavor() == "Quanomex") {
                                    prodCurrentQuantity = activity.binding?.numberText?.text.toString().toInt()
                                }

                                // The event is labelled "Add" and carries the quantity chosen
                                // after the flavor check, together with the product's id, name and
                                // price.
                                AnalyticsTracker.trackAddExtraProduct(
                                    activity.storeId,
                                    activity.cityId,
                                    activity.productDetails!!.id,
                                    prodCurrentQuantity,
                                    activity.storeName,
                                    activity.cityName,
                                    activity.productDetails!!.name,
                                    activity.productDetails!!.price,
                                    "Add"
                                )

                                // A non-null confirmationMessage opens a message dialog, and that
                                // dialog's callback dismisses DialogHelper's shared dialog.
                                if (response.confirmationMessage != null) {
                                    DialogHelper.showMessageDialog(
                                        activity,
                                        response.confirmationMessage,
                                        false
                                    ) { DialogHelper.dialog?.dismiss() }
                                }

                            } else {

                                // When lastIndex equals codeError, the result goes to
                                // alternativesAdapter. When it equals codeEmpty, it goes to
                                // similarAdapter. Any other value updates neither list.
                                if (activity.lastIndex == activity.codeError) {
                                    activity.alternativesAdapter?.onLiveOrderAdded(response)
                                    activity.binding?.also {
                                        // Both productList and alternativesCard are invalidated so
                                        // they redraw after the adapter change.
                                        it.productList.invalidate()
                                        it.alternativesCard.invalidate()
                                    }
                                } else if (activity.lastIndex == activity.codeEmpty){
                                    // The similar list gets the same update and redraw as the
                                    // alternatives path above.
                                    activity.similarAdapter?.onLiveOrderAdded(response)
                                    activity.binding?.also {
                                        it.productList.invalidate()
                                        it.alternativesCard.invalidate()
                                    }
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        // The add button is re-enabled on error so the user can try again. On
                        // success this branch leaves the button alone.
                        activity.binding?.addItemToCart?.isEnabled = true
                        activity.hideLoadingView()
                        activity.handleError(
                            addToLiveOrderResponse.code,
                            addToLiveOrderResponse.message,
                            addToLiveOrderResponse.throwable
                        )
                    }
                    else -> {
                    }
                }
            }
            // Type 8 is the add-to-cart result. It branches on lastIndex the same way type 7 does.
            8 -> {
                // Add to cart result
                val makeCartResponse = t as ApiResult<*>
                when (makeCartResponse.status) {
                    Status.SUCCESS -> {
                        // If the add came from a list, the matching adapter receives the
                        // AddCartResponse and the screen stays open.
                        if (activity.lastIndex == activity.codeError) {
                            // On this path data must hold an AddCartResponse.
                            val cartResponse = makeCartResponse.data as AddCartResponse
                            activity.alternativesAdapter?.onCartAdded(cartResponse)
                            activity.binding?.also {
                                it.productList.invalidate()
                                it.alternativesCard.invalidate()
                            }
                        } else if (activity.lastIndex == activity.codeEmpty) {
                            val cartResponse = makeCartResponse.data as AddCartResponse
                            activity.similarAdapter?.onCartAdded(cartResponse)
                            activity.binding?.also {
                                it.productList.invalidate()
                                it.alternativesCard.invalidate()
                            }
                        } else {
                            // Otherwise the main product was added: the event is tracked, the
                            // result goes back to the caller, and the screen closes.
                            activity.hideLoadingView()
                            // Quantity follows the same flavor split as type 7. productCount is
                            // parsed first, so it must be numeric on every flavor.
                            var quantity = activity.binding?.productCount?.text.toString().toInt()
                            if (AppFlavor.getFlavor() == "Quanomex") {
                                quantity = activity.binding?.numberText?.text.toString().toInt()
                            }
                            // AlertDialogHelper is an import alias of AnalyticsTracker, so this is
                            // an analytics call with the "Product Details" source string. The
                            // product currency must be non-null because of the !!.
                            AlertDialogHelper.trackAddToCart(
                                activity.storeName,
                                activity.cityName,
                                activity.storeId,
                                activity.cityId,
                                "Product Details",
                                activity.productDetails!!.id,
                                activity.productDetails!!.name,
                                activity.productDetails!!.price,
                                quantity,
                                activity.productDetails!!.currency!!
                            )
                            // The result intent reuses the activity's launch intent, so the new
                            // extras are added on top of the ones it arrived with.
                            activity.binding?.also {
                                val intent = activity.intent
                                // A productPosition of -1 means there is no position, and the
                                // extra is left out.
                                if (activity.productPosition != -1) {
                                    intent.putExtra("tag_product_position", activity.productPosition)
                                }
                                if (AppFlavor.getFlavor() == "Quanomex") {
                                    intent.putExtra(
                                        "tag_product_count",
                                        it.numberText.text.toString()
                                    )
                                } else {
                                    intent.putExtra(
                                        "tag_product_count",
                                        it.productCount.text.toString()
                                    )
                                }
                                intent.putExtra("tag_product_id", activity.productId)
                                intent.putExtra("tag_add_or_update", activity.addOrUpdate)
                                // The favourite extra carries the current state, which types 5 and
                                // 6 may have changed while this screen was open.
                                intent.putExtra("tag_is_favourite", activity.productDetails?.isFavorite)
                                // tag_product carries specialCategoryID, not the product object.
                                intent.putExtra("tag_product", activity.productDetails?.specialCategoryID)
                                intent.putExtra("tag_close_all", true)
                                // Result code 1247 is set with tag_close_all before finish. The
                                // overridePendingTransition call right after finish picks the exit
                                // animation pair.
                                activity.setResult(1247, intent)
                                activity.finish()
                                activity.overridePendingTransition(
                                    R.anim.hold_animation,
                                    R.anim.slide_out_to_bottom
                                )
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoadingView()
                        if (activity.lastIndex == activity.codeError || activity.lastIndex == activity.codeEmpty) {
                            // Both list adapters are cleared, whichever list started the
                            // action.
                            activity.alternativesAdapter?.clearLoading()
                            activity.similarAdapter?.clearLoading()
                            activity.binding?.also {
                                it.productList.invalidate()
                                it.alternativesCard.invalidate()
                            }
                        }
                        // After any list cleanup, the add button is re-enabled and the server
                        // message is shown in a message dialog with a new DialogCallback.
                        activity.binding?.addItemToCart?.isEnabled = true
                        DialogHelper.showMessageDialog(
                            activity,
                            makeCartResponse.message,
                            true,
                            DialogCallback()
                        )
                    }
                    else -> {
                    }
                }
            }
            9 -> {
                // Type 9 is the result of updating a cart line.
                val makeCartResponse = t as ApiResult<*>
                when (makeCartResponse.status) {
                    Status.SUCCESS -> {
                        activity.hideLoadingView()
                        // Updates started from a list notify the matching adapter and return
                        // early, which skips the cart refresh for the main product.
                        if (activity.lastIndex == activity.codeError) {
                            activity.alternativesAdapter?.onCartUpdated()
                            return
                        }else if (activity.lastIndex == activity.codeEmpty) {
                            activity.similarAdapter?.onCartUpdated()
                            return
                        }
                        // For the main product, progress is hidden and refreshCart reloads the
                        // cart.
                        activity.hideProgress()
                        activity.refreshCart()
                    }
                    Status.ERROR -> {
                        activity.hideLoadingView()
                        activity.handleError(
                            makeCartResponse.code,
                            makeCartResponse.message,
                            makeCartResponse.throwable
                        )
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // Any other type code is treated as a cart load result.
                val getCartResponse = t as ApiResult<*>
                when (getCartResponse.status) {
                    Status.SUCCESS -> {
                        // hideProgress runs before the list check, so the list paths also clear
                        // progress. They then clear the adapter's loading state before calling
                        // onCartLoaded.
                        activity.hideProgress()
                        if (activity.lastIndex == activity.codeError) {
                            activity.alternativesAdapter?.clearLoading()
                            activity.alternativesAdapter?.onCartLoaded()
                            return
                        }else if (activity.lastIndex == activity.codeEmpty) {
                            activity.similarAdapter?.clearLoading()
                            activity.similarAdapter?.onCartLoaded()
                            return
                        }
                        activity.hideProgress()
                        activity.refreshCart()
                    }
                    Status.ERROR -> {
                        activity.hideProgress()
                        // On error, both adapters clear their loading state, whichever list
                        // started the load.
                        activity.alternativesAdapter?.clearLoading()
                        activity.similarAdapter?.clearLoading()
                        activity.handleError(
                            getCartResponse.code,
                            getCartResponse.message,
                            getCartResponse.throwable
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Fills the product screen from a ProductDetails result and starts the follow-up requests.
     * productDetails is stored on the activity before the binding block, because that block and
     * the later branches read activity.productDetails rather than the local value.
     */
    private fun handleProductDetails(t: Any?) {
        val productDetailResponse = t as ApiResult<*>

        when (productDetailResponse.status) {
            Status.SUCCESS -> {
                activity.hideLoadingView()
                val productDetails = productDetailResponse.data as ProductDetails

                // With no binding, the result is dropped after the loading view is hidden, and no
                // follow-up requests are made.
                if (activity.binding == null) {
                    return
                } else {
                    activity.productDetails = productDetails
                    // An orderId other than -1 means an item already in an order is being edited,
                    // so the loaded quantity becomes productCount. An orderId of -1 leaves
                    // productCount unchanged.
                    if (activity.orderId != -1)
                        activity.productCount = productDetails.quantity.toInt()
                }

                activity.binding?.apply {
                    if (activity.orderId != -1) {
                        // isUpdating marks the screen as editing. A count above zero switches the
                        // button to update_quantity and shows the count, while zero or below shows
                        // "1" and keeps the button text. Example: count 4 shows "4" with
                        // update_quantity, and count 0 shows "1".
                        activity.isUpdating = true
                        // The Quanomex flavor shows its count in numberText, while other flavors use
                        // productCount. The same split comes back wherever the count is read.
                        if(AppFlavor.getFlavor() == "Quanomex"){
                            if (activity.productCount > 0) {
                                this.addItemToCart.setText(R.string.update_quantity)
                                this.numberText.text = activity.productCount.toString()
                            } else {
                                this.numberText.text = "1"
                            }
                        }else{
                            if (activity.productCount > 0) {
                                this.addItemToCart.setText(R.string.update_quantity)
                                this.productCount.text = activity.productCount.toString()
                            } else {
                                this.productCount.text = "1"
                            }
                        }

                    }
                    //track product details
                    val productName = activity.productDetails?.name
                    // The viewed-content event sends the product name as content type and
                    // productId as content id.
                    val productType = activity.productId.toString()
                    val currency = activity.productDetails?.currency
                    // price must be non-null because of the !!. It becomes the event's value to
                    // sum.
                    val price = activity.productDetails?.price!!.toDouble()
                    val params = Bundle().apply {
                        putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productName)
                        putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productType)
                        putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
                    }
                    // facebookLogger is nullable, and when it is null the event is skipped.
                    AnalyticsManager.facebookLogger?.logEvent(
                        AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                        price,
                        params
                    )

                    // The label shows only when it is non-empty. The local productDetails and
                    // activity.productDetails are the same object at this point.
                    if (productDetails.specialLabel != null && activity.productDetails?.specialLabel != null && activity.productDetails?.specialLabel!!.isNotEmpty()) {
                        this.specialLabel.text = productDetails.specialLabel
                        this.specialLabel.visibility = View.VISIBLE
                    } else {
                        this.specialLabel.visibility = View.GONE
                    }

                    this.productName.text = activity.productDetails?.name
                    // With no special price, the regular price shows in specialPrice and oldPrice
                    // is hidden. A special price at or above the regular price shows alone. A
                    // lower one shows next to the regular price struck through. Example: price
                    // 2.50 and special 1.99 show 1.99 and a struck 2.50, while special 3.00 shows
                    // only 3.00.
                    if (productDetails.specialPrice == null || productDetails.specialPrice!!.isEmpty()) {
                        this.specialPrice.text = activity.productDetails?.currency + activity.productDetails?.price
                        this.oldPrice.visibility = View.GONE
                    } else {
                        if (activity.productDetails?.specialPrice!!.toDouble() >= activity.productDetails?.price!!.toDouble()) {
                            this.specialPrice.text = activity.productDetails?.currency + activity.productDetails?.specialPrice
                            this.oldPrice.visibility = View.GONE
                        } else {
                            this.specialPrice.text = activity.productDetails?.currency + activity.productDetails?.specialPrice
                            this.oldPrice.text = activity.productDetails?.currency + activity.productDetails?.price
                            this.oldPrice.paintFlags = this.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        }
                    }

                    // The labelled run block lets return@descriptionBlock leave just this section,
                    // so the unit price, tracking and image code after it still run when every
                    // text is missing.
                    run descriptionBlock@{
                        // Taken together, the nested checks hide the whole description area only
                        // when description, allergy, nutrition and ingredients are all null or
                        // empty.
                        if (productDetails.description == null || productDetails.description!!.isEmpty()) {
                            if (productDetails.allergy == null || productDetails.allergy!!.isEmpty()) {
                                if (productDetails.nutrition == null || productDetails.nutrition!!.isEmpty()) {
                                    if (productDetails.ingredients == null || productDetails.ingredients!!.isEmpty()) {
                                        this.description.visibility = View.GONE
                                        this.tvIngredientsOrNutrientOrAllergies.visibility = View.GONE
                                        this.tvHeadingIngredientsOrNutrientOrAllergies.visibility = View.GONE
                                        this.descriptioBg.visibility = View.GONE
                                        return@descriptionBlock
                                    }
                                }
                            }
                        }
                        // ingredients
                        activity.binding?.let {
                            // The heading starts as the bold description title. It is replaced
                            // below only when sectionText is non-empty.
                            it.tvHeadingIngredientsOrNutrientOrAllergies.text = Html.fromHtml("<b>" + activity.getString(R.string.description) + "<b>")

                            var headerTextTitle = activity.getString(R.string.description)
                            val productDescription = activity.productDetails?.description
                            var headerTextBody: String
                            var sectionText: String

                            // With no description, the first non-null of ingredients, nutrition
                            // and allergy becomes sectionText and sets the heading title, and the
                            // body starts empty. With a description, both start as the description
                            // text.
                            if (productDescription == null || productDescription.isEmpty()) {

                                // This test checks only for null, so a non-null empty ingredients
                                // string still wins and leaves sectionText empty.
                                if (activity.productDetails!!.ingredients != null) {
                                    sectionText = activity.productDetails!!.ingredients!!
                                    headerTextTitle = activity.getString(R.string.ingredients)
                                    headerTextBody = ""
                                } else if (activity.productDetails!!.nutrition != null) {
                                    sectionText = activity.productDetails!!.nutrition!!
                                    headerTextTitle = activity.getString(R.string.nutrition_title)
                                    headerTextBody = ""
                                } else if (activity.productDetails!!.allergy != null) {
                                    sectionText = activity.productDetails!!.allergy!!
                                    headerTextTitle = activity.getString(R.string.allergy_title)
                                    headerTextBody = ""
                                } else {
                                    // If all three are null, both texts stay empty, so the heading
                                    // keeps the description title.
                                    headerTextBody = ""
                                    sectionText = headerTextBody
                                }
                            } else {
                                headerTextBody = activity.productDetails!!.description!!
                                sectionText = headerTextBody
                            }


                            // ingredients
                            if (!activity.productDetails?.ingredients.isNullOrEmpty()) {
                                // A section that is already the heading title is appended to the
                                // body with no subheading. Otherwise it follows two breaks and a
                                // bold black subheading. Example: description "Fresh" and
                                // ingredients "Milk" give "Fresh<br><br><b><font color=black>" +
                                // ingredients title + "</font></b><br>Milk".
                                if (activity.getString(R.string.ingredients) == headerTextTitle) {
                                    headerTextBody = headerTextBody + activity.productDetails!!.ingredients
                                } else {
                                    headerTextBody = headerTextBody + "<br><br>" + "<b>" + "<font color=black>" + activity.getString(R.string.ingredients) + "</font>" + "</b>" + "<br>" + activity.productDetails!!.ingredients
                                }
                            }

                            // nutrition

                            if (!activity.productDetails?.nutrition.isNullOrEmpty()) {

                                // Nutrition follows the same rule: appended directly when it is
                                // the chosen heading, otherwise with its own subheading.
                                if (activity.getString(R.string.nutrition_title) == headerTextTitle) {
                                    headerTextBody = headerTextBody + activity.productDetails!!.nutrition
                                } else {
                                    headerTextBody = headerTextBody + "<br><br>" + "<b>" + "<font color=black>" + activity.getString(R.string.nutrition_title) + "</font>" + "</b>" + "<br>" + activity.productDetails!!.nutrition
                                }
                            }

                            // allergy
                            if (!activity.productDetails?.allergy.isNullOrEmpty()) {
                                // Allergy is appended last, so the body order is always
                                // description, ingredients, nutrition, allergy, each part
                                // appearing only when it is non-empty.
                                if (activity.getString(R.string.allergy_title) == headerTextTitle) {
                                    headerTextBody = headerTextBody + activity.productDetails!!.allergy
                                } else {
                                    headerTextBody = headerTextBody + "<br><br>" + "<b>" + "<font color=black>" + activity.getString(R.string.allergy_title) + "</font>" + "</b>" + "<br>" + activity.productDetails!!.allergy
                                }
                            }

                            // Line endings are turned into HTML breaks before parsing: \r is
                            // dropped, \n becomes <br/>, and </br> is rewritten to <br/>. fromHtml
                            // treats raw newlines as plain whitespace.
                            headerTextBody = headerTextBody.replace("\r", "")

                            headerTextBody = headerTextBody.replace("\n", "<br/>")

                            headerTextBody = headerTextBody.replace("</br>", "<br/>")

                            // The combined body is parsed in legacy mode and stored in
                            // description, which is hidden at the end of this block.
                            val fDescription = HtmlFormatter.fromHtml(headerTextBody, HtmlCompat.FROM_HTML_MODE_LEGACY)

                            it.description.text = fDescription


                            // sectionText gets the same line-ending cleanup and fills the visible
                            // section text, with the title as its bold heading.
                            if (sectionText.isNotEmpty()) {
                                sectionText = sectionText.replace("\r", "")

                                sectionText = sectionText.replace("\n", "<br/>")

                                sectionText = sectionText.replace("</br>", "<br/>")

                                val hDescription = HtmlFormatter.fromHtml(sectionText, HtmlCompat.FROM_HTML_MODE_LEGACY)

                                it.tvIngredientsOrNutrientOrAllergies.text = hDescription

                                val h = HtmlFormatter.fromHtml("<b>$headerTextTitle<b>", HtmlCompat.FROM_HTML_MODE_LEGACY)

                                it.tvHeadingIngredientsOrNutrientOrAllergies.text = h
                            }
                        }

                        // descriptioBg shows when description spans more than two lines. lineCount
                        // comes from the view's current text layout and is 0 while the view has
                        // none.
                        if (this.description.lineCount > 2) {
                            this.descriptioBg.visibility = View.VISIBLE
                        } else {
                            this.descriptioBg.visibility = View.GONE
                        }
                        // description itself is hidden once its text and line count have been
                        // used. The visible text is in tvIngredientsOrNutrientOrAllergies.
                        this.description.visibility = View.GONE
                    }

                    // The reference message area is hidden only when unAvailableMessage is null or
                    // empty. With a message present, tvRefMess is set only when lastAvailableDate
                    // is not null or empty.
                    if (!activity.productDetails?.unAvailableMessage.isNullOrEmpty()) {
                        // With a message present but no lastAvailableDate, tvRefMess keeps the
                        // text it already had.
                        if (!activity.productDetails?.lastAvailableDate.isNullOrEmpty()) {
                            this.tvRefMess.text = activity.productDetails?.lastAvailableDate
                        }
                    } else {
                        // With no unavailable message, both the reference area and its text are
                        // hidden.
                        this.refProdInflater.visibility = View.GONE
                        this.tvRefMess.visibility = View.GONE
                    }

                    // A deposit value that is non-null and not 0.0 shows the deposit tag and an
                    // info icon. Otherwise both keep their layout visibility.
                    if (activity.productDetails?.depositTaxValue != null && activity.productDetails?.depositTaxValue != 0.0f) {
                        this.tagHolderRedeem.visibility = View.VISIBLE
                        activity.productDetails?.let { t ->
                            t.depositTaxValue?.let {
                                // setValue receives the deposit value converted with toFloat.
                                this.tagHolderRedeem.setValue(it.toFloat())
                            }
                        }
                        this.infoIcon.visibility = View.VISIBLE
                        // Clicks on the info icon go to ProductDetailsButtonListener with code 10.
                        this.infoIcon.setOnClickListener(ProductDetailsButtonListener(activity, 10))
                    }

                    // Product views are tracked in two places: AnalyticsTracker.track with a
                    // JSONObject of store, city, source and product fields, then the Firebase
                    // view_item event with a Bundle.
                    val retailer = activity.storeName
                    val cityName = activity.cityName
                    val storeId = activity.storeId
                    val cityId = activity.cityId
                    val source = activity.source
                    val id = activity.productDetails!!.id
                    val name = activity.productDetails!!.name
                    val productPrice = activity.productDetails!!.price
                    val properties = JSONObject()
                    // JSONObject.put throws JSONException for values it rejects, such as
                    // non-finite doubles. The catch logs the error and still tracks whatever
                    // fields were added.
                    try {
                        properties.put("Retailer", retailer)
                        properties.put("StoreID", storeId)
                        properties.put("CityID", cityId)
                        properties.put("CityName", cityName)
                        properties.put("Source", source)
                        properties.put("ProductID", id)
                        properties.put("ProductName", name)
                        properties.put("Price", productPrice)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    AnalyticsTracker.track(properties, "Product Details")
                    try {
                        val bundle = Bundle()
                        bundle.putInt("Store_Id", storeId)
                        bundle.putString("Retailer", retailer)
                        bundle.putString("city", cityName)
                        bundle.putInt("cityId", cityId)
                        bundle.putString("item_id", "" + id)
                        bundle.putString("item_name", name)
                        // Firebase currency is fixed to EUR regardless of productDetails.currency.
                        // The price parse is inside the try, so a failure logs the error and skips
                        // the event.
                        bundle.putString("currency", "EUR")
                        bundle.putDouble("price", productPrice!!.toDouble())
                        AnalyticsManager.firebaseAnalytics?.logEvent("view_item", bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // A non-empty nutritionProfiles shows descriptioBg and requests the nutrition
                    // data. The type 1 branch above renders nutrition JSON strings.
                    if (!activity.productDetails?.nutritionProfiles.isNullOrEmpty()) {
                        this.descriptioBg.visibility = View.VISIBLE
                        activity.getViewModel().getNutritionProfiles(activity.productDetails?.nutritionProfiles!!)
                    }

                    // The unit price is hidden when its text is null, empty or exactly "0".
                    // Otherwise priceIncludeVM is appended after " | " when present. Example: "X"
                    // with "Y" gives "X | Y".
                    if (activity.productDetails?.baseUnitPriceText.isNullOrEmpty() || activity.productDetails?.baseUnitPriceText.equals("0") ) {
                        this.productUnitPrice.visibility = View.GONE
                    } else {
                        this.productUnitPrice.visibility = View.VISIBLE
                        // Without priceIncludeVM, only the base unit price text is shown.
                        if (activity.productDetails?.priceIncludeVM.isNullOrEmpty()) {
                            this.productUnitPrice.text = activity.productDetails?.baseUnitPriceText
                        } else {
                            this.productUnitPrice.text = activity.productDetails?.baseUnitPriceText + " | " + activity.productDetails?.priceIncludeVM
                        }
                    }

                    // The estimated price text shows only when it is non-empty.
                    if (activity.productDetails?.estPriceUnitText.isNullOrEmpty()) {
                        this.productEstPrice.visibility = View.GONE
                    } else {
                        this.productEstPrice.visibility = View.VISIBLE
                        this.productEstPrice.text = activity.productDetails?.estPriceUnitText
                    }
                }


                // After the binding block, the loading view shows again while alternatives and
                // also-bought lists are requested by product id. Types 2 and 3 above hide the
                // loading view when their list results arrive.
                val productID = activity.productDetails!!.id
                activity.showLoadingView()
                activity.getViewModel().getAlternatives(productID.toString())
                activity.getViewModel()
                    .getAlsoBought(activity.productDetails!!.id.toString())
                // The scroll view returns to the top, so a reloaded product starts at its header.
                activity.binding?.scrollView?.scrollTo(0, 0)

                //Product details images viewPager
                activity.binding?.let { inflaterBinding ->
                    activity.productDetails?.let { productDetails ->
                        if (productDetails.productImages != null) {
                            // With a non-null image list, pages are built into pagerImagesViews
                            // and handed to FavoriteSyncSource as the pager adapter. A null list
                            // leaves the pager as it was.
                            val inflater = activity.layoutInflater
                            val pagerImagesViews = ArrayList<View>()
                            val viewImgPager = inflaterBinding.imageViewPager
                            val indicatorImgPsger = inflaterBinding.indicatorImages
                            // An empty list falls back to one page loaded from imageDetailUrl with
                            // no indicator. Its click listener gets 0 and 0, while gallery pages
                            // pass their index and 1.
                            if (productDetails.productImages!!.isEmpty()) {
                                indicatorImgPsger.visibility = View.GONE
                                val dialogPosition = 0
                                val inflateImgPgr = inflater.inflate(R.layout.product_details_pager, null)
                                val imageView = inflateImgPgr.findViewById<ImageView>(R.id.imageView)
                                // tempImages is nullable, and when it is null the ImageView is not
                                // recorded.
                                activity.tempImages?.add(imageView)
                                imageView.setOnClickListener(
                                    ProductDetailsIndexedClickListener(
                                        activity,
                                        dialogPosition,
                                        0
                                    )
                                )
                                // Picasso loads into the view asynchronously and shows a
                                // placeholder until then. This fallback page passes no callback,
                                // while gallery pages use ImageLoadErrorCallback.
                                val builder = Picasso.get()
                                val requestCreator = builder.load(productDetails.imageDetailUrl)
                                requestCreator.placeholder(R.drawable.placeholder_fit)
                                requestCreator.into(imageView, null)
                                pagerImagesViews.add(inflateImgPgr)
                                viewImgPager.adapter = FavoriteSyncSource(pagerImagesViews)
                            } else {
                                // A single image hides the indicator. With two or more, the
                                // indicator keeps its layout visibility.
                                if (productDetails.productImages != null && productDetails.productImages!!.size == 1) {
                                    indicatorImgPsger.visibility = View.GONE
                                }
                                for (i in 0 until productDetails.productImages!!.size) {
                                    val inflateImgPgr = inflater.inflate(R.layout.product_details_pager, null)
                                    val imageView = inflateImgPgr.findViewById<ImageView>(R.id.imageView)
                                    activity.tempImages?.add(imageView)
                                    imageView.setOnClickListener(
                                        ProductDetailsIndexedClickListener(
                                            activity,
                                            i,
                                            1
                                        )
                                    )
                                    val loader = Picasso.get()
                                    // Each page loads the thumbnail at its index, read back from
                                    // activity.productDetails.
                                    val thumbnail = activity.productDetails?.productImages?.get(i)?.thumbnail
                                    val builder = loader.load(thumbnail)
                                    builder.placeholder(R.drawable.placeholder_fit)
                                    builder.into(imageView, ImageLoadErrorCallback(imageView))
                                    pagerImagesViews.add(inflateImgPgr)
                                }
                                viewImgPager.adapter = FavoriteSyncSource(pagerImagesViews)
                            }
                            // The pager resets to the first page before the indicator is attached,
                            // so the two start on the same page.
                            viewImgPager.currentItem = 0
                            indicatorImgPsger.setViewPager(viewImgPager)
                        }
                    }
                }



                // The icon follows isFavorite, while activity.isFavourite is set from isPermanent.
                activity.updateFavouriteIcon(productDetails.isFavorite)
                activity.isFavourite = productDetails.isPermanent
                // The age dialog shows for a product with an age limit
                activity.binding?.ageDialog?.visibility = if ((productDetails.ageLimit ?: 0) > 0) View.VISIBLE else View.GONE
                if (productDetails.processType != null) {
                    // processType 3 hides the age dialog. Any other value, and null, leave its
                    // visibility as set above.
                    if (productDetails.processType == 3) {
                        // This override runs after the age check, so processType 3 hides the
                        // dialog even when there is an age limit.
                        activity.binding?.ageDialog?.visibility = View.GONE
                    }
                }

            }
            // Errors hide the loading view and go to handleError, and none of the follow-up
            // requests are made.
            Status.ERROR -> {
                activity.hideLoadingView()
                activity.handleError(
                    productDetailResponse.code,
                    productDetailResponse.message,
                    productDetailResponse.throwable
                )
            }
            else -> {
            }
        }
    }
}
