/*
 * Requester that finds the hosting Android View through the node's composition locals and asks it,
 * through requestRectangleOnScreen, to show the provided bounds shifted by the coordinates'
 * offset.
 */
package compose;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.ui.layout.LayoutCoordinates;

import geometry.ListSelection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import node.LocalConsumerNode;
import node.NodeLocals;

import platform.AndroidCompositionLocals;

import runtime.CompositionLocalKey;

public final class ViewBringIntoView implements BringIntoViewRequester {

    public final LocalConsumerNode modifierNode;

    public ViewBringIntoView(LocalConsumerNode node) {
        this.modifierNode = node;
    }

    @Override
    public final Object bringIntoView(LayoutCoordinates coordinates, Function0 boundsProvider, Continuation continuation) {
        CompositionLocalKey viewKey = AndroidCompositionLocals.ViewKey;
        View view = (View) NodeLocals.currentValueOf(this.modifierNode, viewKey);
        long offset = androidx.compose.ui.layout.a_2.l(coordinates);
        ListSelection listSelection = (ListSelection) boundsProvider.invoke();
        // A null result from boundsProvider means no rectangle is requested, and the call just
        // returns Unit.
        ListSelection translated = listSelection != null ? listSelection.translate(offset) : null;
        if (translated != null) {
            // The int casts truncate toward zero, so a left edge of 10.7 becomes 10; passing false
            // lets the scroll animate instead of jumping.
            view.requestRectangleOnScreen(
                    new Rect(
                            (int) translated.left,
                            (int) translated.top,
                            (int) translated.right,
                            (int) translated.bottom
                    ), false);
        }
        // Returns Unit without suspending, so the caller does not wait for any scroll to finish.
        return Unit.INSTANCE;
    }
}
