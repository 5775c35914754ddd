/*
 * Each time the fragment's lifecycle reaches RESUMED, this runs TabTypefaceCoroutine on the
 * binding, and repeatOnLifecycle cancels that run when the lifecycle drops below RESUMED.
 */
package app.fragments

import kotlinx.coroutines.CoroutineScope as K_2
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import app.databinding.ToolbarSwitchBinding

class LifecycleTabsCoroutine(
    val binding: ToolbarSwitchBinding,
    val fragment: QuanomexOffersFragment
) {
    suspend fun run(scope: K_2) {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { TabTypefaceCoroutine(binding, fragment).run(this) }
    }
}
