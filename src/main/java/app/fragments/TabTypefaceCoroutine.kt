/*
 * Calls ViewUtils.awaitLayout on the offers TabLayout, then passes a block to C_2.D(fragment).a
 * that runs TabTypefaceUpdate for tab 0 with selected set to 1.
 */
package app.fragments

import kotlinx.coroutines.CoroutineScope as K_2
import androidx.core.app.C_2
import app.databinding.ToolbarSwitchBinding
import app.observers.ViewUtils

class TabTypefaceCoroutine(
    val binding: ToolbarSwitchBinding,
    val fragment: QuanomexOffersFragment
) {
    suspend fun run(scope: K_2) {
        val tabLayout = binding.tabLayoutFragmentOffers
        // Runs before the update, because that update reads tab views by their child index.
        ViewUtils.awaitLayout(tabLayout, fragment)
        // Apply the selected typeface to the first tab
        C_2.D(fragment).a { TabTypefaceUpdate(fragment, 0, 1).run(this) }
    }
}
