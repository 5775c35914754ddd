package androidx.core.app

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The renamer's name for lifecycle-runtime-ktx's lifecycleScope: C_2.D(owner) is the owner's
 * lifecycle scope, and .a(block) launches block in it (cancelled when the owner is destroyed).
 * Blocks are suspend lambdas, or objects that are suspend functions of the scope.
 */
object C_2 {
    @JvmStatic
    fun D(owner: LifecycleOwner): LifecycleLauncher = LifecycleLauncher(owner.lifecycleScope)
}

class LifecycleLauncher(@JvmField val scope: LifecycleCoroutineScope) {
    fun a(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
