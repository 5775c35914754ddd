/*
 * Builds a CheckBox with a primary and a secondary text line, configured from XML attributes. The
 * constructor reads the texts, the initial checked state, emphasis and pixel text sizes, then
 * applyAttributes pushes them onto the inflated views. A text line becomes visible only when its
 * attribute is present. Each text line gets a CheckboxToggleListener built from the binding, with
 * index 0 for the primary line and 1 for the secondary line.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.checkout.ui.CheckboxToggleListener
import app.callbacks.CustomSearchStyleable
import app.databinding.ViewCustomCheckboxBinding
import eu.garlatra.customer.R

class CustomCheckbox : LinearLayout {

	private val binding = ViewCustomCheckboxBinding.inflate(
		LayoutInflater.from(context),
		this,
		true
	)
	private var primaryText: String? = null
	private var secondaryText: String? = null
	private var checked: Boolean = false
	private var emphasized: Boolean = false
	private var primaryTextSize: Int = 0
	private var secondaryTextSize: Int = 0

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val typedArray =
			context.obtainStyledAttributes(attrs, CustomSearchStyleable.CustomCheckbox)
		// Attributes are read by index from CustomSearchStyleable.CustomCheckbox, and recycle in
		// finally releases the TypedArray even if reading or applying throws.
		try {
			primaryText = typedArray.getString(2)
			secondaryText = typedArray.getString(0)
			checked = typedArray.getBoolean(4, false)
			emphasized = typedArray.getBoolean(5, false)
			primaryTextSize = typedArray.getDimensionPixelSize(
				3,
				DEFAULT_VALUE
			)
			secondaryTextSize = typedArray.getDimensionPixelSize(
				1,
				DEFAULT_VALUE
			)
			applyAttributes()
		} finally {
			typedArray.recycle()
		}
	}

	fun applyAttributes() {
		binding?.run {

			primaryText?.let { text ->
				tvCheckboxText1.let {
					setText(text)
					(it as TextView).visibility = View.VISIBLE
				}
			}

			// The color is set after the text appearance, so it overrides any color the style
			// brings.
			if (emphasized) {
				binding?.tvCheckboxText1?.run {
					this.setTextAppearance(R.style.white_20_bold)

					this.setTextColor(this@CustomCheckbox.resources.getColor(R.color.offer_price))
				}
			}

			secondaryText?.let { text ->
				tvCheckboxText2.let {
					setSecondText(text)
					(it as TextView).visibility = View.VISIBLE
				}
			}

			// A size of 0 counts as unset and leaves the layout's size alone.
			// getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX so the value is
			// not scaled again.
			if (primaryTextSize != DEFAULT_VALUE) {
				tvCheckboxText1.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					primaryTextSize.toFloat()
				)
			}
			if (secondaryTextSize != DEFAULT_VALUE) {
				tvCheckboxText2.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					secondaryTextSize.toFloat()
				)
			}

			checkboxCustom.isChecked = checked

			tvCheckboxText1?.setOnClickListener(
				CheckboxToggleListener(
					binding,
					0
				)
			)
			tvCheckboxText2?.setOnClickListener(
				CheckboxToggleListener(
					binding,
					1
				)
			)

		}

	}

	fun setSecondText(text: String?) {
		binding?.run {
			tvCheckboxText2?.text = text
		}
	}

	fun setText(text: String?) {
		binding?.run {
			tvCheckboxText1?.text = text
		}
	}

	fun getCheckbox(): CheckBox = binding!!.checkboxCustom

	// Kotlin callers read it as a property.
	val checkbox: CheckBox
		/**
		 * A plain property getter would compile to getCheckbox() and clash on the JVM with the
		 * function above, so it gets its own name.
		 */
		@JvmName("checkboxView") get() = getCheckbox()

	fun getSecondTextView(): TextView = binding!!.tvCheckboxText2

	fun getTextView(): TextView = binding!!.tvCheckboxText1

	companion object {

		private const val DEFAULT_VALUE = 0
	}

}
