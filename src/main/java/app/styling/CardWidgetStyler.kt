package app.styling

import androidx.core.content.ContextCompat
import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.R

/** The card form's common look: the typed card number, expiry and CVC in the app's text colour. */
object CardWidgetStyler {
    fun applyDefaultStyle(widget: CardMultilineWidget) {
        val color = ContextCompat.getColor(widget.context, R.color.colorText)
        widget.cardNumberEditText.setTextColor(color)
        widget.expiryDateEditText.setTextColor(color)
        widget.cvcEditText.setTextColor(color)
    }
}
