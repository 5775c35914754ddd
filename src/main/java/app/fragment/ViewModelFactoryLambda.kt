/*
 * Supplies the ViewModelProvider.Factory for a view model. It reads the lazily held owner and
 * returns its default factory, falling back to the fragment's own default factory when the owner
 * does not provide one.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelFactoryLambda(private val owner: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>, private val id: Int) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Every id takes the same path.
        return when (id) {
            0 -> {
                val viewModelStoreOwner3 = ownerLazy.value
                (viewModelStoreOwner3 as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: owner.defaultViewModelProviderFactory
            }
            else -> {
                val viewModelStoreOwner3 = ownerLazy.value
                (viewModelStoreOwner3 as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: owner.defaultViewModelProviderFactory
            }
        }
    }
}
