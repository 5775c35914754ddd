/*
 * Runs a wallet action once the fragment has a context: 0 reloads the main activity's data, and
 * other values end the pull to refresh and rebuild the list.
 */
package app.prinelin

import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.handlers.ValueChangeHandler
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

class AttachedContextLambda(private val fragment: PrineLinFragment , private val action: Int) : (Context) -> Unit {

    override fun invoke(context: Context) {
        when(action) {
            // Assumes the host activity is QuanomexMainActivity; the cast fails otherwise.
            0 -> {
                (fragment.baseActivity() as QuanomexMainActivity).loadMainData(ValueChangeHandler(fragment , 2))
            }
            else -> {
                (fragment.binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                fragment.rebuildItems()
            }
        }
    }
}
