package history

import android.content.Intent
import android.view.View
import app.util3.CompatUtils
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity

/**
 * The voucher history's buttons: 0 back, 1 "earn more rewards" (the rewards screen), 2 the home
 * page and 3 the offers (both the main screen, which the history was opened over; for 3 it shows
 * its offers tab, the deep-link type it reads when it comes back).
 */
class ValueClubHistoryClickListener(private val activity: TelmeNiaHistoryActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.startActivity(Intent(activity, TelmeNiaRewardsActivity::class.java))
            else -> {
                if (kind == 3) CompatUtils.saveDeepLinkType(1090)
                val intent = Intent(activity, QuanomexMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
