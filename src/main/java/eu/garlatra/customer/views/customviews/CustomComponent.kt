/*
 * A labelled field view for checkout-style forms. It inflates its binding into itself, fills the
 * hint, value text, icon and background from styled attributes, and sizes the background for
 * tablet or phone. resetState, setError and setValue switch between three looks: each one toggles
 * which of the value layout, hint, error and icon views are shown, and swaps the background
 * resource. Entered text is read back through getValue or the value property.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.databinding.CheckoutComponentBinding
import eu.garlatra.customer.R
import app.checkout.ui.TextChangeListener
import app.observers.ViewUtils

class CustomComponent(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    val binding: CheckoutComponentBinding? =
            CheckoutComponentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ComponentAttrs)
        // These indices are positions in R.styleable.ComponentAttrs. Here 0 feeds the background,
        // 1 the icon, 2 the hint and 3 the value text.
        val drawableDefault = styledAttributes.getDrawable(1)
        val hint = styledAttributes.getString(2)
        val label = styledAttributes.getString(3)
        val background = styledAttributes.getDrawable(0)
        binding?.apply {
            hintView.text = hint
            labelView.text = hint
            valueView.text = label
            iconView.setImageDrawable(drawableDefault)
            // When the background attribute is missing, the layout's own background is kept.
            background?.let { backgroundView.background = it }
            backgroundView.layoutParams = (backgroundView.layoutParams as LayoutParams).also {
                // The height is density times a dp count. At density 2.0 a tablet gets 160 px and
                // a phone 126 px.
                it.height = if (ViewUtils.isTablet(context)){
                    (resources.displayMetrics.density * 80).toInt()
                } else {
                    (resources.displayMetrics.density * 63).toInt()
                }
            }
        }
    }
    fun resetState(){
        binding?.apply {
            valueLayout.visibility = View.GONE
            hintView.visibility = View.VISIBLE
            errorView.visibility = View.VISIBLE
            iconView.visibility = View.GONE
            backgroundView.setBackgroundResource(2131230895)
        }
    }
    // Kotlin callers (sign-up, checkout) read it as a property.
    val value: String
        /**
         * JvmName keeps this getter from clashing on the JVM with the getValue() function, which
         * would otherwise share its name.
         */
        @JvmName("valueText") get() = getValue()

    fun getValue() : String {
        // The !! throws when the binding is null. Trimming means surrounding spaces never count as
        // part of the value.
        return binding!!.valueView.text.toString().trim()
    }
    fun setError(errorText: String){
        binding?.apply {
            hintView.text = errorText
            valueLayout.visibility = View.GONE
            hintView.visibility = View.VISIBLE
            errorView.visibility = View.VISIBLE
            iconView.visibility = View.GONE
            backgroundView.setBackgroundResource(2131230894)
        }
    }
    fun setOnTextChangeListener(l: (String) -> Unit){
        // addTextChangedListener adds to the existing watchers, so each call leaves earlier
        // listeners attached.
        binding?.valueView?.addTextChangedListener(TextChangeListener(l, 1))
    }

    fun setTextColor(textColor:Int){
        binding?.hintView?.setTextColor(textColor)
    }

    fun setValue(value: String?) {
        binding?.apply {
            val hint = hintView
            val layout = valueLayout
            // A null or empty value shows the hint and hides the value layout, leaving valueView's
            // previous text in place. Any other string is shown in valueView.
            if (value.isNullOrEmpty().not()) {
                layout.visibility = View.VISIBLE
                hint.visibility = View.GONE
                valueView.text = value
            } else {
                layout.visibility = View.GONE
                hint.visibility = View.VISIBLE
            }
            backgroundView.setBackgroundResource(2131230907)
            errorView.visibility = View.GONE
            iconView.visibility = View.VISIBLE
        }
    }
}
