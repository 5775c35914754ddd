package phoneverification

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnFailureListener
import com.stripe.android.view.CardValidCallback
import db.SimpleCallback
import e4.ActionListener
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import io.sentry.B0_2
import io.sentry.C0_2
import io.sentry.K_2
import io.sentry.SentryLevel
import io.sentry.n_2
import io.sentry.q_2
import io.sentry.android.core.H_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.util.a_2
import io.sentry.util.c_2
import app.databinding.CheckoutBinding
import app.databinding.SignUpBinding
import app.databinding.ToolbarLayoutBinding
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt
import ie.FragmentTypeC
import app.prinelin.WalletFragment
import app.prinelin.AttachedContextLambda
import app.fragments.OffersFragment
import app.fragments.OffersViewModel
import app.observers.ViewUtils
import app.payment.card.PaymentMethodDialogFragment
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * One adapter serves many unrelated callbacks, and kind picks which cast of target each method
 * uses. A kind that does not match the interface being called fails with ClassCastException.
 */
class TaggedCallback(
    val target: Any,
    val kind: Int,
) : SimpleCallback,
    OnFailureListener,
    CardValidCallback,
    ActionListener,
    a_2,
    C0_2,
    c_2,
    EventListener.Factory {

    override fun onRefresh() {
        when (kind) {
            5 -> (target as FragmentTypeC).reloadItems()
            6 -> {
                val fragment = target as WalletFragment
                // When offline, only the refresh spinner is stopped, so it does not keep spinning
                // with no load running.
                if (ViewUtils.isNetworkAvailable(fragment.requireContext())) {
                    fragment.runWhenAttached(AttachedContextLambda(fragment, 0))
                } else {
                    (fragment.binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                }
            }
            else -> ((target as OffersFragment).viewModel.value as OffersViewModel).loadGroceryOffers()
        }
    }

    override fun clearInput() {
        when (kind) {
            0 -> {
                val binding = target as CheckoutBinding
                // Clearing is skipped when the field is already empty, which avoids a needless
                // text change.
                if ((binding.clearableInput as CustomTextInputEditText).getInputText().length > 0) {
                    (binding.clearableInput as CustomTextInputEditText).setInputText("")
                }
            }
            2 -> {
                val binding = target as SignUpBinding
                if ((binding.clearableInput as CustomTextInputEditText).getInputText().length > 0) {
                    (binding.clearableInput as CustomTextInputEditText).setInputText("")
                }
            }
            3 -> {
                val card = target as CustomHowSendGiftCard
                // The gift card field is cleared only while input is enabled, and a missing
                // binding skips the call.
                if (card.isInputEnabled) {
                    (card.binding?.tabsView as CustomTextInputEditText?)?.setInputText("")
                    (card.binding?.tabsView as CustomTextInputEditText?)?.getInput()
                }
            }
            else -> {
                val binding = target as ToolbarLayoutBinding
                if ((binding.tabsView as CustomTextInputEditText).getInputText().length > 0) {
                    (binding.tabsView as CustomTextInputEditText).setInputText("")
                }
            }
        }
    }

    override fun onInputChanged(valid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        val frag = target as PaymentMethodDialogFragment
        // A valid card clears all field errors and skips the invalid-field lookup.
        if (valid) {
            frag.clearErrors()
            return
        }
        // Only the first invalid field is looked at
        val iterator = invalidFields.iterator()
        if (iterator.hasNext()) {
            when (iterator.next()) {
                CardValidCallback.Fields.Number -> frag.getString(R.string.stripe_invalid_number)
                CardValidCallback.Fields.Expiry -> frag.getString(R.string.stripe_invalid_expiry)
                CardValidCallback.Fields.Cvc -> frag.getString(R.string.stripe_invalid_cvc)
                else -> {}
            }
        }
    }

    override fun create(call: Call): EventListener =
        _UtilJvmKt.b(target as EventListener, call)

    override fun onFailure(e: Exception) {
        (target as TalbeNoActivity).onRatingRequestFailed()
    }

    /**
     * Kind 12 stores the scope's d in the shared reference, kind 14 records a start time once, and
     * any other kind registers a gesture-related callback on the scope.
     */
    override fun j(scope: K_2) {
        when (kind) {
            12 -> (target as AtomicReference<Any?>).set((scope as B0_2).d)
            14 -> {
                val holder = target as H_2
                // A value of 0 means unset, so only the first scope that has a transaction date
                // writes it and later calls leave it unchanged.
                if (holder.a.get() == 0L) {
                    val transaction = (scope as B0_2).l
                    if (transaction != null) {
                        if ((transaction.a?.clone() as Date?) != null) {
                            holder.a.set((transaction.a?.clone() as Date?)!!.time)
                        }
                    }
                }
            }
            else -> {
                val tracker = target as io.sentry.android.core.internal.gestures.e_2
                (scope as B0_2).c(com.google.firebase.components.l_2(19, tracker, scope))
            }
        }
    }

    // Reports whether the startup crash marker file existed, deleting it if so
    override fun c(): Any {
        val options = target as SentryAndroidOptions
        val outboxPath = options.outboxPath
        var exists = false
        // With no outbox path nothing can be checked, so the result is false.
        if (outboxPath == null) {
            options.logger.j(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist")
        } else {
            val file = File(outboxPath, "startup_crash")
            try {
                val markerExists = file.exists()
                // A marker that cannot be deleted is still reported as present, and the failure is
                // only logged.
                if (markerExists && !file.delete()) {
                    options.logger.j(
                        SentryLevel.ERROR,
                        "Failed to delete the startup crash marker file. %s.",
                        file.absolutePath
                    )
                }
                // This is false when the file check throws, so a read error is reported as no
                // marker.
                exists = markerExists
            } catch (e: Throwable) {
                options.logger.e(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", e)
            }
        }
        return exists
    }

    override fun b(o: Any?) {
        when (kind) {
            10 -> {
                val sender = target as q_2
                val flushable = o as io.sentry.hints.f_2
                // When d() returns false the wait timed out, and this only logs a warning without
                // retrying.
                if (!flushable.d()) {
                    sender.g.j(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
                }
            }
            else -> {
                val transport = target as io.sentry.transport.d_2
                val enqueued = o as n_2
                // Adds f to the i collection of the enqueued item before logging, so the item is
                // recorded before the debug message.
                enqueued.i.add(enqueued.f)
                transport.c.logger.j(SentryLevel.DEBUG, "Envelope enqueued")
            }
        }
    }
}
