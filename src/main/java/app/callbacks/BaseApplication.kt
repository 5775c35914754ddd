package app.callbacks

import android.app.Application
import application.ApplicationEntryPoint
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import eu.garlatra.customer.GarlatraApplication

/**
 * Hilt-style base of GarlatraApplication: owns the singleton component (AppComponent), which the
 * activities, fragments and services reach through the application, and injects the application
 * once in onCreate.
 */
abstract class BaseApplication : Application(), GeneratedComponentManagerHolder {

    var injected = false

    val componentManager = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as ApplicationEntryPoint).injectGarlatraApplication(this as GarlatraApplication)
        }
        super.onCreate()
    }
}
