package app.quanomex.listeners

import androidx.activity.ComponentActivity

/**
 * Supplies either the activity's factory or its store, for the ViewModel lazy delegates.
 */
class QuanomexViewModelLambda(
    val quanomexMainActivity: ComponentActivity,
    val type: Int
) :
    Function0<Any?> {
    override fun invoke(): Any? {
        // Even types from 0 to 28 supply the factory, every other type the store
        return if (type in 0..28 && type % 2 == 0) quanomexMainActivity.defaultViewModelProviderFactory else quanomexMainActivity.viewModelStore
    }
}
