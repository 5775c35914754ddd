package app.quanomex

import android.content.Context
import app.handlers.ValueChangeHandler
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

class ContextCallback
/**
 * @param fragment the fragment which ultimately gets notified if the context is in an alive state
 */
(private val fragment: HomeFragment, private val whichWork: Int) : Function1<Context, Unit> {

    override fun invoke(context: Context) {
        when (whichWork) {
            // ONE is 0 and reloads main data; any other value, not just TWO, takes the threshold
            // path.
            ONE -> (fragment.hostActivity as QuanomexMainActivity).loadMainData(ValueChangeHandler(fragment, 1))
            else -> {
                // The threshold must be set before reloadItems so the reload uses it.
                fragment.viewModel.threshold = fragment.refreshThreshold
                fragment.reloadItems()
            }
        }
    }

    companion object {
        /**
         * Constant values for [invoke]
         */
        const val ONE = 0
        const val TWO = 1
    }
}
