/*
 * Click listener that flips the checked state of the bound custom checkbox. Both branches of the
 * kind switch invert isChecked on the same checkbox.
 */
package app.checkout.ui

import android.view.View
import android.widget.CheckBox
import app.databinding.ViewCustomCheckboxBinding

class CheckboxToggleListener(private val holder: ViewCustomCheckboxBinding,
                             private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> with(holder.checkboxCustom) {
                isChecked = !isChecked
            }
            else -> with(holder.checkboxCustom) {
                isChecked = !isChecked
            }
        }
    }
}
