/*
 * A notice view with an OK button. Its second label either gets a link span or is hidden,
 * depending on the app flavor read once at construction. The span is created with this view as its
 * host, and callers attach the OK action through setOnOkButtonClickListener.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import config.AppFlavor
import databinding.DontDeliverViewBinding
import app.ui.TextHelpers
import ui.spans.LinkSpan

class CustomDontDeliverView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    val binding: DontDeliverViewBinding? = DontDeliverViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val flavor = AppFlavor.getFlavor()
        // Only the "Quanomex" flavor makes the second label clickable; every other flavor hides it.
        if (flavor == "Quanomex") {
            binding?.apply {
                TextHelpers.setSpannedLinks(
                        context,
                        labelDontDeliverAddressText2,
                        labelDontDeliverAddressText2.text.toString(),
                        null,
                        null,
                        "Sample Market Web Shop",
                        LinkSpan(this@CustomDontDeliverView, 5)
                )
            }
        } else {
            binding?.labelDontDeliverAddressText2?.visibility = View.GONE
        }
    }

    fun setOnOkButtonClickListener(listener: OnClickListener) {
        // Setting a listener replaces any earlier one on the button.
        binding?.actionButton?.setOnClickListener(listener)
    }
}
