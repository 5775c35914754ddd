/*
 * Runnable that runs one of three jobs on a wallet fragment, chosen by action. It can preselect a
 * voucher or gift card from the fragment's pending numbers, show a full-card dialog, or refresh
 * the sticker card. To preselect, it clicks the matching tab and then posts a
 * SpinnerSelectRunnable to the main looper, so the selection is set in a later message. The
 * sticker paths read a scanned count stored as a string in preferences and test it against cards
 * of 8.
 */
package app.wallet

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import accountaddress.callbacks.AddressActionHandler
import app.databinding.FragmentWalletBinding
import app.chat.callbacks.DialogHelper
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Voucher
import prefs.PreferencesHolder

/**
 * Runnables for PrineLinFragment:
 * 0 - preselect the requested voucher or gift card
 * 1 - show the dialog for a full sticker card
 * else - update the stickers
 */
class VoucherSelectRunnable(val fragment: PrineLinFragment, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val binding: FragmentWalletBinding = fragment.binding!!
                // A pending redirect takes precedence over any voucher or gift card preselection.
                if (fragment.redirectPending) {
                    fragment.redirect()
                } else if (fragment.voucherNumber != null) {
                    // Voucher types other than 5 and 9 are looked up only among shop-and-save
                    // vouchers; the loop returns on the first match, and with no match the method
                    // returns without checking reward vouchers.
                    if (fragment.voucherType != 5 && fragment.voucherType != 9) {
                        val vouchers = fragment.shopAndSaveVouchers
                        val size = vouchers.size
                        for (i in 0 until size) {
                            // Each list element must be a Voucher, otherwise the cast throws.
                            val voucher = vouchers[i] as Voucher
                            if (voucher.voucherNumber == fragment.voucherNumber) {
                                binding.shopAndSaveTab.performClick()
                                Handler(Looper.getMainLooper()).postDelayed(SpinnerSelectRunnable(binding, i, 1), 100L)
                                return
                            }
                        }
                        return
                    }
                    val vouchers = fragment.rewardVouchers
                    val size = vouchers.size
                    // This loop does not stop at the first match, so every matching reward voucher
                    // clicks the tab and posts its own selection.
                    for (i in 0 until size) {
                        val voucher = vouchers[i] as Voucher
                        if (voucher.voucherNumber == fragment.voucherNumber) {
                            binding.rewardVoucherTab.performClick()
                            Handler(Looper.getMainLooper()).postDelayed(SpinnerSelectRunnable(binding, i, 0), 100L)
                        }
                    }
                } else if (fragment.giftCardNumber != null) {
                    val giftCards = fragment.giftCards
                    val size = giftCards.size
                    for (i in 0 until size) {
                        val giftCard = giftCards[i] as GiftCard
                        if (giftCard.number == fragment.giftCardNumber) {
                            binding.giftCardTab.performClick()
                            Handler(Looper.getMainLooper()).postDelayed(SpinnerSelectRunnable(binding, i, 2), 100L)
                        }
                    }
                }
            }
            1 -> {
                val binding: FragmentWalletBinding = fragment.binding!!
                val count: String? = PreferencesHolder.prefs?.getString("tag_scanned_stickers_count", "0")
                // PreferencesHolder.prefs must be set, or the null count fails the !! check, and a
                // stored value that is not an integer makes toInt throw. The division excludes
                // counts below 8, so 0 never opens the dialog.
                if (count!!.toInt() / 8 > 0) {
                    val count2: String? = PreferencesHolder.prefs?.getString("tag_scanned_stickers_count", "0")
                    // a full card is reached on every multiple of 8 scanned stickers
                    if (count2!!.toInt() % 8 == 0) {
                        // For example, 16 passes both checks and fills the card to 8 before the
                        // dialog shows, while 12 gives 1 and then remainder 4, so nothing happens.
                        binding.stickerCard.setProgress(8, true)
                        val activity: FragmentActivity = fragment.requireActivity()
                        val resources: Resources = fragment.resources
                        DialogHelper.showDialog(
                            activity,
                            androidx.core.content.res.ResourcesCompat.getDrawable(resources, 2131231455, null),
                            true,
                            fragment.getString(2131952629),
                            null,
                            fragment.getString(2131952922),
                            false,
                            false,
                            AddressActionHandler(2, binding, fragment)
                        )
                    }
                }
            }
            else -> {
                val count: String? = PreferencesHolder.prefs?.getString("tag_scanned_stickers_count", "0")
                // Stickers are refreshed only when the count is not a multiple of 8, so counts
                // such as 0 or 16 leave the card unchanged.
                if (count!!.toInt() % 8 != 0) {
                    fragment.updateStickers(true)
                }
            }
        }
    }
}
