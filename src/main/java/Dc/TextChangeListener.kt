package Dc

import android.view.View
import android.widget.LinearLayout
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity

/**
 * The developer build picker's host inputs (kind 0 base host, 1 identity host, 2 path): an edit
 * makes the "saved" banner stale, so it is hidden until the next save shows it again.
 */
class TextChangeListener(private val activity: ADevActivity, private val kind: Int) : (String?) -> Unit {
    override fun invoke(text: String?) {
        (activity.binding?.bannerLayout as LinearLayout?)?.visibility = View.GONE
    }
}
