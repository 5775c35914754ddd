package db

import android.text.Editable
import android.text.TextWatcher
import bindings.CustomTipBinding

/**
 * The custom tip's apply button can be used once an amount is typed. The kind is the one the custom
 * tip screen passes (4).
 */
class TipTextWatcher(private val binding: CustomTipBinding, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.btnApply.isEnabled = !s.isNullOrBlank()
    }
}
