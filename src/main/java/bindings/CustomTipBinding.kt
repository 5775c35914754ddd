package bindings

import android.widget.Button
import android.widget.RelativeLayout
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack

/**
 * Views of the custom tip screen (R.layout.activity_custom_tip), as CustomTipActivity finds them.
 */
class CustomTipBinding(
    val root: RelativeLayout,
    val btnApply: Button,
    val tietCustomTip: CustomTextInputEditText,
    val ivBack: ToolbarBack,
    val variant: Int,
) {
    /** The amount field under the name the back handler reads it by. */
    val tipInput get() = tietCustomTip.getInput()
}
