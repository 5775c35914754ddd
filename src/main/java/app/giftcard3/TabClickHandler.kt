/*
 * Click listener for a two-tab selector that stores the chosen tab number, swaps the selected and
 * unselected backgrounds between the view and extra bindings, and then notifies
 * onTabSelectListener. Tab numbers are 1 and 2, so index 0 yields tab 1 and any other index yields
 * tab 2.
 */
package app.giftcard3

import android.content.Context
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector
import androidx.core.content.ContextCompat

class TabClickHandler(
    val tabSelector: CustomTabSelector,
    val context: Context,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Index 0 selects the first tab, anything else the second one
        when(index) {
            0 -> {
                tabSelector.selectedTab = 1
                tabSelector.binding?.view?.background = ContextCompat.getDrawable(context, R.drawable.bg_tab_selected)
                tabSelector.binding?.extra?.background = ContextCompat.getDrawable(context, R.drawable.bg_tab_unselected)
                // The listener is called after selectedTab is set, so it receives the new value;
                // with no listener or binding the matching steps are skipped.
                tabSelector.onTabSelectListener?.onOptionSelected(tabSelector.selectedTab)
            }
            else -> {
                tabSelector.selectedTab = 2
                // Mirror of the first branch: view gets the unselected background and extra the
                // selected one.
                tabSelector.binding?.view?.background = ContextCompat.getDrawable(context, R.drawable.bg_tab_unselected)
                tabSelector.binding?.extra?.background = ContextCompat.getDrawable(context, R.drawable.bg_tab_selected)
                tabSelector.onTabSelectListener?.onOptionSelected(tabSelector.selectedTab)
            }
        }
    }
}
