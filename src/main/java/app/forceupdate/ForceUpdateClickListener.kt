package app.forceupdate

import android.view.View
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity

class ForceUpdateClickListener
/**
 * @param activity the activity that is using this class.
 * @param whichAction flag to pass along when [onClick] is called
 */(
    private val activity: ForceUpdateActivity,
    private val whichAction: Int
) : View.OnClickListener {

    companion object {

        /**
         * Flag to be used as input parameter to the [ForceUpdateClickListener]
         */
        const val CLOSE_APP = 1

        /**
         * Flag to be used as input parameter to the [ForceUpdateClickListener]
         */
        const val UPDATE_APP = 0
    }

    override fun onClick(v: View) {
        // Any value other than UPDATE_APP closes the screen, not just CLOSE_APP; only 0 starts the
        // update check.
        if (whichAction != UPDATE_APP) {
            activity.finish()
        } else {
            // The listener holds the activity, so it should not outlive the screen that created
            // it.
            activity.checkForUpdate()
        }
    }
}
