package app.coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body written as a class, passed as the block of launch.
 */
typealias SuspendingFunctionLambda = suspend (CoroutineScope) -> Unit
