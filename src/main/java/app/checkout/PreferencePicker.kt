package app.checkout

import app.checkout.ui.PickerState
import app.databinding.ActivityCheckoutBinding
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/**
 * Where a confirmed preference row goes: kind 0 the delivery preference, any other the
 * substitution preference (PreferenceClickListener writes it).
 */
class PreferencePicker(
    val activity: CheckoutActivity,
    val binding: ActivityCheckoutBinding,
    val kind: Int,
) : PickerState

/** The name CheckoutObserver builds it under. */
typealias PreferencePickerListener = PreferencePicker
