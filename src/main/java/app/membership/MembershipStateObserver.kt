/*
 * Turns each emitted ApiResult into fragment state and UI updates, branching on the fixed integer
 * tag given at construction. Tag 0 handles the membership catalogue, 1 saved payment methods, 2
 * the become-member response, 3 a bare success, 4 the user's current membership, and any other tag
 * a final confirmation. Every branch dismisses the activity's loading indicator on SUCCESS or
 * ERROR, routes ERROR to handleError, and ignores other statuses. Handlers write straight into the
 * fragment's fields and binding, so the binding must be non-null when a success arrives. The
 * catalogue branch then calls fetchPaymentMethods and may resume a 3DS payment, and the
 * become-member branch either starts a Stripe intent retrieval or persists the new membership ID.
 */
package app.membership

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.ui.DateFormatUtils
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.DialogHelper
import com.google.gson.Gson
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.AuthenticationException
import com.stripe.android.core.exception.InvalidRequestException
import com.stripe.android.model.PaymentIntent
import util.StringUtils as TextJoiner
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.BecomeMemberResponse
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.MembershipData
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.UserMembershipBody
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import app.result.ApiResult
import prefs.PreferencesHolder

// Handles API results for MembershipFragment; stateTag selects which response is observed
class MembershipStateObserver(
    private val fragment: MembershipFragment,
    private val stateTag: Int
) : Observer<Any> {
    /**
     * The tag never changes after construction, so one instance serves one response type; each
     * branch casts value to ApiResult<*>, and any other value type throws ClassCastException.
     */
    override fun onChanged(value: Any) {
        when (stateTag) {
            0 -> {
                val it = value as ApiResult<*>
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity.dismissLoading()
                        // A SUCCESS with null data throws here, and the cast assumes tag 0 is only
                        // attached to a MembershipData response.
                        val data = it.data!! as MembershipData
                        // Runs before the loop below, so selectedMembership receives the 12-month
                        // plan from the previous load, or null on the first load.
                        fragment.selectedMembership = fragment.currentMembership
                        fragment.currency = data.currency
                        fragment.price = data.minBasket.toDouble()
                        fragment.priceLabel = data.labelStart
                        // Plans are sorted by duration: months 1 goes to activeMembership and
                        // months 12 to currentMembership; other durations are skipped, duplicates
                        // leave the last match, and a missing duration keeps the previous value.
                        for (membership in data.memberships) {
                            if (membership.months == 1) {
                                fragment.activeMembership = membership
                            } else if (membership.months == 12) {
                                fragment.currentMembership = membership
                            }
                        }
                        // The yearly card is filled only when a 12-month plan exists, either from
                        // this response or kept from an earlier one.
                        if (fragment.currentMembership != null) {
                            fragment.binding!!.yearlyName.text = fragment.currentMembership!!.name
                            fragment.binding!!.yearlyPrice.text = TextJoiner.join(
                                fragment.currency, " ",
                                DateFormatUtils.formatAmount(fragment.currentMembership!!.amount)
                            )
                            fragment.binding!!.yearlyPeriod.text = "/mo"
                            fragment.binding!!.yearlyOldPrice.text =
                                fragment.currentMembership!!.oldPriceText
                            // OR-ing the strike-through flag into the existing flags keeps the
                            // other paint flags and changes nothing if the flag is already set on
                            // a repeated load.
                            fragment.binding!!.yearlyOldPrice.paintFlags =
                                fragment.binding!!.yearlyOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            fragment.binding!!.yearlyNewPrice.text =
                                fragment.currentMembership!!.newPriceText
                            fragment.binding!!.yearlyDiscountTitle.text =
                                fragment.currentMembership!!.discountTitle
                            fragment.binding!!.yearlyDescription.text =
                                fragment.currentMembership!!.description
                            fragment.binding!!.yearlyBilled.text =
                                fragment.currentMembership!!.billedDescription
                        }
                        // The monthly card follows the same rule with the 1-month plan; it has no
                        // old price, discount or strike-through.
                        if (fragment.activeMembership != null) {
                            fragment.binding!!.monthlyName.text = fragment.activeMembership!!.name
                            fragment.binding!!.monthlyPrice.text = TextJoiner.join(
                                fragment.currency, " ",
                                DateFormatUtils.formatAmount(fragment.activeMembership!!.amount)
                            )
                            fragment.binding!!.monthlyPeriod.text = "/mo"
                            fragment.binding!!.monthlyDescription.text =
                                fragment.activeMembership!!.description
                            fragment.binding!!.monthlyBilled.text =
                                fragment.activeMembership!!.billedDescription
                        }
                        // upgrade_to_plus gets one argument, built as currency and whole price
                        // with no space, then benefits and footer on their own lines; toInt
                        // truncates, so currency "€" with minBasket 25.9 starts the text with
                        // "€25".
                        fragment.binding!!.garlatraPlusText.text = String.format(
                            fragment.baseActivity.getString(R.string.upgrade_to_plus), *arrayOf<Any?>(
                                StringBuilder().append(
                                    StringBuilder().append(fragment.currency).append(fragment.price.toInt()).toString()
                                )
                                    .append("\n")
                                    .append(data.garlatraPlusBenefits)
                                    .append("\n")
                                    .append(data.garlatraPlusFooter)
                                    .toString()
                            )
                        )
                        // Yearly is preselected and the button text refreshed before payment
                        // methods are requested, and any pending 3DS payment is resumed only after
                        // that.
                        fragment.selectYearlyPlan()
                        fragment.updateButtonText(false)
                        fragment.fetchPaymentMethods()
                        // The argument is present only when the fragment is opened to resume a 3DS
                        // payment; a null string stored under the key becomes the text "null"
                        // through toString.
                        if (fragment.arguments != null
                            && fragment.requireArguments().containsKey("tag_3ds_intent")
                        ) {
                            val paymentIntent =
                                fragment.requireArguments().getString("tag_3ds_intent").toString()
                            try {
                                // The synchronous Stripe call blocks the thread that delivers
                                // onChanged until the intent is fetched or one of the caught
                                // exceptions is thrown.
                                val retrievePaymentIntent: PaymentIntent? =
                                    fragment.stripe!!.retrievePaymentIntentSynchronous(paymentIntent)
                                // An intent that carries a lastPaymentError is passed on as an
                                // empty id, a clean intent as its id, and a null result as null.
                                val retrieveIntentId = if (retrievePaymentIntent?.lastPaymentError != null) {
                                    ""
                                } else {
                                    retrievePaymentIntent?.id
                                }
                                // processPayment receives whichever id was chosen above, so it
                                // sees three cases: a real id, an empty string or null.
                                fragment.processPayment(retrieveIntentId)
                            } catch (e: APIException) {
                                e.printStackTrace()
                            } catch (e: AuthenticationException) {
                                e.printStackTrace()
                            } catch (e: InvalidRequestException) {
                                e.printStackTrace()
                            } catch (e: APIConnectionException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The same ERROR handling repeats in every branch: dismiss loading, then pass
                    // code, title and message to the activity.
                    Status.ERROR -> {
                        fragment.baseActivity.dismissLoading()
                        fragment.baseActivity.handleError(it.code, it.title, it.message)
                    }
                    else -> {}
                }
            }
            1 -> {
                val it = value as ApiResult<*>
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity.dismissLoading()
                        val bmPaymentMethod = it.data!! as BMPaymentMethodBody
                        val savedMethods = bmPaymentMethod.paymentMethods
                        // "-1" marks that the previously selected method was not found in the new
                        // list; it changes only when an id matches.
                        var selectedMethodId = "-1"
                        // The list is cleared and refilled so it mirrors the latest server
                        // response; null paymentMethods leaves it empty.
                        fragment.membershipList!!.clear()
                        var defaultMethod: GarlatraPaymentMethod? = null
                        if (savedMethods != null) {
                            fragment.membershipList!!.addAll(savedMethods)
                            // defaultMethod ends as the last primary method. With no earlier
                            // selection, the first primary becomes selected and the marker stays
                            // "-1". For [A primary, B], A is picked, B fails the id match, and the
                            // check below sets A again.
                            for (paymentMethod in savedMethods) {
                                if (paymentMethod.isPrimary == true) {
                                    defaultMethod = paymentMethod
                                }
                                if (fragment.selectedPaymentMethod == null && paymentMethod.isPrimary == true) {
                                    fragment.selectedPaymentMethod = paymentMethod
                                } else if (fragment.selectedPaymentMethod != null) {
                                    if (fragment.selectedPaymentMethod!!.id == paymentMethod.id) {
                                        selectedMethodId = paymentMethod.id.toString()
                                    }
                                }
                            }
                        }
                        // A previous selection missing from the new list falls back to the last
                        // primary, which is null if no method is primary.
                        if (fragment.selectedPaymentMethod != null && selectedMethodId == "-1") {
                            fragment.selectedPaymentMethod = defaultMethod
                        }
                        // If no selection remains, the first listed method is used, so a non-empty
                        // list always ends with a selection.
                        if (fragment.selectedPaymentMethod == null && fragment.membershipList!!.size > 0) {
                            fragment.selectedPaymentMethod = fragment.membershipList!![0]
                        }
                        // The payment sheet receives the final selection before it is redrawn;
                        // both steps are skipped when no helper exists.
                        if (fragment.paymentSheetHelper != null) {
                            fragment.paymentSheetHelper!!.selectedPaymentMethod = fragment.selectedPaymentMethod
                        }
                        if (fragment.paymentSheetHelper != null) {
                            fragment.paymentSheetHelper!!.notifyDataSetChanged()
                        }
                        // The button is enabled only with at least one method and the terms box
                        // checked, and nothing here disables it; termsCheckBox is dereferenced
                        // with !!, so it throws if null once the earlier checks pass.
                        if (fragment.membershipList != null
                            && fragment.membershipList!!.size > 0
                            && fragment.continueButton != null
                            && fragment.termsCheckBox!!.isChecked
                        ) {
                            fragment.continueButton!!.isEnabled = true
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity.dismissLoading()
                        fragment.baseActivity.handleError(it.code, it.title, it.message)
                    }
                    else -> {}
                }
            }
            2 -> {
                val it = value as ApiResult<*>
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity.dismissLoading()
                        val become = it.data!! as BecomeMemberResponse
                        // requiresAction true starts authentication; false or null counts as
                        // completed membership.
                        if (become.requiresAction == true) {
                            // Without a non-empty paymentIntentUrl, a response that requires
                            // action does nothing beyond dismissing loading.
                            if (!TextUtils.isEmpty(become.paymentIntentUrl)) {
                                // The pending membership is serialized and stored before the
                                // Stripe call starts; with null prefs it is not stored, but
                                // retrieval still runs.
                                val membershipData = Gson().toJson(fragment.pendingAuthMembership)
                                val sharedPrefs = PreferencesHolder.prefs
                                if (sharedPrefs != null) {
                                    val editor = sharedPrefs.edit()
                                    editor.putString("user_last_3d_model_consumer_membership", membershipData)
                                    editor.apply()
                                }
                                val client = fragment.stripe
                                // paymentIntentUrl is passed as the intent's client secret, the
                                // result goes to a PaymentResultCallback bound to this fragment,
                                // and a null stripe client skips retrieval.
                                client?.retrievePaymentIntent(
                                    become.paymentIntentUrl!!, null, emptyList(),
                                    PaymentResultCallback(fragment)
                                )
                            }
                        } else {
                            // The new membership ID is written both to the in-memory user and,
                            // below, to the stored user JSON, so the two agree.
                            fragment.currentUser!!.userMembershipID = become.userMembershipID
                            val userId = become.userMembershipID
                            val gson = Gson()
                            val sharedPrefs = PreferencesHolder.prefs
                            val userJson =
                                sharedPrefs?.getString("user_data_consumer", null)
                            // Gson returns null for a null JSON string, so with no stored user the
                            // rewrite is skipped and only the in-memory user changes.
                            val newUser = gson.fromJson(userJson, User::class.java)
                            if (newUser != null) {
                                newUser.userMembershipID = userId
                                val json = Gson().toJson(newUser)
                                val sharedPrefs2 = PreferencesHolder.prefs
                                if (sharedPrefs2 != null) {
                                    val editor = sharedPrefs2.edit()
                                    editor.putString("user_data_consumer", json)
                                    editor.apply()
                                }
                            }
                            // Result code 50 is set with the activity's own intent only when the
                            // host is a MembershipActivity; other hosts get no result.
                            if (fragment.baseActivity is MembershipActivity) {
                                val membershipActivity = fragment.baseActivity as MembershipActivity
                                membershipActivity.setResult(50, membershipActivity.intent)
                            }
                            fragment.showPaymentDetails()
                            // The analytics label follows the plan type: "Start Plan" when
                            // monthly, "Start Free Trial" otherwise.
                            if (fragment.isMonthly) {
                                AnalyticsTracker.trackGarlatraPlusClick("Start Plan")
                            } else {
                                AnalyticsTracker.trackGarlatraPlusClick("Start Free Trial")
                            }
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity.dismissLoading()
                        fragment.baseActivity.handleError(it.code, it.title, it.message)
                        // On a failed become-member call the progress dialog is also hidden, if
                        // the fragment has one.
                        if (fragment.progressDialog != null) {
                            fragment.progressDialog!!.hide()
                        }
                    }
                    else -> {}
                }
            }
            3 -> {
                val it = value as ApiResult<*>
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity.dismissLoading()
                        // This branch reads no data; any success just shows the payment details.
                        fragment.showPaymentDetails()
                    }
                    Status.ERROR -> {
                        fragment.baseActivity.dismissLoading()
                        fragment.baseActivity.handleError(it.code, it.title, it.message)
                    }
                    else -> {}
                }
            }
            4 -> {
                val it = value as ApiResult<*>
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity.dismissLoading()
                        // The nullable cast accepts null data, and both null data and a null
                        // membership fall through to loadMemberships.
                        val data = it.data as UserMembershipBody?
                        if (data?.membership != null) {
                            // membership_details is formatted with the membership details text and
                            // start date, in that order.
                            fragment.binding!!.membershipDetailsText.text =
                                String.format(
                                    fragment.baseActivity.getString(R.string.membership_details), *arrayOf(
                                        data.membership!!.membershipDetails,
                                        data.membership!!.startDate
                                    )
                                )
                            fragment.binding!!.currentPlanLabel.visibility = View.GONE
                            // unusedIndex stores the membership length, and monthlyNote stays
                            // visible only when that length is 1.
                            fragment.unusedIndex = data.membership!!.months
                            if (fragment.unusedIndex != 1) {
                                fragment.binding!!.monthlyNote.visibility = View.GONE
                            }
                            // Only status code 6 makes statusBadge visible; any other code leaves
                            // its visibility unchanged.
                            if (data.membership!!.status == 6) {
                                fragment.binding!!.statusBadge.visibility = View.VISIBLE
                            }
                        } else {
                            // With no current membership the catalogue is loaded instead.
                            fragment.loadMemberships()
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity.dismissLoading()
                        fragment.baseActivity.handleError(it.code, it.title, it.message)
                    }
                    else -> {}
                }
            }
            else -> {
                // Any tag outside 0–4 lands here, including negative values.
                val it = value as ApiResult<*>
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity.dismissLoading()
                        // On success the payer_unpaid message is shown with false and a null
                        // fourth argument, and statusBadge is then hidden.
                        DialogHelper.showMessage(
                            fragment.baseActivity, fragment.baseActivity.getString(R.string.payer_unpaid), false, null
                        )
                        fragment.binding!!.statusBadge.visibility = View.GONE
                    }
                    Status.ERROR -> {
                        fragment.baseActivity.dismissLoading()
                        fragment.baseActivity.handleError(it.code, it.title, it.message)
                    }
                    else -> {}
                }
            }
        }
    }
}
