/*
 * Builds the service's Hilt component on demand and injects MyFirebaseMessagingService into itself
 * the first time onCreate runs.
 */
package messaging

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import eu.garlatra.customer.firebase.MyFirebaseMessagingService
import holder.HolderEntryPoint

/**
 * Hilt-style base of MyFirebaseMessagingService: builds the service component
 * (app.callbacks.AppComponentHolder) and injects the service once in onCreate.
 */
abstract class BaseMessagingService : FirebaseMessagingService(), GeneratedComponentManager<Any> {

    /**
     * Lazy, so the component manager is created on the first generatedComponent call rather than
     * during construction.
     */
    val componentManager by lazy { ServiceComponentManager(this) }

    var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // The flag keeps the service from being injected twice if onCreate runs again on the same
        // instance.
        if (!injected) {
            injected = true
            (generatedComponent() as HolderEntryPoint).injectMyFirebaseMessagingService(this as MyFirebaseMessagingService)
        }
        // Injection comes first, so injected fields are already set when the superclass's onCreate
        // runs.
        super.onCreate()
    }
}
