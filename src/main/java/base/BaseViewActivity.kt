package base

import androidx.lifecycle.ViewModelProvider
import app.activities.InjectedActivity
import app.base.BaseActivity
import app.callbacks.ServiceRegistry
import app.coroutines.UserUseCase
import app.dispatch2.MultiHandler
import app.elletia.IndexedCallback
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import eu.garlatra.customer.views.activities.main.MainActivity

/**
 * Base of the activities whose component is built on first use; the index tells the screens apart
 * in the context listener, as in ActivityInjectionBase.
 */
abstract class BaseViewActivity(val index: Int) : BaseActivity(), InjectedActivity, GeneratedComponentManager<Any> {

    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(IndexedCallback(this, 14 + index))
    }

    override fun inject() {
        // Only MainActivity gets a member, its device manager (built as HomeFragment's base builds it);
        // for the other screens the component is only built.
        if (!injected) {
            injected = true
            val component = generatedComponent()
            if (this is MainActivity) {
                mUserDeviceManager = MultiHandler(UserUseCase((component as ServiceRegistry).component.userRepositoryProvider.get()))
            }
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
