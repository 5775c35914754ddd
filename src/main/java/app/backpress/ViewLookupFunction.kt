/*
 * Provides two view lookups as (View) -> Any? functions. Kind 0 returns the view's parent when
 * that parent is a View. Any other kind reads the OnBackPressedDispatcherOwner tagged on the view.
 * The companion holds one shared instance of each.
 */
package app.backpress

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import eu.garlatra.customer.R

class ViewLookupFunction(val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? = when (kind) {
        0 -> {
            // Gives null at the top of the hierarchy, where the parent is not a View.
            val parent = view.parent
            if (parent is View) parent else null
        }

        else -> view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
    }

    companion object {
        @JvmField
        val parentFinder: ViewLookupFunction = ViewLookupFunction(0)

        @JvmField
        val taggedFinder: ViewLookupFunction = ViewLookupFunction(1)
    }
}
