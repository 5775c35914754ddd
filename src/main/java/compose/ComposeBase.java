/*
 * Modifier node base that records its layout coordinates when they are set and carries a
 * view-backed bring-into-view helper for subclasses.
 */
package compose;

import androidx.compose.ui.layout.LayoutCoordinates;

import modifier.ModifierNode;

import modifierlocal.ModifierLocalNode;

import node.LayoutAwareNode;
import node.LocalConsumerNode;
import node.NodeCoordinator;

public abstract class ComposeBase extends ModifierNode implements ModifierLocalNode, LayoutAwareNode, LocalConsumerNode {

    public final ViewBringIntoView bringIntoViewHelper = new ViewBringIntoView(this);
    public LayoutCoordinates layoutNode;

    public final LayoutCoordinates getActiveNode() {
        LayoutCoordinates node = this.layoutNode;
        // Returns null both before any coordinates arrive and after they detach, so callers treat
        // a detached node like a missing one.
        return (node == null || !node.isAttached()) ? null : node;
    }

    @Override
    public final void setLayoutNode(NodeCoordinator node) {
        this.layoutNode = node;
    }
}
