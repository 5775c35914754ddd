/*
 * Measures its child at a fraction of a maximum width and height read from optional state holders,
 * then takes the child's measured size as its own. An absent holder, or one that holds
 * Integer.MAX_VALUE, leaves that axis on the incoming constraints.
 */
package app.lazylist;

import app.dispatch4.MeasureNode;
import app.media.AlertDialogHelper;

import layout.ItemEntry;
import layout.Measurable;
import layout.Measured;
import layout.Source;

import mathutils.MathUtils;

import modifiers.BaseComponent;

import runtime.RecomposerInfo;

import units.Constraints;

public final class SizedLayoutNode extends BaseComponent implements MeasureNode {
    public float fraction;
    public RecomposerInfo maxWidthState;
    public RecomposerInfo maxHeightState;

    @Override
    public final Source measure(ItemEntry measureScope, Measurable measurable, long j) {
        RecomposerInfo maxWidthState = this.maxWidthState;
        int width;
        if (maxWidthState != null && ((Number) maxWidthState.getValue()).intValue() != Integer.MAX_VALUE) {
            // A maximum of 400 with fraction 0.5 gives 200.
            width = MathUtils.roundToInt(((Number) maxWidthState.getValue()).floatValue() * this.fraction);
        } else {
            width = Integer.MAX_VALUE;
        }
        RecomposerInfo maxHeightState = this.maxHeightState;
        int height;
        if (maxHeightState != null && ((Number) maxHeightState.getValue()).intValue() != Integer.MAX_VALUE) {
            height = MathUtils.roundToInt(((Number) maxHeightState.getValue()).floatValue() * this.fraction);
        } else {
            height = Integer.MAX_VALUE;
        }
        // A computed size pins the axis, with minimum and maximum both equal to it; otherwise the
        // incoming bounds from j pass through unchanged.
        int minWidth = width != Integer.MAX_VALUE ? width : Constraints.minWidth(j);
        int minHeight = height != Integer.MAX_VALUE ? height : Constraints.minHeight(j);
        Measured placeable = measurable.measure(AlertDialogHelper.constraintsOf(minWidth,
                width == Integer.MAX_VALUE ? Constraints.maxWidth(j) : width, minHeight,
                height == Integer.MAX_VALUE ? Constraints.maxHeight(j) : height));
        lambdas.PlacementBlock placement = new lambdas.PlacementBlock(10, placeable);
        // Reporting placeable.width and placeable.height makes this node exactly as large as its
        // child.
        return ItemEntry.layout(measureScope, placeable.width, placeable.height, placement);
    }
}
