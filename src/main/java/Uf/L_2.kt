package Uf

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** The compiled scope factory as the callers write it: L_2.a(context) = CoroutineScope(context). */
object L_2 {
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
