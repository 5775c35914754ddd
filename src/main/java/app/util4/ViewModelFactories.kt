/*
 * Binds a voucher to its list row, checks a stored user's age against a restriction, converts dp
 * to pixels and decides whether a voucher is active. bindVoucherHolder runs in a fixed order. It
 * sets click handling from isVoucherActive, then fills a status line, then shows one of three
 * layouts by voucher type. The status line reads "eligible soon" if that applies, otherwise a
 * not-yet-eligible date or an expiry countdown. Every method reads today's date from
 * LocalDate.now() separately, so results depend on when they are called. verifyDateOfBirth reads
 * user JSON that is shared through PreferencesHolder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util4

import app.chat.callbacks.DialogHelper
import app.chat.callbacks.TextInputConfirmListener
import android.view.View.OnClickListener as VoucherClickListener
import app.model.DateRange
import app.vouchers.VoucherType
import app.observers.ViewUtils
import prefs.PreferencesHolder
import app.ui.DateFormatUtils
import app.ui.TextHelpers
import app.vouchers.VoucherViewHolder

import android.content.Context
import android.widget.TextView
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat


import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

import kotlin.jvm.functions.Function1


abstract class ViewModelFactories {

    companion object {
        /**
         * Overwrites the row's listener, status text and colour, card alpha and layout visibility
         * on every call, so a holder bound earlier for another voucher keeps none of that
         * voucher's state.
         */
        @JvmStatic
        fun bindVoucherHolder(context: Context, holder: VoucherViewHolder, voucher: Voucher, onClickListener: VoucherClickListener) {
            val isActive = isVoucherActive(voucher)
            if (!isActive) {
                // Clearing with null matters when the same holder was earlier bound to an active
                // voucher; otherwise its old listener would stay attached.
                holder.itemView.setOnClickListener(null)
            } else {
                holder.itemView.setOnClickListener(onClickListener)
                ViewUtils.addClickEffect(holder.itemView)
            }
            // Set when the "eligible soon" status is shown; it makes the method skip the whole
            // second status block below.
            var eligibleSoon = false
            if (TextHelpers.voucherTypeOf(voucher.voucherType) != VoucherType.RewardVoucher) {
                // Days from today to the eligible date, so a voucher eligible in 2 days gives 2,
                // falls in the 1 to 2 window, gets the soon text and a card dimmed to 0.3. Reward
                // vouchers never take this path.
                val daysUntilEligible = ChronoUnit.DAYS.between(LocalDate.now(), voucher.localDateEligible).toInt()
                if (1 <= daysUntilEligible && daysUntilEligible < 3) {
                    holder.statusText.setText(context.getString(2131952543))
                    holder.statusText.setVisibility(View.VISIBLE)
                    val alphaColor = context.getColor(2131100946)
                    holder.statusText.setTextColor(alphaColor)
                    holder.cardContent.setAlpha(0.3f)
                    eligibleSoon = true
                }
            }
            if (!eligibleSoon) {
                // The branch is chosen by the value d_2.l returns for the eligible date: above 2
                // shows a not-yet-eligible date, otherwise the expiry status.
                if (com.bumptech.glide.d_2.l(voucher.localDateEligible) > 2) {
                    val sVar = context.getString(2131953178) + " "
                    holder.statusText.setVisibility(View.VISIBLE)
                    val textView = holder.statusText
                    val eligibleDate = voucher.eligibleDate
                    // Parses the raw eligibleDate string, not localDateEligible; on a
                    // ParseException the stack trace is printed and formattedDate stays null.
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss")
                    var formattedDate: String? = null
                    try {
                        val date = format.parse(eligibleDate)!!
                        // Reformats to day number plus short English month name because Locale.US
                        // is fixed.
                        formattedDate = SimpleDateFormat("dd MMM", Locale.US).format(date)
                    } catch(e: ParseException) {
                        e.printStackTrace()
                    }
                    textView.setText(sVar + formattedDate)
                    val alphaColor = context.getColor(2131099703)
                    holder.statusText.setTextColor(alphaColor)
                    holder.cardContent.setAlpha(0.3f)
                } else {
                    val sVar = context.getString(2131953179) + " "
                    holder.statusText.setVisibility(View.VISIBLE)
                    // Restores full opacity, since a reused holder may have been dimmed to 0.3 by
                    // an earlier bind.
                    holder.cardContent.setAlpha(1f)
                    // The ordinal of the value d_2.m returns for the expiry date picks the text;
                    // ordinals 0 to 6 are handled and any other throws
                    // NoWhenBranchMatchedException.
                    val ordinal = com.bumptech.glide.d_2.m(voucher.localDateExpire).ordinal
                    val textView = holder.statusText
                    val eligibleDate: String = when(ordinal) {
                        0 -> {
                            context.getString(2131953973)
                        }
                        1 -> {
                            sVar + context.getString(2131953975)
                        }
                        2 -> {
                            sVar + context.getString(2131953976)
                        }
                        3, 4 -> {
                            // Uses the full weekday name in UK English, independent of the device
                            // locale.
                            val dayName = voucher.localDateExpire.dayOfWeek?.getDisplayName(TextStyle.FULL, Locale.UK)
                            sVar + dayName
                        }
                        5, 6 -> {
                            // In ordinals 5 and 6, return vouchers hide the status line while
                            // other types show it; the text is still built and set.
                            if (TextHelpers.voucherTypeOf(voucher.voucherType) == VoucherType.ReturnVoucher) {
                                textView.visibility = View.GONE
                            } else {
                                textView.visibility = View.VISIBLE
                            }
                            val daysLeftString = context.getString(2131953974, com.bumptech.glide.d_2.l(voucher.localDateExpire))
                            sVar + "in " + daysLeftString
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    textView.setText(eligibleDate)
                    val isActiveNow = isVoucherActive(voucher)
                    val color = ContextCompat.getColor(context, 2131099703)
                    holder.expiryText.setTextColor(color)
                    val dateExpire = voucher.localDateExpire
                    // Buckets days to expiry with the same bounds as isVoucherActive, 2..6 and
                    // 7..30 being 2..<7 and 7..<31; for example days = 1 gives TOMORROW.
                    val days = ChronoUnit.DAYS.between(LocalDate.now(), dateExpire).toInt()
                    val eligibleDate2 = when {
                        days < 0 -> {
                            DateRange.EXPIRED
                        }
                        days == 0 -> {
                            DateRange.TODAY
                        }
                        days == 1 -> {
                            DateRange.TOMORROW
                        }
                        days in 2..6 -> {
                            DateRange.WITHIN_WEEK
                        }
                        days in 7..30 -> {
                            DateRange.WITHIN_MONTH
                        }
                        else -> {
                            DateRange.GREATER_THAN_MONTH
                        }
                    }
                    // The highlight colour is used only when the voucher is active and expires
                    // today or tomorrow; every other case gets the same colour as the expiry text.
                    if (!isActiveNow || eligibleDate2 != DateRange.TODAY && eligibleDate2 != DateRange.TOMORROW) {
                        textView.setTextColor(color)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099811))
                    }
                }
            }
            // Each type branch makes exactly one of standardLayout, rewardLayout and returnLayout
            // visible and hides the others; returnValueText is visible only for return vouchers.
            val isReward2 = TextHelpers.voucherTypeOf(voucher.voucherType) == VoucherType.RewardVoucher
            if (isReward2) {
                holder.standardLayout.setVisibility(View.GONE)
                holder.returnValueText.setVisibility(View.GONE)
                holder.rewardLayout.setVisibility(View.VISIBLE)
                holder.returnLayout.setVisibility(View.GONE)
                // Reward rows show only the value, an expiry line and a fixed subtitle;
                // voucherSpend is not shown.
                val rewardValue = DateFormatUtils.formatAmount(voucher.voucherValue, 0)
                holder.rewardValueText.setText(rewardValue)
                val expiryDate = voucher.localDateExpire
                val formattedDate = TextHelpers.formatExpiryDate(expiryDate)
                val expiryString = context.getString(2131953482, formattedDate)
                holder.expiryText.setText(expiryString)
                val rewardSubtitle = context.getString(2131953164)
                holder.descriptionText.setText(rewardSubtitle)
            } else {
                val isReturn2 = TextHelpers.voucherTypeOf(voucher.voucherType) == VoucherType.ReturnVoucher
                if (isReturn2) {
                    holder.returnValueText.setVisibility(View.VISIBLE)
                    holder.standardLayout.setVisibility(View.GONE)
                    holder.rewardLayout.setVisibility(View.GONE)
                    val refundValue = DateFormatUtils.formatAmount(voucher.voucherValue, 0)
                    holder.returnValueText.setText(refundValue)
                    val returnedText = context.getString(2131953036)
                    holder.descriptionText.setText(returnedText)
                    holder.returnLayout.setVisibility(View.VISIBLE)
                    val expiryDate = voucher.localDateExpire
                    val formattedDate = TextHelpers.formatExpiryDate(expiryDate)
                    val expiryString = context.getString(2131953482, formattedDate)
                    holder.expiryText.setText(expiryString)
                } else {
                    // Standard rows show value and spend, and their description holds the eligible
                    // and expiry dates in short form.
                    holder.standardLayout.setVisibility(View.VISIBLE)
                    holder.rewardLayout.setVisibility(View.GONE)
                    holder.returnValueText.setVisibility(View.GONE)
                    holder.returnLayout.setVisibility(View.GONE)
                    val value = DateFormatUtils.formatAmount(voucher.voucherValue, 0)
                    val spend = DateFormatUtils.formatAmount(voucher.voucherSpend, 0)
                    val expiryString2 = context.getString(2131953124)
                    holder.expiryText.setText(expiryString2)
                    holder.valueText.setText(value)
                    holder.spendText.setText(spend)
                    val dateMessage = context.getString(2131953972, TextHelpers.formatShortDate(voucher.localDateEligible), TextHelpers.formatShortDate(voucher.localDateExpire))
                    holder.descriptionText.setText(dateMessage)
                }
            }
        }
        
        /**
         * Returns true when the action may go on. restriction null or 0 always passes. A missing
         * date of birth opens the dialog, with listener wrapped, and returns false. A user younger
         * than the restriction gets a toast and false.
         */
        @JvmStatic
        fun verifyDateOfBirth(context: Context, restriction: Int?, listener: (TextView) -> Unit): Boolean {
            val gson = com.google.gson.Gson()
            val preferences = PreferencesHolder.prefs
            // A missing preferences holder or key leaves userJson null, and consumerData may then
            // be null; the ?. calls below handle that as a missing date of birth.
            val userJson = preferences?.getString("user_data_consumer", null)
            val consumerData = gson.fromJson(userJson, User::class.java) as User?
            if (restriction != null && restriction != 0) {
                val dateOfBirth = consumerData?.dateOfBirth
                if (dateOfBirth.isNullOrEmpty()) {
                    DialogHelper.showDateOfBirthDialog(context, TextInputConfirmListener(context, listener))
                    return false
                }
            }
            // This runs only when the first check did not return, so a non-empty date of birth is
            // certain here, which the !! below relies on.
            if (restriction != null && restriction != 0) {
                val dobString = consumerData?.dateOfBirth
                if (!dobString.isNullOrEmpty()) {
                    // restriction years, counted as 365 days each
                    if (DateFormatUtils.daysSince(consumerData!!.dateOfBirth) < restriction * 365) {
                        // For restriction 18 the limit is 6570 days, so a user 6000 days old is
                        // refused with the message followed by " 18".
                        val restrictedAgeMessage = context.getString(2131953928) + " " + restriction
                        val message = if (!TextHelpers.isNetworkAvailable(context)) {
                            context.getString(2131952903)
                        } else {
                            restrictedAgeMessage
                        }
                        // Duration 1 equals Toast.LENGTH_LONG.
                        Toast.makeText(context, message, 1).show()
                        return false
                    }
                }
            }
            return true
        }
        
        /**
         * Scales by display density and truncates, e.g. 16 dp at density 2.0 gives 32 px and 3 dp
         * at density 1.5 gives 4.5, then 4.
         */
        @JvmStatic
        fun dpToPx(dp: Int, context: Context): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }
        
        /**
         * Active means the eligible date is today or earlier and the expiry date is today or
         * later. Only EXPIRED of the computed ranges changes the result. Eligible yesterday and
         * expiring today gives 0, TODAY, true; expiry yesterday gives -1, false; eligibility
         * tomorrow gives false.
         */
        @JvmStatic
        fun isVoucherActive(voucher: Voucher): Boolean {
            if (!voucher.localDateEligible.isAfter(LocalDate.now())) {
                val expireAt = voucher.localDateExpire
                val daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), expireAt).toInt()
                val range = when {
                    daysLeft < 0 -> {
                        DateRange.EXPIRED
                    }
                    daysLeft == 0 -> {
                        DateRange.TODAY
                    }
                    daysLeft == 1 -> {
                        DateRange.TOMORROW
                    }
                    daysLeft in 2..<7 -> {
                        DateRange.WITHIN_WEEK
                    }
                    daysLeft in 7..<31 -> {
                        DateRange.WITHIN_MONTH
                    }
                    else -> {
                        DateRange.GREATER_THAN_MONTH
                    }
                }
                if (range != DateRange.EXPIRED) {
                    return true
                }
            }
            return false
        }
        
    }
}
