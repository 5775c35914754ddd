package o9

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import launcher.CoroutineLauncher
import kotlin.coroutines.CoroutineContext

/** The compiled `launch` as the callers write it: b_2.Z(scope, context, start, block, mask) = CoroutineLauncher.launch. */
object b_2 {
    fun Z(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        CoroutineLauncher.launch(scope, context, start, block, mask)
}
