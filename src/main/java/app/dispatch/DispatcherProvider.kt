package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the jobs run on: requests on io, results handed back on main, longer work on
 * background.
 */
object DispatcherProvider {
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: CoroutineDispatcher = Dispatchers.Main
    val background: CoroutineDispatcher = Dispatchers.Default
}
