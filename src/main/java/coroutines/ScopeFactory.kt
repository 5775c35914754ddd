package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Makes the scope a job is launched in: a plain scope over the given dispatcher, so the job is
 * not tied to any screen's lifecycle.
 */
object ScopeFactory {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
