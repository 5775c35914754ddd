/*
 * Modifier node that publishes itself under LocalBringIntoView and handles bring-into-view
 * requests by running a BringIntoViewJob inside a coroutine scope. computeBringIntoRect maps a
 * child's provided bounds into this node's coordinate space. bringIntoView hands the job the
 * request together with an IndexedLambda built from the same arguments.
 */
package compose;

import androidx.compose.ui.layout.LayoutCoordinates;

import geometry.ListSelection;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

import lambdas.IndexedLambda;

import launcher.CoroutineLauncher;

import modifierlocal.ModifierLocalKey;
import modifierlocal.ModifierLocalMap;

import scopes.CoroutineScopes;

import scrolling.ScrollContext;

import shared.ContextUtils;

public final class ComposeFragmentImpl extends ComposeBase implements BringIntoViewRequester {

    public final ComposeContext composeContext;
    public final ModifierLocalMap modifierLocals;

    public ComposeFragmentImpl(ScrollContext composeContext) {
        this.composeContext = composeContext;
        ModifierLocalKey localBringIntoView = BringIntoViewLocals.LocalBringIntoView;
        // Maps LocalBringIntoView to this node, so that key resolves to this requester in its
        // modifier-local scope.
        this.modifierLocals = com.bumptech.glide.e_2.J(new Pair(localBringIntoView, this));
    }

    public static final ListSelection computeBringIntoRect(
            ComposeFragmentImpl composeFragmentImpl, LayoutCoordinates coordinates, Function0 boundsProvider) {
        // The result stays null whenever this node is detached, the child coordinates are
        // detached, or the provider yields no bounds.
        LayoutCoordinates active = composeFragmentImpl.getActiveNode();
        ListSelection selection = null;
        if (active != null) {
            if (!coordinates.isAttached()) {
                coordinates = null;
            }
            LayoutCoordinates attached = coordinates;
            if (attached != null && (selection = (ListSelection) boundsProvider.invoke()) != null) {
                // Only the top-left corner of the child's bounds relative to this node is used as
                // the shift; for example, a child at (10, 40) with provided rect (0, 0, 50, 20)
                // gives (10, 40, 60, 60).
                ListSelection localBounds = active.localBoundsOf(attached, false);
                selection = selection.translate(ContextUtils.packFloats(localBounds.left, localBounds.top));
            }
        }
        return selection;
    }

    @Override
    public final Object bringIntoView(LayoutCoordinates coordinates, Function0 boundsProvider, Continuation continuation) {
        final IndexedLambda boundsLambda =
                new IndexedLambda(this, coordinates, boundsProvider, 2);
        BringIntoViewJob job = new BringIntoViewJob(this, coordinates, boundsProvider, boundsLambda, null);
        // Passes the suspended marker through unchanged so the caller suspends; a result that
        // completes at once is reported as Unit.
        return CoroutineScopes.coroutineScope(job, continuation) == CoroutineSingletons.COROUTINE_SUSPENDED
                ? CoroutineSingletons.COROUTINE_SUSPENDED
                : Unit.INSTANCE;
    }

    @Override
    public final CoroutineLauncher getModifierLocalScope() {
        return this.modifierLocals;
    }
}
