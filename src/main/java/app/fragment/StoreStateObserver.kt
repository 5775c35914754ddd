/*
 * Routes ApiResult updates to one of six handlers, picked by the topic fixed at construction: 0
 * categories, 1 store, 2 add to cart, 3 refresh, 4 date of birth, anything else store details.
 * Each handler acts only on SUCCESS or ERROR, and each of those branches dismisses the loading
 * indicator. The store handler rebuilds fragment.items, counts its leading rows in
 * fragment.insertIndex, and then requests categories. The categories handler inserts at that
 * index, so it relies on this order. Results write straight into the fragment's shared fields and
 * adapter.
 */
package app.fragment

import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import config.AppFlavor
import app.chat.callbacks.DialogHelper
import app.chat.callbacks.NavigationHelper
import screens.HomeScreen as ClientsNavigation
import prefs.PreferencesHolder
import app.result.ApiResult
import app.ui.TextHelpers
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.domain.models.StoreDataBanner
import eu.garlatra.customer.domain.models.StoreDataCategoriesItem
import eu.garlatra.customer.domain.models.User
import org.json.JSONException
import org.json.JSONObject

class StoreStateObserver(private val fragment: CartFragment, private val topic: Int) : Observer<ApiResult<*>> {
    /**
     * Data arrives untyped, and each handler casts it to the model it expects, so a topic paired
     * with the wrong result type throws ClassCastException.
     */
    override fun onChanged(result: ApiResult<*>) {
        when (topic) {
            0 -> onCategories(result)
            1 -> onStore(result)
            2 -> onAddToCart(result)
            3 -> onRefresh(result)
            4 -> onDateOfBirth(result)
            else -> onAmplitude(result)
        }
    }

    // Store data response: inserts its first category
    private fun onCategories(result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                val request = result.data
                if (request != null) {
                    val storeData: StoreData = request as StoreData
                    val categories = storeData.categoryProductsAndSubCategories
                    // Insert the first category after the leading items
                    if (!categories.isNullOrEmpty() && categories[0] != null) {
                        // insertIndex is the count of rows ahead of the category list, so the new
                        // row lands at its head. For example, store row, label, two banners and
                        // buy-again give 5. insertIndex itself is not advanced here.
                        fragment.items.add(fragment.insertIndex, categories[0]!!)
                    }
                }
                // The adapter is redrawn even when data is null.
                fragment.adapter?.notifyDataSetChanged()
                fragment.baseActivity().dismissLoading()
            }

            Status.ERROR -> {
                fragment.baseActivity().dismissLoading()
                // Every error goes to handleError here, while onStore and onRefresh pass on only
                // 401.
                fragment.baseActivity().handleError(result.code, result.message, result.details)
            }

            else -> Unit
        }
    }

    // Store data response: rebuilds the list
    private fun onStore(result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                fragment.baseActivity().dismissLoading()
                // With null data the list is left untouched, but the loading indicator is still
                // dismissed and removeObserver still runs.
                val storeData = if (result.data == null) null else result.data as StoreData?
                fragment.viewModel().removeObserver(fragment.requestCode)
                if (storeData != null) {
                    // insertIndex restarts at 0 and is advanced for each leading row added below.
                    // With no banners and a previous order it ends at 3: store row, label and
                    // buy-again.
                    fragment.insertIndex = 0
                    fragment.items.clear()
                    fragment.items.add(storeData)
                    // Add Categories label
                    fragment.insertIndex++
                    fragment.items.add(StoreDataCategoriesItem())
                    fragment.insertIndex++
                    // Add promotion banners only for the matching flavor
                    val flavorName = AppFlavor.getFlavor()
                    // The flavor must equal Greenvale exactly; three banners would advance
                    // insertIndex by 3.
                    if (flavorName == "Greenvale" && storeData.promotionBanners != null) {
                        fragment.items.addAll(storeData.promotionBanners!!)
                        fragment.insertIndex += storeData.promotionBanners!!.size
                    }
                    // Add buy again if available
                    if (fragment.storeBanner == null && storeData.hasPreviousOrder == true) {
                        // storeBanner is created only once, so on later rebuilds it is already set
                        // and this block is skipped.
                        fragment.storeBanner = StoreDataBanner()
                        fragment.adapter?.setBuyAgainClickListener(BuyAgainClick(fragment))
                        fragment.items.add(fragment.storeBanner!!)
                        fragment.insertIndex++
                    }
                    if (storeData.categoryProductsAndSubCategories != null) {
                        fragment.items.addAll(storeData.categoryProductsAndSubCategories!!)
                    }
                    if (storeData.highDemandMessage != null) {
                        // Shown with an empty title and an OK button only.
                        DialogHelper.showMessageDialog(fragment.baseActivity(), "", storeData.highDemandMessage, true, fragment.getString(R.string.common_ok_label), "", null)
                    }
                    // Categories are requested only after insertIndex is final, since onCategories
                    // inserts at that index.
                    fragment.viewModel().loadCategories(fragment.requestCode)
                    fragment.adapter?.notifyDataSetChanged()
                }
            }

            Status.ERROR -> {
                fragment.baseActivity().dismissLoading()
                val errorCode = result.code
                // Only 401 reaches handleError; other store errors just close the loading
                // indicator.
                if (errorCode == 401) {
                    fragment.baseActivity().handleError(errorCode, result.message, result.details)
                }
            }

            else -> Unit
        }
    }

    // Add to cart response
    private fun onAddToCart(result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                fragment.baseActivity().dismissLoading()
                NavigationHelper.navigate(fragment.baseActivity(), ClientsNavigation.addProductToCartExpress)
            }

            Status.ERROR -> {
                fragment.baseActivity().dismissLoading()
                val errorMessage = result.message
                val errorCode = result.code
                // A 401 goes to handleError; any other error shows its message in a dialog whose
                // callback only calls fragment.viewModel().
                if (errorCode == 401) {
                    fragment.baseActivity().handleError(errorCode, errorMessage, result.details)
                } else {
                    DialogHelper.showErrorMessage(
                        fragment.baseActivity(),
                        errorMessage,
                        false,
                    ) { fragment.viewModel() }
                }
            }

            else -> Unit
        }
    }

    /**
     * Refresh response: the adapter is redrawn from the items already held, and the result data is
     * not read.
     */
    private fun onRefresh(result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                fragment.baseActivity().dismissLoading()
                fragment.adapter?.notifyDataSetChanged()
            }

            Status.ERROR -> {
                fragment.baseActivity().dismissLoading()
                val errorCode = result.code
                if (errorCode == 401) {
                    fragment.baseActivity().handleError(errorCode, result.message, result.details)
                }
            }

            else -> Unit
        }
    }

    // Date of birth update response
    private fun onDateOfBirth(result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                fragment.baseActivity().dismissLoading()
                val response = if (result.data == null) null else result.data as Response?
                if (fragment.baseActivity().getString(R.string.update_dob_successfully) == response?.message) {
                    // Update saved user's DOB
                    val dob = fragment.dateOfBirth
                    val gson = Gson()
                    // The user is kept as Gson JSON under user_data_consumer. A missing entry
                    // makes fromJson return null, so nothing is written.
                    val userJson = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                    val user = gson.fromJson(userJson, User::class.java)
                    if (user != null) {
                        user.dateOfBirth = dob
                        val updatedUserJson = Gson().toJson(user)
                        if (PreferencesHolder.prefs != null) PreferencesHolder.prefs?.edit { putString("user_data_consumer", updatedUserJson) }
                    }
                    // Returning here skips the toast below.
                    return
                }
                // Any other message is shown as a long toast, replaced by new_error_msg when
                // offline. Nothing shows if the fragment has no activity or the message is null.
                val context = fragment.activity
                val message = response?.message
                if (context != null && message != null) {
                    Toast.makeText(context, if (TextHelpers.isNetworkConnected(context)) message else context.getString(R.string.new_error_msg), Toast.LENGTH_LONG).show()
                }
            }

            Status.ERROR -> {
                fragment.baseActivity().dismissLoading()
                fragment.baseActivity().handleError(result.code, result.message, result.details)
            }

            else -> Unit
        }
    }

    // Store details response: updates the adapter and logs the shop event
    private fun onAmplitude(result: ApiResult<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                fragment.baseActivity().dismissLoading()
                val amplitudeData = if (result.data == null) null else result.data as AmplitudeDetails?
                if (amplitudeData != null) {
                    // Only non-null fields overwrite the fragment's store and city values; missing
                    // ones keep their earlier values.
                    if (amplitudeData.storeID != null) fragment.storeId = amplitudeData.storeID!!
                    if (amplitudeData.storeName != null) fragment.storeName = amplitudeData.storeName!!
                    if (amplitudeData.cityID != null) fragment.cityId = amplitudeData.cityID!!
                    if (amplitudeData.cityName != null) fragment.cityName = amplitudeData.cityName!!
                }
                // The adapter receives the same four values before it is redrawn.
                fragment.adapter?.let { adapter ->
                    adapter.storeId = fragment.storeId
                    adapter.storeName = fragment.storeName
                    adapter.cityName = fragment.cityName
                    adapter.cityId = fragment.cityId
                }
                fragment.adapter?.notifyDataSetChanged()

                // The Shop event is logged with whatever the fragment holds, even when data was
                // null. A JSONException from put is printed, and the event is still sent.
                val amplitudeProperties = JSONObject()
                try {
                    amplitudeProperties.put("Retailer", fragment.storeName)
                    amplitudeProperties.put("StoreID", fragment.storeId)
                    amplitudeProperties.put("CityID", fragment.cityId)
                    amplitudeProperties.put("CityName", fragment.cityName)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.logEvent(amplitudeProperties, "Shop")
            }

            Status.ERROR -> {
                fragment.baseActivity().dismissLoading()
                fragment.baseActivity().handleError(result.code, result.message, result.details)
            }

            else -> Unit
        }
    }
}
