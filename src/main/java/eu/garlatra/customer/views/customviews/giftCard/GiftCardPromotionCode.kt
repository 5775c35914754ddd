/*
 * A promotion-code widget that toggles between an input state (innerLayout shown, code typed in
 * the EditText) and an applied state (outerLayout and the alert shown, with the code and a
 * negative price). The constructor finds ten required child views, throwing NullPointerException
 * with the first missing ID, underlines one text and attaches a PromotionCodeTextWatcher to the
 * code field. showPromotionInput and showAppliedPromotion switch between the states, and
 * showAppliedPromotion first calls setStatusMessage to hide any message. setStatusMessage swaps
 * lastView's background between two drawables and shows or hides the message in secondText. Clicks
 * only reach a GiftCardPromotionListener after setClickListeners has been called.
 */
package eu.garlatra.customer.views.customviews.giftCard

import app.ui.TextHelpers
import app.ui.adapters.ClickActionListener
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import app.databinding.AccountFormBinding
import giftcard.GiftCardPromotionListener
import app.home.ClickDispatcher
import com.google.android.material.textfield.w_2
import watchers.PromotionCodeTextWatcher
import eu.garlatra.customer.views.customviews.CustomAlertView
import app.observers.ViewUtils
import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class GiftCardPromotionCode(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Nullable by type, yet set on every successful construction because init throws otherwise.
     */
    @JvmField
    val binding: AccountFormBinding?

    init {
        val rootView = LayoutInflater.from(context).inflate(2131558523, this, false)
        addView(rootView)
        // missingId is updated before each lookup so the thrown message names the first view that
        // was not found.
        var missingId = 2131362073
        var viewBinding: AccountFormBinding? = null
        val button = ViewBindings.findChildViewById(rootView, 2131362073) as Button?
        if (button != null) {
            missingId = 2131362074
            val underlinedText = ViewBindings.findChildViewById(rootView, 2131362074) as TextView?
            if (underlinedText != null) {
                missingId = 2131362268
                val alertView = ViewBindings.findChildViewById(rootView, 2131362268) as CustomAlertView?
                if (alertView != null) {
                    missingId = 2131363102
                    val codeEdit = ViewBindings.findChildViewById(rootView, 2131363102) as EditText?
                    if (codeEdit != null) {
                        missingId = 2131363317
                        val firstTextView = ViewBindings.findChildViewById(rootView, 2131363317) as TextView?
                        if (firstTextView != null) {
                            missingId = 2131363318
                            val secondTextView = ViewBindings.findChildViewById(rootView, 2131363318) as TextView?
                            if (secondTextView != null) {
                                missingId = 2131363319
                                val thirdTextView = ViewBindings.findChildViewById(rootView, 2131363319) as TextView?
                                if (thirdTextView != null) {
                                    missingId = 2131363666
                                    val firstLayout = ViewBindings.findChildViewById(rootView, 2131363666) as LinearLayout?
                                    if (firstLayout != null) {
                                        missingId = 2131363667
                                        val secondLayout = ViewBindings.findChildViewById(rootView, 2131363667) as LinearLayout?
                                        if (secondLayout != null) {
                                            missingId = 2131363668
                                            val thirdLayout = ViewBindings.findChildViewById(rootView, 2131363668) as LinearLayout?
                                            if (thirdLayout != null) {
                                                viewBinding = AccountFormBinding(rootView as LinearLayout, button, underlinedText,
                                                        alertView, codeEdit, firstTextView, secondTextView, thirdTextView,
                                                        firstLayout, secondLayout, thirdLayout)
                                                // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint
                                                // flags the text already had.
                                                underlinedText.paintFlags = underlinedText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (viewBinding == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        binding = viewBinding

        (binding?.fourthItem as EditText?)?.addTextChangedListener(PromotionCodeTextWatcher(this, 7))
    }

    /**
     * Moves to the applied state: amount is shown with a leading minus before
     * ViewUtils.formatPrice's result, so 5.0 appears as "-" followed by the formatted 5.0 in
     * currencySymbol.
     */
    fun showAppliedPromotion(code: String, amount: Double, currencySymbol: String) {
        // Passing false hides the message and restores the second background, so an earlier error
        // does not stay visible next to an applied code.
        setStatusMessage(null, false)
        binding?.secondText?.visibility = INVISIBLE
        // innerLayout is GONE here and VISIBLE in showPromotionInput; outerLayout and the alert
        // take the opposite states.
        binding?.innerLayout?.visibility = GONE

        (binding?.outerLayout as LinearLayout?)?.visibility = VISIBLE
        (binding?.secondView as CustomAlertView?)?.visibility = VISIBLE

        // The runnable built with this view runs on the main thread five seconds after the code is
        // shown.
        Handler(Looper.getMainLooper()).postDelayed(w_2(this, 16), 5000L)

        binding?.thirdText?.text = code
        (binding?.thirdView as TextView?)?.text = "-" + ViewUtils.formatPrice(currencySymbol, amount)

        (binding?.fourthItem as EditText?)?.let { TextHelpers.hideKeyboard(context, it) }
    }

    /**
     * Moves back to the input state and fills the code field, which also notifies the text watcher
     * attached in init.
     */
    fun showPromotionInput(promoCode: String?) {
        binding?.innerLayout?.visibility = VISIBLE
        (binding?.secondView as CustomAlertView?)?.visibility = GONE
        (binding?.outerLayout as LinearLayout?)?.visibility = GONE
        // A null and an empty promoCode are treated the same: both leave the field blank.
        if (promoCode == null || promoCode.isEmpty()) {
            (binding?.fourthItem as EditText?)?.setText("")
        } else {
            (binding?.fourthItem as EditText?)?.setText(promoCode)
        }
    }

    /**
     * When shouldShow is false, msg is ignored and the old text stays hidden; INVISIBLE rather
     * than GONE keeps the message's space, so showing it does not shift the layout.
     */
    fun setStatusMessage(msg: String?, shouldShow: Boolean) {
        if (shouldShow) {
            (binding?.lastView as LinearLayout?)?.background = ContextCompat.getDrawable(context, 2131230897)
            binding?.secondText?.visibility = VISIBLE
            binding?.secondText?.text = msg
        } else {
            (binding?.lastView as LinearLayout?)?.background = ContextCompat.getDrawable(context, 2131230898)
            binding?.secondText?.visibility = INVISIBLE
        }
    }

    /**
     * The button gets a ClickActionListener that also holds this view, while firstText dispatches
     * to the listener alone; until this is called neither view reacts to clicks.
     */
    fun setClickListeners(pOnGiftCardPromotionClickListener: GiftCardPromotionListener) {
        (binding?.firstView as Button?)?.setOnClickListener(ClickActionListener(10, pOnGiftCardPromotionClickListener, this))
        binding?.firstText?.setOnClickListener(ClickDispatcher(pOnGiftCardPromotionClickListener, 16))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
