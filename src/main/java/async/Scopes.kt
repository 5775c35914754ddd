package async

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** The scope a click's request job is launched in (ClickActionListener). */
object Scopes {
    fun of(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
