/*
 * Handles the toolbar back button. Both mode values call openMessenger on the given ToolbarBack,
 * so the mode does not change what a click does.
 */
package app.checkout.ui

import android.view.View
import eu.garlatra.customer.views.customviews.ToolbarBack

class ToolbarBackListener(val toolbar: ToolbarBack, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val object1: ToolbarBack = toolbar
                object1.openMessenger()
            }
            else -> {
                val object1: ToolbarBack = toolbar
                object1.openMessenger()
            }

        }
    }
}
