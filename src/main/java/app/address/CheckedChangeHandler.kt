/*
 * Reacts to checkbox and switch changes, and the kind code picks one of three behaviours, each
 * casting context and target to the types it needs. Kind 0, on the address form, turns the extra
 * checkbox back on and shows a dialog about the primary destination. Kind 1, on the preferences
 * screen, reveals the list when switched on and, outside first launch, sends the paperless choice
 * in the background and logs a click. Any other kind updates a gift-card recipient section, shows
 * or hides its recipient fields, and, when the section has a listener, rearranges the purchase
 * form and revalidates it.
 */
package app.address

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.DialogHelper
import app.dispatch.DispatcherProvider as DispatcherPool
import launcher.CoroutineLauncher
import app.databinding.AccountFormBinding
import bindings.PreferencesBinding as SettingsBinding
import app.paperless.PaperlessResultCallback
import app.ui.TextHelpers
import app.coroutines.CreateVoucherFlow as UpdateDigitalVouchersTask
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.requestBody.DigitalVouchersRequestBody
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import eu.garlatra.customer.views.customviews.giftCard.CustomWhoIsEGiftSection
import giftcard.ui.GiftCardQuantityWatcher

/**
 * The target must match the kind: the address form binding for 0, the preferences binding for 1,
 * and the recipient section otherwise. A mismatch throws ClassCastException when the cast runs.
 */
class CheckedChangeHandler(
    val kind: Int,
    val context: Context,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        when (kind) {
            0 -> {
                val binding = target as AccountFormBinding
                val host = context as AddressAddActivity
                (binding.extra as CustomCheckbox).checkbox.isChecked = true
                DialogHelper.showDialog(
                    host,
                    host.getString(R.string.address_error_primary_destination),
                    null,
                    "OK",
                    null,
                    null,
                )
            }
            1 -> {
                val binding = target as SettingsBinding
                val activity = context as PreferencesActivity
                binding.apply {
                    // Only switching on changes visibility. Switching off leaves the three views
                    // as they are.
                    if (isChecked) {
                        itemThree.visibility = View.GONE
                        titleText.visibility = View.GONE
                        listLayout.visibility = View.VISIBLE
                    }
                    // On first launch, no request is sent and no analytics event is recorded.
                    if (!activity.isFirstLaunch) {
                        val mPreferencesViewModel = activity.getViewModel()
                        // The request carries the switch state, so both on and off are sent.
                        val requestBody = DigitalVouchersRequestBody(isChecked)
                        val onResult = PaperlessResultCallback(mPreferencesViewModel, 3)
                        val useCase = mPreferencesViewModel.checkoutUseCase
                        // Send the paperless preference in the background
                        useCase.job = CoroutineLauncher.launch(
                            CoroutineScope(DispatcherPool.io),
                            null,
                            null,
                            UpdateDigitalVouchersTask(useCase, requestBody, onResult, null),
                            3,
                        )
                        AnalyticsTracker.trackPreferencesClick("paperless on")
                    }
                }
            }
            else -> {
                val section = target as CustomWhoIsEGiftSection
                // The section's own flag mirrors the switch. The keyboard is hidden and focus
                // cleared before the layout changes.
                section.checked = isChecked
                buttonView?.let { TextHelpers.hideKeyboard(context, it) }
                section.clearFocus()

                // Checked means buying for oneself, so the recipient name and contact inputs are
                // hidden. Unchecked shows them again.
                if (isChecked) {
                    AnalyticsTracker.trackGcBuyingClick("Myself")
                    section.binding?.recipientNameInput?.visibility = View.GONE
                    section.binding?.recipientContactInput?.visibility = View.GONE
                } else {
                    AnalyticsTracker.trackGcBuyingClick("Someone Else")
                    section.binding?.recipientNameInput?.visibility = View.VISIBLE
                    section.binding?.recipientContactInput?.visibility = View.VISIBLE
                }

                // Without a listener, handling stops once the section itself is updated.
                val listener = section.onCustomCheckedChangeListener ?: return
                // The listener is assumed to be a GiftCardQuantityWatcher, and any other type
                // makes this cast throw.
                val watcher = listener as GiftCardQuantityWatcher
                val form = watcher.binding
                (form.recipientInput as CustomHowSendGiftCard).binding?.extraObject?.clearFocus()
                val tabSelector = form.tabSelector
                val recipientParent = form.recipientInput
                val fragment = watcher.fragment
                if (isChecked) {
                    (tabSelector as LinearLayout).visibility = View.VISIBLE
                    (recipientParent as CustomHowSendGiftCard).apply {
                        setOptionsVisible(false)
                        loadUserPhone()
                        val basket = fragment.mGiftCardActivity.basketItems
                        if (basket.isNotEmpty() && TextHelpers.isValidEmail(basket[0].recipientNameContactInfo)) {
                            setRecipientEmail(basket[0].recipientNameContactInfo)
                        }
                    }
                } else {
                    (tabSelector as LinearLayout).visibility = View.GONE
                    (recipientParent as CustomHowSendGiftCard).apply {
                        // When buying for someone else, the options return, the first country is
                        // selected and any prefilled email is cleared.
                        setOptionsVisible(true)
                        selectFirstCountry()
                        setRecipientEmail("")
                    }
                }
                // Validation runs after either branch, so it sees the form's new visibility and
                // values.
                fragment.validateForm()
            }
        }
    }
}
