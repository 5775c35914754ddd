/*
 * Puts a deposit return amount into valueView. A Float is formatted as a euro price and placed
 * into a string resource template, while a String is shown unchanged.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.DepositReturnBinding
import app.ui.DateFormatUtils
import java.util.Locale

class CustomDepositReturn(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    val binding: DepositReturnBinding? =
            DepositReturnBinding.inflate(LayoutInflater.from(context), this, true)

    fun setValue(value: Float){
        val amount = DateFormatUtils.formatPriceTemplate(value.toDouble(), "\u20ac")
        // The amount is already formatted text when it reaches String.format. Locale.US only
        // governs how the template itself is rendered.
        String.format(Locale.US, context.getString(2131953033),amount).apply {
            binding?.valueView?.text = this
        }
    }

    fun setValue(value: String){
        binding?.valueView?.text = value
    }

}
