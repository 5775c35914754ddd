package async

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** The scope a request's coroutine is started in (ClickActionListener: Scopes.of(io)). */
object Scopes {
    fun of(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
