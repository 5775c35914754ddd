/*
 * Turns each ApiResult delivered for the add-address screen into UI changes, analytics events and
 * stored preferences on the owning AddressAddActivity. Each observer instance serves one result
 * stream, and the mode fixed at construction sends every change to one of four handlers. The
 * handlers act only on SUCCESS and ERROR statuses and ignore all others. Their shared state lives
 * in the activity (country list, suggestion rows, selected country, address, loading indicator)
 * and in the preferences reached through PreferencesHolder. When a successful add or edit reports
 * cart availability 0, the screen is closed with finishWithResult, or after a zip message dialog
 * for an add.
 */
package app.address

import app.analytics2.AnalyticsTracker
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.BaseActivity
import app.chat.callbacks.CountryClickListener
import app.chat.callbacks.DialogHelper
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddOrEditAddress
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import listeners.AddressDialogCallback
import app.result.ApiResult
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferencesHolder

/**
 * Observes the results of [AddressAddActivity]; [mode] picks the handler:
 * available countries, guest sign-in, adding an address or editing one.
 */
class AddressResultObserver(
    @JvmField val activity: AddressAddActivity,
    @JvmField val mode: Int
) : Observer<ApiResult<*>> {

    /**
     * Any mode other than 0, 1 or 2 falls through to the edit handler, so MODE_EDIT_ADDRESS (3)
     * and any out-of-range value are both treated as editing.
     */
    override fun onChanged(result: ApiResult<*>) {
        when (mode) {
            MODE_COUNTRIES -> handleCountries(result)
            MODE_GUEST -> handleGuest(result)
            MODE_ADD_ADDRESS -> handleAddAddress(result)
            else -> handleEditAddress(result)
        }
    }

    /** Fills the country list and adds one selectable view per country. */
    private fun handleCountries(result: ApiResult<*>) {
        // Only SUCCESS acts here; errors and other statuses leave the current country list and
        // rows as they were.
        when (result.status) {
            Status.SUCCESS -> {
                // A null payload returns before the list is touched. The cast is unchecked, so
                // elements are taken to be AvailableCountry without checking.
                @Suppress("UNCHECKED_CAST")
                val countries = result.data as List<AvailableCountry>? ?: return
                val countryList: ArrayList<AvailableCountry> = activity.searchResults
                // The activity's searchResults list is cleared and refilled in place, so every
                // holder of that list sees the new countries.
                countryList.clear()
                countryList.addAll(countries)

                // One row is inflated per country and added both to layoutCountries and to
                // activity.suggestions, in the same order as countryList.
                for (country in countryList) {
                    val reslCountriesSuggestLayout: View =
                        View.inflate(activity, R.layout.reasl_countries_suggestion_item, null)
                    (reslCountriesSuggestLayout.findViewById<View>(R.id.tvcountryCode) as TextView)
                        .text = country.name

                    // The comparison is case-sensitive, so only the exact code "gb" gets ic_gb.
                    // Every other code, including "GB" or null, gets ic_us.
                    if (country.isoCode == "gb")
                        (reslCountriesSuggestLayout.findViewById<View>(R.id.imgCountriesFlag) as ImageView)
                            .setImageResource(R.drawable.ic_gb)
                    else
                        (reslCountriesSuggestLayout.findViewById<View>(R.id.imgCountriesFlag) as ImageView)
                            .setImageResource(R.drawable.ic_us)

                    activity.viewBinding?.layoutCountries?.addView(reslCountriesSuggestLayout)
                    activity.suggestions.add(reslCountriesSuggestLayout)

                    // A row is preselected when its id equals the address's countryID, or when the
                    // list holds exactly one country. For example, a one-element list selects that
                    // country even if countryID is null. If several rows match, selectedCountry
                    // ends as the last of them.
                    if (activity.address.countryID == country.id || countryList.size == 1) {
                        activity.setSelectedState(reslCountriesSuggestLayout, true)
                        activity.selectedCountry = country
                    }

                    // The listener is given the activity, this row, its country and the value 1.
                    reslCountriesSuggestLayout.setOnClickListener(
                        CountryClickListener(
                            activity, reslCountriesSuggestLayout, country, 1
                        )
                    )
                }
            }
            else -> Unit
        }
    }

    /** Result of continuing as a guest. */
    private fun handleGuest(result: ApiResult<*>) {
        when (result.status) {
            // Hides the loading indicator first, then passes code, message and details unchanged
            // to the activity's error handling.
            Status.ERROR -> {
                activity.dismissLoading()
                activity.handleError(result.code, result.message, result.details)
            }
            Status.SUCCESS -> {
                val response = result.data as AuthResponse?
                response ?: return

                // the refer message is only checked for null here, not shown
                if (!TextUtils.isEmpty(response.referMessage)) {
                    response.referMessage!!
                }

                // These calls run in this order: the session is cleared and the Stripe manager
                // refreshed before the guest event is sent and submitNewAddress(false) runs.
                BaseActivity.clearSession()
                activity.mStripeManager.refresh()
                val jsonGuestContinue = JSONObject()
                // A JSONException here is only printed, and the event is still sent with whatever
                // the object holds.
                try {
                    jsonGuestContinue.put("Action", "Continue as Guest")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.sendEvent(jsonGuestContinue, "Guest")
                activity.submitNewAddress(false)
            }
            else -> Unit
        }
    }

    /** Result of adding an address. */
    private fun handleAddAddress(result: ApiResult<*>) {
        // On error the failure event is sent, loading is hidden and the server message is shown in
        // an alert. The activity's address is not changed.
        when (result.status) {
            Status.ERROR -> {
                val jsonAddAddress = JSONObject()
                try {
                    jsonAddAddress.put("Error", "Fail Add Address")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.sendLabeledEvent(jsonAddAddress, "Address")
                activity.dismissLoading()
                DialogHelper.showAlertDialog(activity, "", result.message, true, "OK", "", null)
            }
            Status.SUCCESS -> {
                // Loading is hidden before the null check, so a null payload still hides it but
                // does nothing else.
                activity.dismissLoading()
                val response = result.data as AddOrEditAddress? ?: return

                // 0: cart available, 1 and 2: cart not available, shown with one or two buttons
                when (response.shoppingCartAvailability?.shoppingCartAvailability) {
                    // A null availability, or a code other than 0, 1 or 2, does nothing beyond
                    // hiding loading.
                    0 -> {
                        // Only JSONException is caught here. An exception of another type, such as
                        // one Gson throws for malformed stored user JSON, leaves this method.
                        try {
                            // Stores the server's id on the activity's address before any other
                            // step of this branch.
                            activity.address.id = response.id
                            // For a primary address with a zip, the stored user JSON under
                            // "user_data_consumer" gets its zipID and zipName replaced and is
                            // written back. If nothing is stored, Gson returns null and the write
                            // is skipped, but the Stripe refresh still runs.
                            if (activity.address.isPrimary == true && response.zip != null) {
                                val zipId = response.zip!!.id
                                val zipName = response.zip!!.zip
                                val userData = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                                val tempUser = Gson().fromJson(userData, User::class.java) as User?
                                if (tempUser != null) {
                                    tempUser.zipID = zipId
                                    tempUser.zipName = zipName
                                    val userJson = Gson().toJson(tempUser)
                                    val userPrefs = PreferencesHolder.prefs
                                    if (userPrefs != null) {
                                        val editor = userPrefs.edit()
                                        editor.putString("user_data_consumer", userJson)
                                        editor.apply()
                                    }
                                }
                                activity.mStripeManager.refresh()
                            }
                            val jsonSubmit = JSONObject()
                            try {
                                jsonSubmit.put("Action", "Add Address")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            AnalyticsTracker.sendEvent(jsonSubmit, "Address")

                            val prefs = PreferencesHolder.prefs
                            if (prefs != null) {
                                val editor = prefs.edit()
                                // Clears the stored refer code once an address has been added.
                                editor.putString("pref_user_refer_code", "")
                                editor.apply()
                            }

                            // Guests get one extra "Address Confirmed" event on top of the "Add
                            // Address" one.
                            if (activity.isGuest) {
                                val json = JSONObject()
                                try {
                                    json.put("Action", "Address Confirmed")
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                AnalyticsTracker.sendEvent(json, "Guest")
                            }

                            // A non-empty zip message is shown in a dialog whose callback gets the
                            // activity and 1, and the screen does not finish here. Otherwise the
                            // activity finishes at once with showProgress and false.
                            if (!response.zipMessage.isNullOrEmpty()) {
                                DialogHelper.showMessageDialog(
                                    activity, response.zipMessage, false,
                                    AddressDialogCallback(activity, 1)
                                )
                            } else {
                                activity.finishWithResult(activity.showProgress, false)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    // Codes 1 and 2 pass the availability message to the activity, shown with one
                    // or two buttons. The message must be non-null, because !! throws otherwise.
                    1 ->
                        activity.showSingleButtonMessage(response.shoppingCartAvailability?.message!!)

                    2 ->
                        activity.showTwoButtonMessage(response.shoppingCartAvailability?.message!!)
                }
            }
            else -> Unit
        }
    }

    /** Result of editing an address. */
    private fun handleEditAddress(result: ApiResult<*>) {
        // Same error event pattern as adding, but the failure goes to handleError instead of a
        // plain alert.
        when (result.status) {
            Status.ERROR -> {
                val jsonEditAdd = JSONObject()
                try {
                    jsonEditAdd.put("Error", "Fail Edit Address")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.sendLabeledEvent(jsonEditAdd, "Address")
                activity.dismissLoading()
                activity.handleError(result.code, result.message, result.details)
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                val response = result.data as AddOrEditAddress? ?: return

                // 0: cart available, 1 and 2: cart not available, shown with one or two buttons
                when (response.shoppingCartAvailability?.shoppingCartAvailability) {
                    0 -> {
                        try {
                            // Same stored-user zip update as in the add path, except that the
                            // address id is not reassigned on edit.
                            if (activity.address.isPrimary == true && response.zip != null) {
                                val zipId = response.zip!!.id
                                val zipName = response.zip!!.zip
                                val userData = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                                val tempUser = Gson().fromJson(userData, User::class.java) as User?
                                if (tempUser != null) {
                                    tempUser.zipID = zipId
                                    tempUser.zipName = zipName
                                    val userJson = Gson().toJson(tempUser)
                                    val userPrefs = PreferencesHolder.prefs
                                    if (userPrefs != null) {
                                        val editor = userPrefs.edit()
                                        editor.putString("user_data_consumer", userJson)
                                        editor.apply()
                                    }
                                }
                                activity.mStripeManager.refresh()
                            }
                            val jsonAddAddress = JSONObject()
                            try {
                                jsonAddAddress.put("Action", "Edit Address")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            AnalyticsTracker.sendEvent(jsonAddAddress, "Address")

                            // With autoSearch set, Gson().toJson(null) gives the string "null",
                            // which overwrites whatever was stored under the wrong-air-code key.
                            if (activity.autoSearch) {
                                val wrongAirCodeJson = Gson().toJson(null as Any?)
                                val prefs = PreferencesHolder.prefs
                                if (prefs != null) {
                                    val editor = prefs.edit()
                                    editor.putString("address_data_consumer_wrong_air_code", wrongAirCodeJson)
                                    editor.apply()
                                }
                            }
                            // Editing with availability 0 always finishes the activity directly;
                            // unlike adding, it shows no zip message dialog.
                            activity.finishWithResult(activity.showProgress, false)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    1 ->
                        activity.showSingleButtonMessage(response.shoppingCartAvailability?.message!!)

                    2 ->
                        activity.showTwoButtonMessage(response.shoppingCartAvailability?.message!!)
                }
            }
            else -> Unit
        }
    }

    /**
     * The values 0 to 3 equal those in ResultForwarder. MODE_EDIT_ADDRESS is never matched by name
     * in onChanged and reaches the edit handler through else.
     */
    companion object {
        const val MODE_COUNTRIES: Int = 0
        const val MODE_GUEST: Int = 1
        const val MODE_ADD_ADDRESS: Int = 2
        const val MODE_EDIT_ADDRESS: Int = 3
    }
}
