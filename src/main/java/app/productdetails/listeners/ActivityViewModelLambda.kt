package app.productdetails.listeners

import androidx.activity.ComponentActivity

class ActivityViewModelLambda(
    private val activity: ComponentActivity,
    private val j: Int,
) : () -> Any {
    // Even modes from 0 to 18 supply the factory, every other mode the store.
    override fun invoke(): Any =
        if (j in 0..18 && j % 2 == 0) {
            activity.defaultViewModelProviderFactory
        } else {
            activity.viewModelStore
        }
}
