/*
 * Handles taps in ChristmasCompDialogFragment: the first two click types dismiss the fragment's
 * dialog, and any other value opens a fixed web page through TextHelpers with the fragment's
 * context.
 */
package app.quanomex

import android.view.View
import app.ui.TextHelpers

class ChristmasDialogClickListener
constructor(
        private val dialog: ChristmasCompDialogFragment,
        private val clickType: Int
) : View.OnClickListener {

    companion object {
        /**
         * Constant values used in [ChristmasDialogClickListener] to change the operation of [ChristmasDialogClickListener.onClick]
         */
        const val CLICK_GOT_TO_IT = 0
        const val CLICK_NOT_NOW = 1
        const val CLICK_FIND_OUT_MORE = 2

    }

    override fun onClick(v: View) {
        when (clickType) {
            CLICK_GOT_TO_IT, CLICK_NOT_NOW -> dialog.dialog?.dismiss()
            else -> dialog.context?.let {
                val url = "https://www.shop.example/christmas-stars-giveaway"
                TextHelpers.openInChrome(it, url)
            }
        }
    }

}
