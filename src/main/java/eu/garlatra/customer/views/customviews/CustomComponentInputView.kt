/*
 * A form input row whose look is chosen by an inputType attribute. Types 0 and 1 put different
 * hints on the extra view, and type 2 shows a check box and hides that view. Text is read through
 * getValue, hasText and validate and written through setValue. errorMessage, setErrorMessage and
 * clearError all work on the extra view's error property. The selected year, month and day start
 * at the current date, read when the view is built.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.ViewComponentInputBinding
import eu.garlatra.customer.R
import listeners.DobValidityListener
import java.util.Date

class CustomComponentInputView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Each part is formatted from the current date and parsed to Int. For example, "MM" yields
     * "03", which becomes 3.
     */
    var selectedYear = DateFormat.format("yyyy", Date()).toString().toInt()
    var selectedMonth = DateFormat.format("MM", Date()).toString().toInt()
    var selectedDay = DateFormat.format("dd", Date()).toString().toInt()
    val binding: ViewComponentInputBinding? = ViewComponentInputBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.InputViewAttrs)
        try {
            // A missing attribute defaults to 1, so a view with no inputType gets the first hint.
            val inputType = styledAttributes.getInt(0, 1)
            when (inputType) {
                1 -> {
                    binding?.extra?.hint = context.getString(2131952020)
                }
                DEFAULT_TYPE -> {
                    binding?.extra?.hint = context.getString(2131952003)
                }
                // The terms row: a check box the phone verification reads (isCheckBoxChecked), without the field.
                2 -> {
                    binding?.checkBox?.visibility = VISIBLE
                    binding?.extra?.visibility = GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            styledAttributes.recycle()
        }
    }

    fun hasText() : Boolean {
        return binding?.inputText?.text.toString().isNotEmpty()
    }

    fun setOnPrimaryClick(click: () -> Unit){
        // clickArea holds a single click listener, so whichever of these two setters runs last is
        // the one that fires.
        binding?.clickArea?.setOnClickListener { click.invoke() }
    }
    fun setOnSecondaryClick(click: () -> Unit){
        binding?.clickArea?.setOnClickListener { click.invoke() }
    }
    // The club registration form sets the dial code field's tap this way.
    fun setSecondaryInput(click: () -> Unit) = setOnSecondaryClick(click)

    fun isCheckBoxChecked(): Boolean = binding?.checkBox?.isChecked == true

    fun clearError(){
        binding?.extra?.error = ""
    }

    /** Empties the field (the club registration's date of birth, before it is picked again). */
    fun resetEditText() {
        binding?.inputText?.setText("")
    }

    fun getValue() : String {
        return binding?.inputText?.text.toString().trim()
    }

    // Kotlin callers read and write these as properties.
    var value: String
        /**
         * JvmName keeps these accessors from clashing on the JVM with the getValue and setValue
         * functions.
         */
        @JvmName("valueText") get() = getValue()
        @JvmName("assignValue") set(value) = setValue(value)

    var errorMessage: String
        get() = binding?.extra?.error?.toString() ?: ""
        @JvmName("assignErrorMessage") set(value) = setErrorMessage(value)

    /**
     * A filled field clears its error; the result tells whether it holds text.
     */
    fun validate(): Boolean {
        if (hasText()) clearError()
        return hasText()
    }

    fun setDOBValid(status: Boolean){

    }
    fun setErrorMessage(errorMessage: String) {
        binding?.extra?.error = errorMessage
    }

    fun setIsDOBValidInputListener(pListener: DobValidityListener) {

    }
    fun setValue(value: String?) {
        binding?.apply {
            // Null or empty input is ignored and the field keeps its current text. resetEditText
            // is the way to empty it.
            if (value.isNullOrEmpty().not() && value != null) {
                inputText.setText(value)
            }
        }
    }


    companion object {
        const val DEFAULT_TYPE = 0
    }
}
