/*
 * Gives the account details screen a no-argument callback in which invoke delegates to perform.
 * Code 0 opens a bottom sheet that lists activity.pendingItems under the log-out title, with an
 * ActionDispatcher code 0 as its button listener. Any other code opens the activity's date picker.
 */
package account.observers

import bottomsheet.BottomSheetBuilder
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import bottomsheet.BottomSheetListFragment

class AccountDetailsFunction0(
    private val activity: AccountDetailsActivity,
    private val action: Int
) : Function0<Unit> {
    fun perform() {
        when (action) {
            0 -> {
                val builder = BottomSheetBuilder(11, 0)
                val hint = activity.getString(R.string.title_log_out)
                builder.setTitle(hint)
                builder.setItems(activity.pendingItems)
                val dispatcher = ActionDispatcher(activity, 0)
                builder.setButtonClickListener(dispatcher)
                BottomSheetListFragment(builder).w(activity.supportFragmentManager, "BottomSheetListFragment")
            }
            else -> {
                val picker = activity.datePickerDialog
                // A null datePickerDialog makes the call do nothing.
                if (picker != null) {
                    picker.showDateView()
                }
            }
        }
    }

    override fun invoke() {
        perform()
    }
}
