/*
 * Offers one drag event to each visited view, adds every view that accepts it to the host owner's
 * drag-and-drop registry, and returns true so the visit goes on.
 */
package app.dragdrop

import app.dispatch4.OwnerLookup
import app.owner.DragAndDropRegistry
import app.owner.OwnerView
import kotlin.jvm.internal.Ref

class DragTargetCollector(
    val anyAdded: Ref.BooleanRef,
    val dragEvent: DragEvent,
    val hostView: HostView,
) : Function1<HostView, Boolean> {
    override fun invoke(p1: HostView): Boolean {
        val dragTarget: HostView = p1
        val previouslyAdded: Boolean = anyAdded.element
        val started: Boolean = dragTarget.dispatchDragEvent(dragEvent)
        if (started) {
            val targets = ((OwnerLookup.ownerOf(hostView) as OwnerView).dragAndDropManager as DragAndDropRegistry).targets
            targets.add(dragTarget)
        }
        // The shared flag stays true once any view has accepted.
        anyAdded.element = previouslyAdded or started
        return true
    }
}
