package app.callbacks

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Builds the view-model component (ServiceLocator) for each Hilt view model the factory creates,
 * with the view model's SavedStateHandle.
 */
class ViewModelBuilder : ViewModelComponentBuilder {
    lateinit var component: AppComponent
    lateinit var module: SubComponentImpl
    var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        savedStateHandle = handle
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): ServiceLocator = ServiceLocator(component, module, savedStateHandle!!)
}
