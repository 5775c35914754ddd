/*
 * Turns each controller that reports a constraint for spec into its own flow, combines them
 * through CombinedFlow kind 0, and collects the result into an ItemInfo built from listener and
 * spec. When no controller matches, kind 0 receives an empty array.
 */
package app.constraints

import controllers.ConstraintController
import controllers.TrackBlock
import flows.Flow
import holders.ButtonViewHolder
import items.ItemInfo
import launching.CoroutineLauncher
import model.ParentState
import utils.CollectionUtils
import utils.ListUtils3

class ConstraintsCollector(
    val trackers: ButtonViewHolder,
    val spec: ParentState,
    val listener: AddOrEditAddressContinuation
) {
    suspend fun run() {
        @Suppress("UNCHECKED_CAST")
        val filteredController = (trackers.controllers as Iterable<ConstraintController>).filter { it.hasConstraint(spec) }
        val capacity = ListUtils3.sizeOrDefault(filteredController, 10)
        val mapped = ArrayList<Any?>(capacity)
        for (controller in filteredController) {
            mapped.add(CoroutineLauncher.createFlow(TrackBlock(controller, null)))
        }
        @Suppress("UNCHECKED_CAST")
        val mergedFlow = (CollectionUtils.toList(mapped) as Collection<Flow<Any?>>).toTypedArray()
        val coflow = CoroutineLauncher.adaptFlow(CombinedFlow(mergedFlow, 0))
        coflow.collect(ItemInfo(4, listener, spec))
    }
}
