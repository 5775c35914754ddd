package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the jobs run on: requests on io, results handed back on main, longer work on
 * background. The screens import it under several names (CoroutineDispatchers, DispatcherPool,
 * AppDispatchers, BackgroundDispatchers, Dispatchers) and read io also as ioDispatcher and worker.
 */
object DispatcherProvider {
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: CoroutineDispatcher = Dispatchers.Main
    val background: CoroutineDispatcher = Dispatchers.Default
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val worker: CoroutineDispatcher = Dispatchers.IO
}

