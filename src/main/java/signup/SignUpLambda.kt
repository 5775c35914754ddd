/*
 * Runs one of two sign-up screen actions, chosen by type: 0 opens the activity's date picker if
 * one exists. Any other value lists activity.stateItems in a bottom sheet whose button clicks go
 * to an ActionDispatcher of type 2.
 */
package signup

import account.observers.ActionDispatcher
import bottomsheet.BottomSheetListFragment
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import bottomsheet.BottomSheetBuilder

class SignUpLambda(
    val activity: SignUpActivity,
    val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                activity.datePicker?.showDateView()
            }
            else -> {
                // Show the available countries in a bottom sheet list
                val builder = BottomSheetBuilder(11, 0)
                val title = activity.getString(2131951763)
                builder.setTitle(title)
                builder.setItems(activity.stateItems)
                val listener = ActionDispatcher(activity, 2)
                builder.buttonClickListener = listener
                val dialog = BottomSheetListFragment(builder)
                dialog.show(activity.supportFragmentManager, "BottomSheetListFragment")
            }
        }
    }
}
