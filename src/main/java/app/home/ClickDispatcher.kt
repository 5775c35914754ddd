package app.home

import android.view.View
import android.app.Activity
import android.app.Dialog
import app.observers.ViewUtils
import app.ui.adapters.ImageButtonViewHolder
import eu.garlatra.customer.views.customviews.CodeInput

/**
 * The click listeners of several views in one class; kind tells which view it serves:
 * 8 a home promotion's button does what a tap on its image does (MultiTypeAdapter);
 * 4 the back arrow of a screen's toolbar closes the screen (WebViewActivity);
 * 13 taps on a CodeInput put the focus and the keyboard on its hidden code field;
 * 12 the one button of a ConfirmDialog (app.login.bridge) closes it.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> (target as ImageButtonViewHolder).image.performClick()
            4 -> (target as Activity).finish()
            13 -> ViewUtils.focusAndShowKeyboard((target as CodeInput).editText)
            12 -> (target as Dialog).dismiss()
        }
    }
}
