/*
 * A gift card amount picker with four preset amount tags (30, 50, 100, 200), a custom entry field
 * (secondaryView) and a quantity stepper (rootView). selectedPosition is the shared state: 0 to 3
 * indexes amounts, and -1 means the custom field is in use. setSelectedPosition and setAmount
 * write it and call updateSelection, which repaints the tags and notifies the listener; getAmount
 * reads it back. setCurrency relabels the tags and the custom field's error and hint texts.
 * updateSelection casts the listener to GiftCardQuantityWatcher.
 */
package eu.garlatra.customer.views.customviews.giftCard

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.ViewGiftCardInputAmountBinding as FormLayoutBinding
import app.ui.adapters.ClickActionListener
import eu.garlatra.customer.R
import giftcard.ui.GiftCardQuantityWatcher
import app.listener.OnAmountChangeListener
import listeners.OnQuantityChangeListener
import app.observers.ViewUtils

class CustomGiftCardInputAmount : LinearLayout {
    val binding: FormLayoutBinding
    @set:JvmName("assignSelectedPosition")
    var selectedPosition = 1
    /**
     * Order matters: the four tag views map to indices 0 to 3, and setCurrency reads those indices
     * directly.
     */
    private val amounts = ArrayList<Int>()
    @set:JvmName("assignOnAmountChangeListener")
    var onAmountChangeListener: OnAmountChangeListener? = null


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_gift_card_input_amount, this, false)
        addView(view)
        binding = FormLayoutBinding.bind(view)
        amounts.clear()
        amounts.add(30)
        amounts.add(50)
        amounts.add(100)
        amounts.add(200)

        binding.secondaryView.clearError()


        binding.titleView.setOnClickListener {
            setSelectedPosition(0)
        }

        binding.actionView.setOnClickListener {
            setSelectedPosition(1)
        }

        binding.subtitleView.setOnClickListener {
            setSelectedPosition(2)
        }

        binding.footerView.setOnClickListener {
            setSelectedPosition(3)
        }

        // Both quantity callbacks do nothing; the quantity is read on demand through getQuantity.
        binding.rootView.setOnQuantityChangeListener(object : OnQuantityChangeListener {
            override fun onQuantityChanged(quantity: Int) {

            }

            override fun onRemoveRequested() {

            }
        })

        binding.imageView.setOnClickListener {
            openDropDown(context, this)
        }

        // An empty field shows the token view, and a non-empty one shows the clear button instead.
        binding.secondaryView.setOnTextChangeListener {
            if (it.toString().isEmpty()) {
                binding.secondaryView.token.visibility = VISIBLE
                binding.secondaryView.cleanTextBtn.visibility = GONE
            } else {
                binding.secondaryView.token.visibility = GONE
                binding.secondaryView.cleanTextBtn.visibility = VISIBLE
            }
            // Text like "" or "abc" throws NumberFormatException and is caught, leaving the
            // selection unchanged. "0" also keeps the preset. Any other integer, e.g. "75",
            // switches to custom mode.
            try {
                val sellingItemPrice =
                    it.toString().toInt()
                if (sellingItemPrice == 0) {
                    return@setOnTextChangeListener
                }
                // updateSelection keeps the typed text (and focus) in custom mode.
                setSelectedPosition(-1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Bounds for the custom amount are handed to the input view.
        binding.secondaryView.minValue = 10
        binding.secondaryView.maxValue = 500
    }

    /**
     * Paints all four tags as unselected; updateSelection then highlights at most one.
     */
    fun resetColors() {
        binding.titleView.setTextColor(Color.BLACK)
        binding.actionView.setTextColor(Color.BLACK)
        binding.subtitleView.setTextColor(Color.BLACK)
        binding.footerView.setTextColor(Color.BLACK)

        binding.titleView.setBackgroundResource(R.drawable.tag_new_bg_c)
        binding.actionView.setBackgroundResource(R.drawable.tag_new_bg_c)
        binding.subtitleView.setBackgroundResource(R.drawable.tag_new_bg_c)
        binding.footerView.setBackgroundResource(R.drawable.tag_new_bg_c)

    }

    fun setSelectedPosition(i: Int) {
        selectedPosition = i
        updateSelection()
        // Tracking fires on every call, including each keystroke that yields a non-zero number in
        // the custom field.
        AnalyticsTracker.trackGcBuyingClick("Price")
    }

    fun updateSelection() {
        resetColors()
        // Manual validation of the custom field is switched on only in custom mode.
        binding.secondaryView.setNeedDoValidationManual(selectedPosition == -1)
        // Choosing a preset empties the custom text and drops its focus; custom mode keeps both.
        if (selectedPosition != -1) binding.secondaryView.setInputText("")
        binding.secondaryView.clearError()
        if (selectedPosition != -1) binding.secondaryView.clearFocus()

        // -1 matches no branch, so in custom mode no tag is highlighted.
        when (selectedPosition) {
            0 -> {
                binding.titleView.setTextColor(Color.WHITE)
                binding.titleView.setBackgroundResource(R.drawable.tag_new_bg)
            }

            1 -> {
                binding.actionView.setTextColor(Color.WHITE)
                binding.actionView.setBackgroundResource(R.drawable.tag_new_bg)
            }

            2 -> {
                binding.subtitleView.setTextColor(Color.WHITE)
                binding.subtitleView.setBackgroundResource(R.drawable.tag_new_bg)
            }

            3 -> {
                binding.footerView.setTextColor(Color.WHITE)
                binding.footerView.setBackgroundResource(R.drawable.tag_new_bg)
            }
        }


        onAmountChangeListener?.let {
            (it as GiftCardQuantityWatcher).updateQuantityVisibility()
        }

    }


    /**
     * Example: setAmount(100, 2) selects index 2, and setAmount(75, 2) clears the highlights and
     * writes "75" into the custom field without setting selectedPosition here; a null amount only
     * sets the quantity.
     */
    fun setAmount(amount: Int?, quantity: Int) {
        binding.rootView.setQuantity(quantity)
        amount?.let {
            if (amounts.contains(it)) {
                selectedPosition = amounts.indexOf(it)
                updateSelection()
            } else {
                // custom
                resetColors()
                binding.secondaryView.setInputText(amount.toString())
            }
        }

    }

    /**
     * Returns 0.0 when the custom text is missing or not a number, so callers cannot tell that
     * apart from a real zero.
     */
    // The info icon shows the amount note (ClickActionListener kind 9).
    private fun openDropDown(context: Context, view: CustomGiftCardInputAmount) {
        ClickActionListener(9, context, view).onClick(binding.imageView)
    }

    /** Sets the quantity and, when given, the amount (the gift card form resets it with a null amount). */
    fun resetAmount(amount: Int?, quantity: Int) = setAmount(amount, quantity)

    // Kotlin callers (the gift card form) read these as properties.
    val amount: Double
        @JvmName("amountValue") get() = getAmount()

    val quantity: Int
        @JvmName("quantityValue") get() = getQuantity()

    /**
     * Example: in custom mode the text "75" gives 75.0, and at position 3 the result is
     * amounts[3], i.e. 200.0.
     */
    fun getAmount(): Double {
        try {
            return if (selectedPosition == -1) {
                binding.secondaryView.getInputText()!!.toDouble()
            } else {
                amounts[selectedPosition].toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0.0
    }

    fun getQuantity(): Int {
        try {
            return binding.rootView.getQuantity()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getSelectedItemPosition(): Int {
        return selectedPosition
    }


    fun setAllowedInputCount(allowedCount: Int) {
        binding.rootView.setAllowedMaxQuantity(allowedCount)
    }

    /** The currency by its API code (enums.Currency2.code), as the basket observer hands it. */
    fun setCurrency(code: Int) {
        // first throws NoSuchElementException when no Currency2 entry has this code.
        setCurrency(enums.Currency2.values().first { it.code == code }.symbol)
    }

    fun setCurrency(currency: String) {
        val resources = context.resources
        val init = resources.getString(R.string.gift_card_amount_format)
        // Each tag's label is the amount format filled in with the currency and that tag's amount.
        binding.titleView.text = ViewUtils.formatWithCurrency(currency, init, amounts[0])
        binding.actionView.text = ViewUtils.formatWithCurrency(currency, init, amounts[1])
        binding.subtitleView.text = ViewUtils.formatWithCurrency(currency, init, amounts[2])
        binding.footerView.text = ViewUtils.formatWithCurrency(currency, init, amounts[3])


        // The currency string is passed both as the currency and as the format value; the result
        // serves as both the validation error and the empty-field error.
        val s1 = ViewUtils.formatWithCurrency(
            currency,
            context.resources.getString(R.string.le_value_must_be_filed_in_error),
            currency
        )
        binding.secondaryView.setValidationTextError(s1)
        binding.secondaryView.setEmptyTextError(s1)
        if (selectedPosition != -1)
            binding.secondaryView.clearError()
        binding.secondaryView.validate()
        val s2 = resources.getString(R.string.enter_custom_gc_amount)
        binding.secondaryView.setHint(ViewUtils.formatWithCurrency(currency, s2, currency))

    }

    fun setOnAmountChangeListener(pOnAmountChangeListener: OnAmountChangeListener) {
        this.onAmountChangeListener = pOnAmountChangeListener
    }

}
