package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.databinding.ImageTwoTextBinding
import eu.garlatra.customer.R
import app.callbacks.CustomSearchStyleable
import app.observers.ViewUtils
import java.util.Locale

class QuanomexTelmeNiaCard(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: ImageTwoTextBinding = ImageTwoTextBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    init {
        // Load the custom attributes.
        val attributes = context.theme.obtainStyledAttributes(attrs, CustomSearchStyleable.telmeNiaCardAttrs, 0, DEFAULT_VALUE)
        try {
            // Display the card number (if provided) as well as a barcode
            setCardNumber(attributes.getString(0))

            // Handle card number clicks
            binding.firstText.setOnClickListener {
                performClick()
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Set the customer's loyalty card number
     * @param cardNumber The number of the card
     */
    fun setCardNumber(cardNumber: String?) {
        // A null number leaves the previous text and barcode unchanged; layout is still requested.
        if (cardNumber != null) {
            binding.firstText.text = ViewUtils.formatCardNumber(cardNumber)

            // Set the barcode, as a view needs to calculate its position and size before it can draw content,
            // the render needs to be done in a callback after the card number has been set.
            binding.image.post(getCode128(binding, cardNumber))
        }

        // Invalidate the view,
        invalidate()
        requestLayout()
    }

    /**
     * Set the customer's loyalty card points
     * @param points The points to display
     */
    fun setPoints(points: String) {
        val pointsText = context.getString(R.string.cms_quanomex_gift_card_payment_points)
        // Locale.US keeps digit formatting fixed whatever the device locale.
        val pointsString = String.format(Locale.US, pointsText, points)
        binding.secondText.text = pointsString
    }
}
