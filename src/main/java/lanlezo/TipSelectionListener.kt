/*
 * Routes tip-list selections into the tip activity. A plain or "none" selection applies the tip
 * directly, while a custom selection opens the custom-tip screen through the activity's result
 * launcher.
 */
package lanlezo

import app.ui.adapters.TipSelectionCallback
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.databinding.SwipeLayoutBinding
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity
import eu.garlatra.customer.views.activities.tip.TipActivity

class TipSelectionListener(
    val activity: TipActivity,
    val binding: SwipeLayoutBinding
) : TipSelectionCallback {

    override fun onTipSelected(tip: Tip?, isNoneSelected: Boolean) {
        if (isNoneSelected) {
            // Choosing none applies a zero tip labelled None and reveals the empty view.
            activity.applyCustomTip("None", 0, 0, false)
            (binding.emptyView as TextView).visibility = View.VISIBLE
        } else {
            val id = tip?.id!!
            val percent = tip!!.percent!!
            val label = tip.label!!
            activity.applyCustomTip(label, id, percent, tip.isCustom)
        }
    }

    override fun onCustomTipSelected(custom: Tip?) {
        val intent = Intent(activity, CustomTipActivity::class.java)

        // The amount extra is skipped only when percent is exactly 0; a null tip or null percent
        // still adds it.
        if (custom == null || custom.percent == null || custom.percent != 0) {
            intent.putExtra("tag_custom_tip_amount", custom?.percent)
        }
        intent.putExtra("tag_currency", activity.currency)
        // Nothing is launched when the activity's launcher is null.
        activity.resultLauncher?.launch(intent, null)
    }
}
