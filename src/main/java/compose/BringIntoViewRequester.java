/*
 * Suspend-style contract for bringing into view a region of some coordinates, with the region
 * supplied lazily by boundsProvider.
 */
package compose;

import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface BringIntoViewRequester {

    Object bringIntoView(LayoutCoordinates coordinates, Function0 boundsProvider, Continuation continuation);
}
