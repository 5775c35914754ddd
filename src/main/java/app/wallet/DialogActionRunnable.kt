/*
 * Runnable that, for action 0, hides the wallet hint view (8 is View.GONE), and for any other
 * action simulates a tap on the action button.
 */
package app.wallet

import app.databinding.FragmentWalletBinding

/**
 * Runnables for PrineLinFragment.
 */
class DialogActionRunnable(val binding: FragmentWalletBinding, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                binding.hintView.visibility = 8
            }
            else -> {
                binding.actionButton.performClick()
            }
        }
    }
}
