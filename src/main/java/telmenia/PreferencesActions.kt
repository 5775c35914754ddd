package telmenia

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics2.AnalyticsTracker
import app.paperless.PaperlessResultCallback
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity
import mappers.toRequestBody

/**
 * The preferences screen's clicks: 0 the toolbar's back, 1 the info row (the digital vouchers FAQ),
 * 2 save (the club details with the switches' choices).
 */
class PreferencesActions(val activity: PreferencesActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.faqUrl)))
            else -> {
                // Nothing is loaded yet, so there is nothing to save.
                if (activity.isFirstLaunch) return
                AnalyticsTracker.trackPreferencesClick("save")
                activity.showLoading()
                val viewModel = activity.viewModel
                viewModel.checkoutUseCase.registerTelmeNia(
                    activity.telmeNiaRegister.toRequestBody(),
                    PaperlessResultCallback(viewModel, 2)
                )
            }
        }
    }
}
