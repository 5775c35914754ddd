package app.productdetails.listeners

import androidx.activity.ComponentActivity

class ActivityViewModelLambda<T>(
    private val activity: ComponentActivity,
    private val j: Int,
) : () -> T {
    // Even modes from 0 to 18 supply the factory, every other mode the store.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = (
        if (j in 0..18 && j % 2 == 0) {
            activity.defaultViewModelProviderFactory
        } else {
            activity.viewModelStore
        }) as T
}
