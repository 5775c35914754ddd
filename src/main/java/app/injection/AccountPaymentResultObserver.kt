/*
 * Updates the payment-methods screen from each ApiResult posted to an observed state, and kind
 * picks what the result carries: 0 a method list, 1 a saved method, 2 an edit, 3 a delete, and any
 * other value a setup intent. Every kind casts the value to ApiResult and acts only on SUCCESS or
 * ERROR, while other statuses do nothing. Errors dismiss the loading indicator and go to
 * handleError, and edit, delete and card-save errors are also sent to analytics. Kind 0 stores the
 * bad-banks link that kind 1's warning dialog reads later, so the link is set only after a method
 * list has loaded.
 */
package app.injection

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.result.ApiResult
import app.chat.callbacks.LinkClickableSpan
import app.chat.callbacks.SingleDialogButtonListener
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.ui.TextHelpers
import com.google.firebase.components.DispatchingCallback as l_2
import com.stripe.android.model.PaymentMethodCreateParams
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import ui.spans.LinkSpan

class AccountPaymentResultObserver(
    private val activity: AccountPaymentActivity,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                // A value that is not an ApiResult throws ClassCastException here, as it does in
                // every branch.
                val apiResult = obj as ApiResult<*>

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        // A null body stores a null link and skips the rest, so dismissing the
                        // loading indicator is the only visible change.
                        val bMPaymentMethodBody = apiResult.data as BMPaymentMethodBody?
                        activity.unusedString1 =
                            if (bMPaymentMethodBody != null) bMPaymentMethodBody.badBanksLink else null

                        if (bMPaymentMethodBody != null) {
                            val paymentMethods = bMPaymentMethodBody.paymentMethods
                            if (paymentMethods != null) {
                                // The label is hidden first, and only the primary-card check below
                                // can show it again.
                                activity.badBankLabel?.setVisibility(View.GONE)
                                // New methods are appended to the activity's list, and the list's
                                // size after adding decides the views: a size of 0 shows only the
                                // empty view, and 1 or more shows the list and the add-card
                                // button.
                                activity.paymentMethods.addAll(paymentMethods)

                                if (activity.paymentMethods.size == 0) {
                                    activity.recyclerView?.setVisibility(View.GONE)
                                    activity.addCardButton?.setVisibility(View.GONE)
                                    activity.emptyView?.setVisibility(View.VISIBLE)
                                } else {
                                    activity.recyclerView
                                        ?.setVisibility(View.VISIBLE)
                                    activity.addCardButton
                                        ?.setVisibility(View.VISIBLE)
                                    activity.emptyView?.setVisibility(View.GONE)
                                }

                                // The adapter is redrawn after the list has changed above.
                                activity.adapter?.notifyDataSetChanged()

                                // This tests the response's list, not the activity's accumulated
                                // one, so a response with no methods opens the payment method
                                // sheet with null even when older entries remain on screen.
                                if (paymentMethods.isEmpty()) {
                                    activity.showPaymentMethodSheet(null as GarlatraPaymentMethod?)
                                } else {
                                    // Only the first primary method is checked for a bad bank card.
                                    val n = paymentMethods.iterator()
                                    while (n.hasNext()) {
                                        val garlatraPaymentMethod =
                                            n.next() as GarlatraPaymentMethod
                                        // Boolean.valueOf(true).equals(x) holds only for a
                                        // non-null true, so a null or false flag skips the method.
                                        if (java.lang.Boolean.valueOf(true).equals(
                                                garlatraPaymentMethod.isPrimary
                                            )
                                        ) {
                                            if (java.lang.Boolean.valueOf(true).equals(
                                                    garlatraPaymentMethod.isBadBankCard
                                                )
                                            ) {
                                                val binding = activity.badBankLabel
                                                if (binding != null) {
                                                    binding.setVisibility(View.VISIBLE)
                                                    val textE = binding
                                                    val string =
                                                        activity.getString(R.string.this_is_a_bad_bank)
                                                    TextHelpers.setSpannedLinks(
                                                        activity,
                                                        textE,
                                                        string,
                                                        "!",
                                                        R.color.colorBlueDashed,
                                                        "Read more.",
                                                        LinkSpan(activity, 3)
                                                    )
                                                }
                                            }
                                            // The loop also stops when the primary method is not a
                                            // bad-bank card, so the label stays hidden in that
                                            // case.
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(
                            apiResult.code,
                            apiResult.message,
                            apiResult.details
                        )
                    }

                    else -> {}
                }
            }

            1 -> {
                val apiResult = obj as ApiResult<*>

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        val payload = apiResult.data
                        val garlatraPaymentMethod = payload as GarlatraPaymentMethod?

                        if (garlatraPaymentMethod != null && java.lang.Boolean.valueOf(true).equals(
                                garlatraPaymentMethod.isBadBankCard
                            )
                        ) {
                            // str is the badBanksLink stored by the last method-list success, or
                            // null if none has arrived or its body was null.
                            val str = activity.unusedString1
                            // The listener keeps the whole result and finishes the save only when
                            // the dialog's button fires, not here.
                            val eventCheckoutClickListener =
                                BadBankCardConfirmListener(activity, apiResult)
                            val dialogBuilder = DialogBuilder(activity)
                            val inflate = activity.getLayoutInflater()
                                .inflate(R.layout.dialog_storc, null)
                            dialogBuilder.setView(inflate)

                            // Both views come from dialog_storc, and the casts throw if either id
                            // is missing from that layout.
                            val textView = inflate.findViewById(R.id.bank_warning) as TextView
                            val textView2 = inflate.findViewById(R.id.huge) as TextView

                            // The warning text already in the layout goes through both helpers,
                            // and the second gets a LinkClickableSpan built from str for "Read
                            // more.".
                            TextHelpers.setSpannedLinks(
                                activity,
                                textView,
                                textView.getText().toString(),
                                null,
                                null,
                                "Read more.",
                                null
                            )

                            TextHelpers.setClickableText(
                                activity,
                                textView,
                                textView.getText().toString(),
                                "Read more.",
                                R.color.dark_orange_color,
                                true,
                                null,
                                LinkClickableSpan(0, activity, str)
                            )

                            // The dialog is shown before textView2 gets its listener, and a tap on
                            // textView2 runs the confirm listener through
                            // SingleDialogButtonListener with this dialog.
                            val create = dialogBuilder.create()
                            create.show()
                            textView2.setOnClickListener(
                                SingleDialogButtonListener(
                                    eventCheckoutClickListener,
                                    create,
                                    0
                                )
                            )
                        } else {
                            // A successful result must carry a payload: a null one also reaches
                            // this branch, and the !! throws NullPointerException.
                            activity.handleSavedMethod(payload!! as GarlatraPaymentMethod)
                        }
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()

                        // openedFrom picks the analytics label: 1020 first adds a "Membership"
                        // event, then the second check sends "Checkout" for 1010 and "Account" for
                        // any value other than 1010.
                        if (activity.openedFrom == 1020) {
                            AnalyticsTracker.trackAddPaymentCardError("Membership")
                        }

                        if (activity.openedFrom == 1010) {
                            AnalyticsTracker.trackAddPaymentCardError("Checkout")
                        } else {
                            AnalyticsTracker.trackAddPaymentCardError("Account")
                        }

                        activity.handleError(
                            apiResult.code,
                            apiResult.message,
                            apiResult.details
                        )
                    }

                    else -> {}
                }
            }

            2 -> {
                val apiResult = obj as ApiResult<*>

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        activity.dismissLoading()
                        // The method list is requested again after a successful change.
                        activity.loadPaymentMethods()

                        if (activity.openedFrom == 1020) {
                            AnalyticsTracker.trackEditPaymentMethod("Membership")
                        }

                        if (activity.openedFrom == 1010) {
                            AnalyticsTracker.trackEditPaymentMethod("Checkout")
                        } else {
                            AnalyticsTracker.trackEditPaymentMethod("Account")
                        }
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()

                        if (activity.openedFrom == 1020) {
                            AnalyticsTracker.trackEditPaymentError("Membership")
                        }

                        if (activity.openedFrom == 1010) {
                            AnalyticsTracker.trackEditPaymentError("Checkout")
                        } else {
                            AnalyticsTracker.trackEditPaymentError("Account")
                        }

                        activity.handleError(
                            apiResult.code, apiResult.message,
                            apiResult.details
                        )
                    }

                    else -> {}
                }
            }

            3 -> {
                val apiResult = obj as ApiResult<*>

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        activity.dismissLoading()
                        activity.loadPaymentMethods()

                        // unusedFlag becomes true only when the deleted id equals the id of the
                        // method the screen started with. For example, an initial "a" with a
                        // deleted "a" sets it, while a null initial method or another id leaves it
                        // unchanged.
                        val initialPaymentMethod = activity.initialPaymentMethod
                        if (initialPaymentMethod != null &&
                            initialPaymentMethod.id == activity.paymentMethodIdToDelete
                        ) {
                            activity.unusedFlag = true
                        }

                        if (activity.openedFrom == 1020) {
                            AnalyticsTracker.trackDeletePaymentMethod("Membership")
                        }

                        if (activity.openedFrom == 1010) {
                            AnalyticsTracker.trackDeletePaymentMethod("Checkout")
                        } else {
                            AnalyticsTracker.trackDeletePaymentMethod("Account")
                        }
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()

                        if (activity.openedFrom == 1020) {
                            AnalyticsTracker.trackDeletePaymentError("Membership")
                        }

                        if (activity.openedFrom == 1010) {
                            AnalyticsTracker.trackDeletePaymentError("Checkout")
                        } else {
                            AnalyticsTracker.trackDeletePaymentError("Account")
                        }

                        activity.handleError(
                            apiResult.code, apiResult.message,
                            apiResult.details
                        )
                    }

                    else -> {}
                }
            }

            else -> {
                val apiResult = obj as ApiResult<*>

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        // A null body stores a null client secret.
                        val setupIntentResponse = apiResult.data as SetupIntentResponse?
                        activity.setupIntentClientSecret =
                            if (setupIntentResponse != null)
                                setupIntentResponse.setupIntentSecret
                            else
                                null

                        try {
                            // The setup-intent callbacks later read unusedFlag1 as the new card's
                            // primary flag.
                            activity.unusedFlag1 = activity.unusedFlag2
                            // The card is read before the callback is registered and is passed
                            // into it, together with 7 and the activity.
                            val card: PaymentMethodCreateParams.Card? =
                                activity.cardWidget?.paymentMethodCard

                            activity.cardWidget?.setCardValidCallback(
                                l_2(
                                    7,
                                    card,
                                    activity
                                )
                            )
                        } catch (e: Exception) {
                            // Any exception here is printed and dropped, and this success path
                            // leaves the loading indicator as it is.
                            e.printStackTrace()
                        }
                    }

                    Status.ERROR -> {
                        activity.dismissLoading()
                        activity.handleError(
                            apiResult.code,
                            apiResult.message,
                            apiResult.details
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
