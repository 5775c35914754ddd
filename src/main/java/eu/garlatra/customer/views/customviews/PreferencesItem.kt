/*
 * Builds a preference row from a name, a description and a switch. The values come from the XML
 * attributes at inflation, and the methods below later read or replace them. Every setter and
 * listener hook writes straight into the binding: description goes to first, name to second, and
 * the switch is fourth.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.databinding.ViewPreferencesItemBinding
import app.callbacks.CustomSearchStyleable

class PreferencesItem @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {
    private val binding: ViewPreferencesItemBinding?

    init {
        binding = ViewPreferencesItemBinding.inflate(LayoutInflater.from(context), this, true)

        // Values are read by index into CustomSearchStyleable.attributes: 2 for the name, 0 for
        // the description and 1 for the checked state. A missing string attribute gives null, and
        // a missing boolean gives false. The finally block recycles the TypedArray even if a read
        // throws.
        context.obtainStyledAttributes(attrs, CustomSearchStyleable.attributes).run {
            try {
                val name = getString(2)
                val description = getString(0)
                val switchChecked = getBoolean(1, false)
                setName(name)
                setDescription(description)
                setSwitchChecked(switchChecked)
            } finally {
                recycle()
            }
        }
    }

    fun setSwitchChecked(pChecked: Boolean) {
        binding?.fourth?.isChecked = pChecked
    }

    /**
     * Exposes the switch itself, so callers can read or change its state directly.
     */
    fun getSwitcher(): SwitchCompat? = binding?.fourth

    /** The switch's state under the name PreferencesActivity sets it by. */
    fun setChecked(checked: Boolean) = setSwitchChecked(checked)

    fun setDescription(pDesc: String?) {
        binding?.first!!.text = pDesc
    }

    fun setName(pName: String?) {
        binding?.second!!.text = pName
    }

    /**
     * Registers a checked-change listener on the switch, not an editor action listener.
     */
    fun setOnEditorActionListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding?.fourth?.setOnCheckedChangeListener(listener)
    }

    fun setOnTouchListenerCustom(listener: OnTouchListener) {
        binding?.fourth?.setOnTouchListener(listener)
    }
}
