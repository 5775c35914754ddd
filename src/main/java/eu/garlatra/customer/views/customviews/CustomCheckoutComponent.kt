/*
 * Shows one checkout field that switches between a hint state, a filled state and an error state.
 * The constructor fills in the title, subtitle, icon and optional background from styled
 * attributes, putting the title in both errorText and secondaryText. setValue picks the hint or
 * filled state and always clears the error look. setError and a failing validate hide the filled
 * layout and icon and switch to the failure background.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.callbacks.CustomSearchStyleable
import app.databinding.CheckoutComponentBinding
import app.checkout.ui.TextChangeListener
import eu.garlatra.customer.R

class CustomCheckoutComponent : RelativeLayout {

	private val binding = CheckoutComponentBinding.inflate(
		LayoutInflater.from(context),
		this,
		true
	)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val typedArray =
			context.obtainStyledAttributes(attrs, CustomSearchStyleable.CustomCheckoutComponent)

		val iconDrawable = typedArray.getDrawable(1)
		val title = typedArray.getString(2)
		val subTitle = typedArray.getString(3)
		val background = typedArray.getDrawable(0)

		// When the background attribute is missing, the layout keeps its own background.
		binding.run {
			errorText.text = title
			secondaryText.text = title
			valueText.text = subTitle
			iconView.setImageDrawable(iconDrawable)
			background?.let { containerView.background = it }
		}
	}

	/**
	 * For example, null or "" shows the hint and blanks valueText, while "abc" shows the filled
	 * layout; in both cases the normal background returns and the error layout is hidden.
	 */
	fun setValue(value: String?) {
		binding.run {
			val hintTextView = binding.errorText
			val filledLayout = binding.filledLayout
			if (value.isNullOrEmpty()) {
				filledLayout.visibility = View.GONE
				hintTextView.visibility = View.VISIBLE
				valueText.text = ""
			} else {
				filledLayout.visibility = View.VISIBLE
				hintTextView.visibility = View.GONE
				valueText.text = value
			}
			containerView.setBackgroundResource(R.drawable.checkout_component_background_normal)
			errorLayout.visibility = View.GONE
			iconView.visibility = View.VISIBLE
		}
	}

	/**
	 * Each call attaches another watcher, and earlier ones stay attached.
	 */
	fun setOnTextChangeListener(l: (s: String?) -> Unit) {
		binding.valueText?.addTextChangedListener(
			TextChangeListener(
				l,
				0
			)
		)
	}

	fun setError(errorText: String) {
		binding.run {
			binding.errorText.text = errorText
			binding.filledLayout.visibility = View.GONE
			binding.errorText.visibility = View.VISIBLE
			binding.errorLayout.visibility = View.VISIBLE
			binding.iconView.visibility = View.GONE
			binding.containerView.setBackgroundResource(R.drawable.checkout_component_background_failure)
		}
	}

	/**
	 * Trims the text, so "  abc " yields "abc".
	 */
	fun getValue(): String {
		binding.run {
			return binding.valueText?.text.toString().trim()
		}
	}

	// Switches to the error state when no value has been entered
	fun validate(): Boolean {
		var valid = true
		binding.run {
			// The text is checked untrimmed, so a value of only spaces passes; a passing check
			// leaves the current state unchanged.
			val value = binding.valueText?.text
			if (value.toString().isEmpty()) {
				valid = false
				binding.filledLayout.visibility = View.GONE
				binding.errorText.visibility = View.VISIBLE
				binding.errorLayout.visibility = View.VISIBLE
				binding.iconView.visibility = View.GONE
				binding.containerView.setBackgroundResource(R.drawable.checkout_component_background_failure)
			}
		}
		return valid
	}

	fun showContent() {
		binding.run {
			binding.contentView?.visibility = View.VISIBLE
			binding.hintView?.visibility = View.GONE
		}
	}

}
