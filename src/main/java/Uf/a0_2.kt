package Uf

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The compiled dispatcher read as the callers write it: a0_2.c = Dispatchers.IO. */
object a0_2 {
    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}
