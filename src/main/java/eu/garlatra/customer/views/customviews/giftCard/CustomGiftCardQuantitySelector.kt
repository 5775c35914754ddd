/*
 * A plus/minus quantity stepper whose value lives only in the text of binding.extra, capped above
 * by maxQuantity and kept at 1 or more by the minus button. Each press updates the text, reports
 * onQuantityChanged and refreshes the plus button state. It then reschedules a main-thread
 * callback 500 ms later that reports onQuantityConfirmed, so a quick burst of presses produces one
 * confirmation. When allowZero is set, minus at 1 asks the listener to remove the item instead of
 * going to 0.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.ViewGiftCardQuantityBinding
import eu.garlatra.customer.R
import listeners.OnQuantityChangeListener

class CustomGiftCardQuantitySelector : LinearLayout {
    private val binding: ViewGiftCardQuantityBinding
    /**
     * Defaults to 10; a value of 0 keeps the plus button disabled.
     */
    private var maxQuantity = 10
    private val repeatDelay = 500L
    private var repeatRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())
    private var onQuantityChangeListener: OnQuantityChangeListener? = null
    private var allowZero = false


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_gift_card_quantity, this, false)
        addView(view)
        binding = ViewGiftCardQuantityBinding.bind(view)

        binding.plusButton.setOnClickListener {
            changeQuantity(true)
        }

        binding.minusButton.setOnClickListener {
            changeQuantity(false)
        }
    }

    fun changeQuantity(plus: Boolean) {
        val currentQuantity = getQuantity()
        if (plus) {
            binding.minusButton.visibility = VISIBLE
            // At the cap, a plus press changes nothing except showing the minus button.
            if (currentQuantity < maxQuantity) {
                val quantity = (currentQuantity + 1)
                binding.extra.text = quantity.toString()
                onQuantityChangeListener?.onQuantityChanged(quantity)
            }
        } else {
            // Minus never takes the value from 1 to 0; at most it asks the listener for removal
            // and leaves the text unchanged.
            if (currentQuantity == 1) {
                if (allowZero) {
                    onQuantityChangeListener?.onRemoveRequested()
                }
            } else {
                val quantity: Int = currentQuantity - 1
                binding.extra.text = quantity.toString()
                onQuantityChangeListener?.onQuantityChanged(quantity)
            }
            updateMinusVisibility()
        }
        updateButtonStates()

        // Restart the delayed callback after each change
        repeatRunnable?.let { handler.removeCallbacks(it) }

        // Example: presses at 0 ms and 300 ms cancel the first callback, so one confirmation
        // arrives at about 800 ms.
        repeatRunnable = Runnable { updateButtonStates(); onQuantityChangeListener?.onQuantityConfirmed() }
        handler.postDelayed(repeatRunnable!!, repeatDelay)

    }

    fun updateButtonStates() {
        if (maxQuantity == 0) {
            setIncrementDisabled(true)
        } else if (getQuantity() == maxQuantity) {
            setIncrementDisabled(true) // Disable increment if max is reached
        } else {
            setIncrementDisabled(false) // Enable increment otherwise
        }
    }


    fun setIncrementDisabled(disabled: Boolean) {
        if (disabled) {
            // The plus button is disabled by making it unclickable and greying it with c14_color.
            binding.plusButton.isClickable = false
            binding.plusButton.setColorFilter(
                ContextCompat.getColor(context, R.color.c14_color),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.plusButton.isClickable = true
            binding.plusButton.setColorFilter(
                ContextCompat.getColor(context, R.color.wallet_color),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun updateMinusVisibility() {
        // Example: at quantity 1 the minus button becomes INVISIBLE, which keeps its layout space.
        if (!allowZero && (getQuantity() == 1 || getQuantity() == 0)) {
            binding.minusButton.visibility = INVISIBLE
        } else {
            binding.minusButton.visibility = VISIBLE
        }
    }

    fun setQuantity(quantity: Int) {
        binding.extra.text = quantity.toString()
        // Made visible first so that updateMinusVisibility can hide it again for 0 or 1.
        binding.minusButton.visibility = VISIBLE
        updateButtonStates()
        updateMinusVisibility()
    }

    fun getQuantity(): Int {
        // Unparsable text such as "" reads as 1.
        return try {
            binding.extra.text.toString().toInt()
        } catch (e: Exception) {
            1
        }
    }

    fun setAllowedMaxQuantity(quantity: Int) {
        // Only the plus button state is refreshed; the displayed quantity is left as it is.
        this.maxQuantity = quantity
        updateButtonStates()
    }

    fun setOnQuantityChangeListener(pOnQuantityChangeListener: OnQuantityChangeListener) {
        this.onQuantityChangeListener = pOnQuantityChangeListener
    }

}
