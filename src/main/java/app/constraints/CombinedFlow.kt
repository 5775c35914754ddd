/*
 * A Flow whose collect behaviour is picked by kind. The source field holds a payload of a
 * different type for each kind, and collect casts it back when collection starts. A mismatched
 * pair of kind and source therefore fails with a ClassCastException at collect time, not at
 * construction. Kinds 0 and 2 wrap the collector or the continuation before running anything,
 * while kind 1 emits directly.
 */
package app.constraints

import androidx.core.app.C_2
import collecting.CollectBlock
import collecting.SafeCollector
import concurrency.ScopeCoroutine
import flows.Flow
import flows.FlowCollector
import lambdas.SharedLambda
import starting.CoroutineStarts
import transforms.SharedTransform
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// kind 0 combines an array of flows, 1 emits the source value, 2 runs a block on a safe collector,
// anything else runs a block in its own scope.
class CombinedFlow(@JvmField val source: Any?, @JvmField val kind: Int) : Flow<Any?> {

    /**
     * Wraps a suspending block and fixes kind to 2, so collect takes the SafeCollector branch.
     */
    constructor(suspend: suspend (FlowCollector<Any?>) -> Unit) : this(suspend, 2)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val expander = source as Array<Flow<Any?>>
                // If the lambda returns the suspended marker, collect waits until the continuation
                // is resumed, and any value it returns is discarded.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    C_2.q(continuation, SharedLambda(expander, 19), SharedTransform(1, null), collector, expander)
                }
                return
            }
            1 -> {
                collector.emit(source)
                return
            }
            2 -> {
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    val suspend = source as suspend (FlowCollector<Any?>) -> Unit
                    suspend.invoke(safeCollector)
                } finally {
                    // Runs even when the block throws, so the safe collector is released on every
                    // exit path.
                    safeCollector.releaseIntercepted()
                }
                return
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val corelauncher = source as Function3<Any?, Any?, Any?, Any?>
                val block = CollectBlock(corelauncher, collector, null)
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = ScopeCoroutine(continuation.context, continuation, 1)
                    CoroutineStarts.startUndispatched(scope, scope, block)
                }
                return
            }
        }
    }
}
