/*
 * Supplies the CreationExtras used when a view model is built. It reads the lazily held owner and
 * returns that owner's default creation extras, or CreationExtras.Empty when the owner does not
 * implement HasDefaultViewModelProviderFactory.
 */
package app.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class CreationExtrasLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>, private val id: Int) : () -> CreationExtras {

    override fun invoke(): CreationExtras {

        // Both id branches run the same code, so any id yields the same extras.
        return when (id) {
            0 -> {
                val viewModelStoreOwner2 = ownerLazy.value
                (viewModelStoreOwner2 as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            else -> {
                val viewModelStoreOwner2 = ownerLazy.value
                (viewModelStoreOwner2 as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
