/*
 * Finds the title view of one tab by walking the TabLayout's children and sets one of two font
 * resources on it: the first when selected is 1, the second for any other value. It needs
 * fragment.binding to be set and a tab to exist at tabPosition, or it throws.
 */
package app.fragments

import kotlinx.coroutines.CoroutineScope as K_2
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.ToolbarSwitchBinding

class TabTypefaceUpdate(
    val fragment: QuanomexOffersFragment,
    val tabPosition: Int,
    val selected: Int
) {
    suspend fun run(scope: K_2) {
        // Throws if the fragment's view has already been destroyed.
        val binding: ToolbarSwitchBinding = fragment.binding!!
        /*
        ** Title view of the tab at tabPosition
         */
        val tabView = (
                (binding.tabLayoutFragmentOffers.getChildAt(0) as ViewGroup)
                .getChildAt(tabPosition) as LinearLayout
            ).getChildAt(1)
        // The TabLayout's child 0 holds the tab views, and each tab must be a LinearLayout whose
        // child 1 is treated as the title; a non-TextView there is left unchanged.
        if (tabView is TextView) {
            if (selected == 1) {
                tabView.setTypeface(fragment.resources.getFont(2131296264), Typeface.NORMAL)
            } else {
                tabView.setTypeface(fragment.resources.getFont(2131296263), Typeface.NORMAL)
            }
        }
    }
}
