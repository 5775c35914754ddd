package telmenia

import android.view.View
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity

/** Both buttons of the preferences screen's message sheet: they close it. */
class PreferencesDialogListener(val activity: PreferencesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.bottomSheet.dismiss()
    }
}
