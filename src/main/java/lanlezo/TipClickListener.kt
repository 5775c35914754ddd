/*
 * Finishes the tip activity with its current selection on every click; either value of type leads
 * to the same call.
 */
package lanlezo

import android.view.View
import eu.garlatra.customer.views.activities.tip.TipActivity

class TipClickListener(
    val activity: TipActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {

            0 -> {
                activity.finishWithSelection()
            }

            else -> {
                activity.finishWithSelection()
            }
        }
    }
}
