/*
 * Produces the ViewModelStore of the owner held in viewModelLazy, as a zero-argument function that
 * can be passed to any API expecting () -> ViewModelStore. Each invoke reads the lazy's value,
 * which initializes it on first call, and casts it to ViewModelStoreOwner. The index has no effect
 * on the outcome.
 */
package account.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Every index yields the view model store of the lazily resolved owner.
class ViewModelStoreLambda(private val viewModelLazy: Lazy<out Any>, private val index: Int) : kotlin.jvm.internal.Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * No store is cached. Each call asks the owner again, so repeated calls return whatever
     * viewModelStore the owner exposes at that moment.
     */
    override fun invoke(): ViewModelStore {
        return when (index) {
            // The cast is unconditional, so a lazy value that is not a ViewModelStoreOwner throws
            // ClassCastException instead of returning a store.
            0 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            1 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            2 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            3 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            4 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            5 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            6 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            7 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            8 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            9 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            10 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            11 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            12 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            13 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            14 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            15 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            16 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            17 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            18 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            19 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            20 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            21 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            22 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            23 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            24 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            25 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            26 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            // This is the last numbered case. Negative indexes and those above 27 reach else and
            // get the same store.
            27 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            else -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
        }
    }
}
