/*
 * Searches hit-test targets for the one that should get a drop. A target qualifies only if it is a
 * DragTarget that is already in the host owner's drag-and-drop registry and the event's point
 * falls where it delivers. The first match is stored in the shared result and stops the traversal.
 */
package app.dragdrop

import app.delivery.WhereUtil
import app.dispatch4.HitTestTarget
import app.dispatch4.OwnerLookup
import app.dispatch4.TraversalResult
import app.owner.DragAndDropRegistry
import app.owner.OwnerView
import app.util.ContextUtils
import kotlin.jvm.internal.Ref

class DropTargetFinder(
    val result: Ref.ObjectRef<DragTarget?>,
    val hostView: HostView,
    val dragEvent: DragEvent,
) : Function1<HitTestTarget, TraversalResult> {
    override fun invoke(p1: HitTestTarget): TraversalResult {
        val hitTarget: HitTestTarget = p1
        if (hitTarget is DragTarget) {
            val rawManager = (OwnerLookup.ownerOf(hostView) as OwnerView).dragAndDropManager
            val registry: DragAndDropRegistry = rawManager as DragAndDropRegistry
            // Only targets added during the start pass (by DragTargetCollector) are eligible.
            if (hitTarget in registry.targets) {
                val point = ContextUtils.pointOf(dragEvent.event.x, dragEvent.event.y)
                if (WhereUtil.whereDelivers(hitTarget, point)) {
                    result.element = hitTarget
                    return TraversalResult.CancelTraversal
                }
            }
        }
        return TraversalResult.ContinueTraversal
    }
}
