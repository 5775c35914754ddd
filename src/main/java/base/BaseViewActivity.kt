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
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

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
        // MainActivity gets its device manager (built as HomeFragment's base builds it) and its
        // background request manager, QuanomexMainActivity its background request manager (both
        // built as the Application's), AddressAddActivity its Stripe key loader (as sign-up's);
        // for the other screens the component is only built.
        if (!injected) {
            injected = true
            val component = generatedComponent()
            if (this is MainActivity) {
                mUserDeviceManager = MultiHandler(UserUseCase((component as ServiceRegistry).component.userRepositoryProvider.get()))
                mBackgroundRequestManager = component.component.createSettings()
            }
            if (this is QuanomexMainActivity) alertDialog = (component as ServiceRegistry).component.createSettings()
            if (this is AddressAddActivity) mStripeManager = (component as ServiceRegistry).provideStripeSettings()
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
