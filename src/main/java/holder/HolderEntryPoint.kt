package holder

import eu.garlatra.customer.firebase.MyFirebaseMessagingService

/**
 * The push service's injector (what Hilt generates for MyFirebaseMessagingService): the service
 * component (app.callbacks.AppComponentHolder) implements it and BaseMessagingService calls it in
 * onCreate.
 */
interface HolderEntryPoint {
    fun injectMyFirebaseMessagingService(service: MyFirebaseMessagingService)
}
