package app.ui.listeners

import alerts.MessageUtils
import android.view.View
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import app.databinding.CheckoutLayoutBinding
import app.membership.MembershipFragment
import app.signin.OptionsFragment
import app.payment.card.PaymentMethodDialogFragment
import app.checkout.schedule.DeliveryScheduleSheet

// Shared checked-change listener; kind selects which screen's handler runs.
class CheckedChangeListener(val target: Any, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * The kind value picks one branch: 0 chip, 1 checkout hint, 2 payment dialog, 3 options, 4
     * membership, any other value the delivery schedule sheet. A target of the wrong type for its
     * kind throws ClassCastException.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as Chip).w?.onCheckedChanged(buttonView, isChecked)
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

            3 -> (target as OptionsFragment).isOptionChecked = isChecked

            4 -> (target as MembershipFragment).isCheckboxChecked = isChecked

            else -> {
                val sheet = target as DeliveryScheduleSheet
                val list = sheet.items
                // The confirm view follows the checkbox only when the sheet has at least one item;
                // with a null or empty list it is forced off.
                if (list != null && list.size > 0) {
                    val view = sheet.confirmView
                    if (view != null) {
                        view.isEnabled = isChecked
                        return
                    }
                }
                // Reached on an empty list or a null confirm view; in the null case this throws
                // NullPointerException.
                sheet.confirmView!!.isEnabled = false
            }
        }
    }
}
