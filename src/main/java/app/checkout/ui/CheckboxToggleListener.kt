package app.checkout.ui

import android.view.View
import android.widget.CheckBox
import app.databinding.ToolbarSwitchBinding

/**
 * Both kinds flip the same CheckBox; a second view that is not a CheckBox throws.
 */
class CheckboxToggleListener(private val holder: ToolbarSwitchBinding,
                             private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> with(holder.second as CheckBox) {
                isChecked = !isChecked
            }
            else -> with(holder.second as CheckBox) {
                isChecked = !isChecked
            }
        }
    }
}
