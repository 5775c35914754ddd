/*
 * Supplies the ViewModelStore for a view model by reading the lazily held owner, which is created
 * on first access, and returning its store. Both id branches do the same.
 */
package app.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>, private val id: Int) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return when (id) {
            0 -> {
                val viewModelStoreOwner = ownerLazy.value
                viewModelStoreOwner.viewModelStore
            }
            else -> {
                val viewModelStoreOwner = ownerLazy.value
                viewModelStoreOwner.viewModelStore
            }
        }
    }
}
