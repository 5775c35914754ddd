package application

import eu.garlatra.customer.GarlatraApplication

/**
 * The application's injector (what Hilt generates for GarlatraApplication): the singleton
 * component (app.callbacks.AppComponent) implements it and BaseApplication calls it in onCreate.
 */
interface ApplicationEntryPoint {
    fun injectGarlatraApplication(application: GarlatraApplication)
}
