/*
 * Shows an alert box whose message and colour scheme come from XML attributes or from later setter
 * calls. The constructor reads the styled attributes once, sets the message text and applies the
 * background pair for the type. setMessage, setIconVisibility and setTitleVisibility change their
 * views at once. setType only stores the value, so applyTypeStyle has to be called after it before
 * the look changes.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.databinding.ViewCustomAlertBinding
import eu.garlatra.customer.R
import kotlin.jvm.JvmOverloads
import app.callbacks.CustomSearchStyleable
import androidx.core.content.ContextCompat

class CustomAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    @JvmField
    val binding: ViewCustomAlertBinding? = ViewCustomAlertBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    val messageText: String?
    @JvmField
    var type: Int?

    init {
        // Index 0 is read as the message and index 1 as the type, which defaults to 1 (info) when
        // the attribute is missing. The array is recycled in finally, even if setting the text
        // fails.
        val arr: TypedArray = context.obtainStyledAttributes(attrs, CustomSearchStyleable.customAlertViewAttrs)
        messageText = arr.getString(0)
        type = arr.getInt(1, 1)
        try {
            messageText?.let {
                binding?.second?.text = it
            }

            applyTypeStyle()
        } finally {
            arr.recycle()
        }

        applyTypeStyle()
    }

    /**
     * Maps type 1 to info, 2 to error, 3 to success and 4 to warning. It sets third to the
     * matching _bg drawable and first to the icon drawable. Null or any other number leaves both
     * backgrounds as they were.
     */
    fun applyTypeStyle() {
        if (binding != null) {
            // Copied into a local so the when compares one stable value.
            val type = type
            val setLayout = binding.third
            val setBackground = binding.first
            when {
                (type == null) -> {
                }
                (type == 4) -> {
                    setLayout.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_warning_bg)
                    setBackground.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_warning)
                }

                (type == 1) -> {
                    setLayout.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_info_bg)
                    setBackground.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_info)
                }

                (type == 2) -> {
                    setLayout.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_error_bg)
                    setBackground.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_error)
                }

                (type == 3) -> {
                    setLayout.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_success_bg)
                    setBackground.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_success)
                }
            }
        }
    }

    /**
     * first is the view that carries the type icon, so hiding it removes only the icon and leaves
     * the tinted box.
     */
    fun setIconVisibility(isIconVisible: Boolean) {
        binding?.first?.visibility = if (isIconVisible) VISIBLE else GONE
    }

    fun setMessage(message: String) {
        binding?.second?.text = message
    }

    fun setTitleVisibility(isTitleVisible: Boolean) {
        binding?.fourth?.visibility = if (isTitleVisible) VISIBLE else GONE
    }

    /**
     * The stored value takes effect only on the next applyTypeStyle call.
     */
    fun setType(type: Int) {
        this.type = type
    }
}
