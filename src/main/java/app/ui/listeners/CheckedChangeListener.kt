package app.ui.listeners

import android.view.View
import android.widget.CompoundButton
import app.membership.MembershipFragment
import app.signin.OptionsFragment
import app.checkout.schedule.DeliveryScheduleSheet

// Shared checked-change listener; kind selects which screen's handler runs.
class CheckedChangeListener(val target: Any, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * The kind value picks one branch: 3 options, 4 the delivery schedule sheet's early delivery,
     * any other value the membership sheet's terms. A target of the wrong type for its
     * kind throws ClassCastException.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            3 -> (target as OptionsFragment).isOptionChecked = isChecked

            4 -> (target as DeliveryScheduleSheet).isCheckboxChecked = isChecked

            else -> {
                val sheet = target as MembershipFragment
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
