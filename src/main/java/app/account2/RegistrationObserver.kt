/*
 * Handles ApiResult values for a DorlaTixFragment in one of six branches picked by selector,
 * acting only on ERROR or SUCCESS. On error, each branch dismisses loading and passes the error to
 * handleError. The sign-up branches 0 and 3 finish with authenticateUser. Branch 2 fills the form
 * from fetched user data and then requests countries, and branch 1 turns a country list into the
 * phone country picker, reading the emailAddress that branch 2 sets. Branch 4 records subscription
 * analytics and requests Stripe settings without dismissing loading; the default branch saves the
 * Stripe key and, when a user is held, restarts into the main activity.
 */
package app.account2

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.result.ApiResult
import com.facebook.FacebookSdk
import app.base.BaseActivity
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StripeSettings
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferencesHolder
import util.StringUtils

class RegistrationObserver(
    val owner: DorlaTixFragment,
    val selector: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (selector) {
            0 -> {
                val result = value as ApiResult<*>
                val clubFragment = owner
                // status!! throws if a result has no status; statuses other than ERROR and SUCCESS
                // fall to the empty else, so nothing changes for them.
                when (result.status!!) {
                    Status.ERROR -> {
                        clubFragment.baseActivity().dismissLoading()
                        AnalyticsTracker.trackSignUpFlow(
                            "new user details",
                            "fail"
                        )
                        clubFragment.baseActivity()
                            .handleError(result.code, result.message, result.details)
                    }

                    Status.SUCCESS -> {
                        clubFragment.baseActivity().dismissLoading()
                        AnalyticsTracker.trackSignUpFlow(
                            "new user details",
                            "success"
                        )
                        val logEventParams = Bundle()

                        // The completion event is logged with an empty Bundle and is skipped when
                        // no analytics helper is set.
                        AnalyticsManager.analyticsHelper?.logEvent(
                            "fb_mobile_complete_registration",
                            logEventParams
                        )


                        // authenticateUser runs last, after loading is dismissed and both
                        // analytics events are sent.
                        clubFragment.authenticateUser()
                    }

                    else -> {}
                }
            }

            1 -> {
                val result = value as ApiResult<*>
                val clubFragment = owner
                when (result.status!!) {
                    Status.SUCCESS -> {
                        val countriesList = result.data as List<AvailableCountry?>?
                        if (countriesList != null) {
                            // countryCode is what remains of emailAddress after removing the typed
                            // national number. For example, "+441234567890" with phone input "1234
                            // 567890" gives the suffix "1234567890" and a code of "+44"; if the
                            // suffix does not match, the whole number remains and is compared as
                            // is.
                            var countryCode: String?
                            if (clubFragment.emailAddress != null && !clubFragment.emailAddress!!
                                    .isEmpty()
                            ) {
                                clubFragment.binding!!.phoneInput.fullNumber =
                                    clubFragment.emailAddress
                                countryCode = if (clubFragment.emailAddress != null) {
                                    clubFragment.emailAddress!!.removeSuffix(
                                        "\\s".toRegex()
                                            .replace(
                                                clubFragment.binding!!.phoneNumberInput
                                                    .inputText,
                                                ""
                                            )
                                    )
                                } else {
                                    null
                                }
                            } else {
                                // With no stored number the code is empty, and the first fetched
                                // country is chosen below regardless of any match.
                                countryCode = ""
                            }
                            // addressList is cleared and refilled in place, so the fragment keeps
                            // the same list instance, now holding the fetched countries.
                            val list: MutableList<AvailableCountry?> =
                                clubFragment.addressList
                            list.clear()
                            list.addAll(countriesList)
                            var availableCountry: AvailableCountry? =
                                null
                            var phoneCode: String? = ""
                            // Each country's isoCode is passed with "," to StringUtils.concat to
                            // extend phoneCode. When several countries share the dial code, the
                            // last one wins, and a null entry throws at country!!.
                            for (country in countriesList) {
                                phoneCode = StringUtils.concat(
                                    phoneCode,
                                    country!!.isoCode,
                                    ","
                                )
                                if (country.dialCode == countryCode) {
                                    availableCountry = country
                                }
                            }
                            // The accumulated codes go to the phone input before any country is
                            // selected.
                            clubFragment.binding!!.phoneInput.setCustomMasterCountries(phoneCode)
                            if (clubFragment.emailAddress != null && !clubFragment.emailAddress!!
                                    .isEmpty() && availableCountry != null
                            ) {
                                clubFragment.setCountry(availableCountry)
                            } else {
                                // Falls back to the first fetched country; this needs a non-empty
                                // list.
                                clubFragment.setCountry(list[0])
                            }
                        }
                    }

                    else -> {}
                }
            }

            2 -> {
                val result = value as ApiResult<*>
                val clubFragment = owner
                when (result.status!!) {
                    Status.ERROR -> {
                        clubFragment.baseActivity().dismissLoading()
                        clubFragment.baseActivity()
                            .handleError(result.code, result.message, result.details)
                    }

                    Status.SUCCESS -> {
                        clubFragment.baseActivity().dismissLoading()
                        // A null user still sets the name and date fields to empty strings, passes
                        // null to setAddress and unchecks both marketing boxes.
                        val user = result.data as TelmeNiaRegister?
                        val bnd = clubFragment.binding!!
                        if (user != null) {
                            user.emailAddress?.let {
                                // A returned email is shown and the field is disabled.
                                bnd.emailInput.inputText = it
                                bnd.emailInput.disable()
                            }
                        }
                        clubFragment.setAddress(user?.address)
                        
                        bnd.firstNameInput.inputText = user?.firstName ?: ""
                        bnd.lastNameInput.inputText = user?.lastName ?: ""
                        bnd.dateOfBirthInput.value = user?.dateOfBirth ?: ""
                        bnd.dateOfBirthInput.tag = user?.dateOfBirth ?: ""
                        // The post marketing option and label are hidden only when digitalVouchers
                        // is true; nothing here makes them visible again.
                        if(user?.digitalVouchers == true){
                            bnd.postMarketingOption.visibility = View.GONE
                            bnd.postMarketingLabel.visibility = View.GONE
                        }

                        bnd.emailMarketingOption.checkbox.isChecked = user?.marketing?.email == true
                        bnd.smsMarketingOption.checkbox.isChecked = user?.marketing?.sms == true
                        // The mobile phone, with all whitespace removed, is stored in emailAddress
                        // before fetchCountries runs, since branch 1 reads it; for example "+44
                        // 1234 567890" becomes "+441234567890".
                        clubFragment.emailAddress = user?.mobilePhone?.let {
                            Regex("\\s").replace(
                                it, "")
                        }
                        val viewModel = clubFragment.getViewModel()
                        val clientId = clubFragment.getString(R.string.urlCountriesPermalink)
                        viewModel.repository
                            .fetchCountries(clientId, 2, DorlaTixStateSetter(viewModel, 1))
                    }

                    else -> {}
                }
            }

            3 -> {
                val result = value as ApiResult<*>

                val clubFragment = owner
                when (result.status!!) {
                    // Unlike the new-user branch, the error is handled before the failure is
                    // tracked.
                    Status.ERROR -> {
                        clubFragment.baseActivity().dismissLoading()
                        clubFragment.baseActivity()
                            .handleError(result.code, result.message, result.details)
                        AnalyticsTracker.trackSignUpFlow(
                            "existing user details",
                            "fail"
                        )
                    }

                    Status.SUCCESS -> {
                        clubFragment.baseActivity().dismissLoading()

                        AnalyticsTracker.trackSignUpFlow(
                            "existing user details",
                            "success"
                        )

                        val logEventParams = Bundle()

                        AnalyticsManager.analyticsHelper?.logEvent(
                            "fb_mobile_complete_registration",
                            logEventParams
                        )

                        clubFragment.authenticateUser()
                    }

                    else -> {}
                }
            }

            4 -> {
                val result = value as ApiResult<*>
                val clubFragment = owner
                when (result.status!!) {
                    Status.ERROR -> {
                        clubFragment.baseActivity().dismissLoading()
                        clubFragment.baseActivity()
                            .handleError(result.code, result.message, result.details)
                    }

                    // Loading is not dismissed here; the default branch dismisses it when a user
                    // is present.
                    Status.SUCCESS -> {
                        val gson = Gson()
                        // The user is re-read from the JSON stored under user_data_consumer; a
                        // missing entry gives null, since Gson returns null for null input.
                        clubFragment.user = gson.fromJson(
                            PreferencesHolder.prefs?.getString(
                                "user_data_consumer",
                                null
                            ),
                            User::class.java
                        )
                        // A clubType of "LINKED" reports "linked"; any other value, including
                        // null, reports "created".
                        val typeStr =
                            if (clubFragment.clubType == "LINKED") "linked" else "created"
                        var subscriptionId = clubFragment.user?.telmeNiaCardNumber
                        // A null or empty card number is reported as "Unknown", so subscriptionId
                        // is non-null from here on.
                        if (TextUtils.isEmpty(subscriptionId)) subscriptionId = "Unknown"
                        val extras = JSONObject()
                        try {
                            extras.put("subscriptionId", subscriptionId)
                            extras.put("subscriptionType", typeStr)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        AnalyticsTracker.sendEvent(
                            extras,
                            "Subscribe"
                        )

                        val eventValues: MutableMap<String, Any> = HashMap()
                        if (subscriptionId != null) {
                            eventValues["af_subscription_id"] = subscriptionId
                        }
                        // The stored user is parsed again for its id; when none is available the
                        // string template produces the text "null".
                        eventValues["UserId"] =
                            "${Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java)?.id}"
                        eventValues["subscriptionType"] = typeStr
                        AppsFlyerLib.getInstance().logEvent(
                            FacebookSdk.getApplicationContext(),
                            "af_subscribe", eventValues
                        )

                        val viewModel = clubFragment.getViewModel()
                        // Stripe settings are requested last, after both analytics events are
                        // sent.
                        viewModel.settingsRepository
                            .fetchStripeSettings(DorlaTixStateSetter(viewModel, 2))
                    }

                    else -> {}
                }
            }

            else -> {
                val result = value as ApiResult<*>
                val clubFragment = owner
                when (result.status!!) {
                    Status.ERROR -> {
                        clubFragment.baseActivity().dismissLoading()
                        clubFragment.baseActivity()
                            .handleError(result.code, result.message, result.details)
                    }

                    Status.SUCCESS -> {
                        // keyString stays null when no settings were returned, and that null is
                        // what gets written.
                        val stripeSettings = result.data as StripeSettings?
                        var keyString: String? = null
                        if (stripeSettings != null) {
                            keyString = stripeSettings.key
                        }
                        PreferencesHolder.prefs?.edit()?.apply {
                            putString("pref_stripe_settings_consumer", keyString)
                            apply()
                        }

                        // Only when the fragment holds a user is the session cleared and the main
                        // activity started; otherwise nothing else happens and the loading
                        // indicator stays shown.
                        if (clubFragment.user != null) {
                            clubFragment.baseActivity()
                            BaseActivity.clearSession()
                            clubFragment.baseActivity().dismissLoading()
                            val i = Intent(clubFragment.baseActivity(), QuanomexMainActivity::class.java)
                            // NEW_TASK with CLEAR_TASK replaces the existing task, so this screen
                            // is not left behind it, and clearSession has already run before the
                            // start.
                            i.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            i.putExtra("tag_is_from_auth", true)
                            clubFragment.startActivity(i)
                            clubFragment.baseActivity().finish()
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
