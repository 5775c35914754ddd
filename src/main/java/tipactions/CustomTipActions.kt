package tipactions

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity

/**
 * The custom tip screen's buttons: kind 0 back, any other applies the amount typed (result 5478 with
 * tag_custom_tip_amount, read by checkout).
 */
class CustomTipActions(private val activity: CustomTipActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                val amount = activity.binding?.tietCustomTip?.getInputText()?.toIntOrNull() ?: return
                activity.setResult(5478, Intent().putExtra("tag_custom_tip_amount", amount))
                activity.finish()
            }
        }
    }
}
