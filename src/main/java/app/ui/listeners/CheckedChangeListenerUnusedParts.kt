// Unused app parts of the merged class CheckedChangeListener (CheckedChangeListener.kt), moved out of it verbatim:
// kind 1 (a checkout hint) and kind 2 (a primary payment method's checkbox) are constructed nowhere and read members
// that exist nowhere (CheckoutLayoutBinding.hintView, PaymentMethodDialogFragment.primaryCheckbox, alerts.MessageUtils;
// PaymentMethodDialogFragment handles its checkbox with its own lambda). This file is not compiled
// (src/build/excluded.txt).

import alerts.MessageUtils
import app.databinding.CheckoutLayoutBinding
import app.payment.card.PaymentMethodDialogFragment

// --- kinds 1 and 2 of CheckedChangeListener.onCheckedChanged
            1 -> (target as CheckoutLayoutBinding).hintView.visibility = View.GONE

            2 -> {
                val fragment = target as PaymentMethodDialogFragment
                val method = fragment.paymentMethod
                // Unchecking a primary method shows a message and re-checks the box, so a primary
                // method cannot be left unchecked from here.
                if (method != null && method.isPrimary == true && !isChecked) {
                    MessageUtils.showMessage(
                        fragment.hostActivity,
                        fragment.getString(2131952950),
                        true,
                        null
                    )
                    // A primary payment method stays checked
                    fragment.primaryCheckbox?.checkbox?.isChecked = true
                }
            }
