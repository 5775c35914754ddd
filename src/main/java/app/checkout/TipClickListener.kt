package app.checkout

import android.content.Intent
import app.ui.adapters.TipSelectionCallback
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity

/**
 * The tips row of checkout: a tip tapped is applied (tapping it again leaves no tip); the custom
 * tip asks for an amount first (CustomTipActivity answers 5478 to CheckoutResultCallback).
 */
class TipClickListener(private val activity: CheckoutActivity) : TipSelectionCallback {
    override fun onTipSelected(tip: Tip?, isNoneSelected: Boolean) {
        activity.selectedTip = if (isNoneSelected || tip == null) Tip(0, "", 0, false) else tip
        activity.applyTip()
    }

    override fun onCustomTipSelected(custom: Tip?) {
        val intent = Intent(activity, CustomTipActivity::class.java)
        if (activity.selectedTip?.isCustom == true) {
            intent.putExtra("tag_custom_tip_amount", activity.selectedTip?.percent)
        }
        intent.putExtra("tag_currency", activity.checkoutInfo?.currency)
        activity.activityLauncher?.launch(intent)
    }
}
