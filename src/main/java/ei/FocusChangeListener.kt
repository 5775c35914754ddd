package ei

import android.view.View
import eu.garlatra.customer.views.customviews.CustomLargeInputView

/**
 * Keeps the input view's focus flag in step with its text field's focus.
 */
class FocusChangeListener(private val inputView: CustomLargeInputView) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        inputView.focus = hasFocus
    }
}
