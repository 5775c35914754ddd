/*
 * Runnable that sets one wallet picker's selection to the given index: action 0 targets the reward
 * voucher picker, 1 the shop-and-save picker, and any other value the gift card picker.
 */
package app.wallet

import app.databinding.FragmentWalletBinding

/**
 * Runnables for PrineLinFragment.
 */
class SpinnerSelectRunnable(val binding: FragmentWalletBinding, val index: Int, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                binding.rewardVoucherPicker.setSelectedItem(index)
            }
            1 -> {
                binding.shopAndSaveVoucherPicker.setSelectedItem(index)
            }
            else -> {
                binding.giftCardPicker.setSelectedItem(index)
            }
        }
    }
}
