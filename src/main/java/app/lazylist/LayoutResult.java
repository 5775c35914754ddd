/*
 * Fixed layout result carrying a size and an alignment-line map. placeChildren places nothing, and
 * height and width stay writable after construction.
 */
package app.lazylist;

import java.util.Map;

import collectionutils.MapUtilsKt2;

public final class LayoutResult implements layout.Source {
    public int height;
    public int width;
    public final Map alignmentLines;

    public LayoutResult(Map alignmentLines, int height, int width) {
        this.height = height;
        this.width = width;
        this.alignmentLines = alignmentLines;
    }

    @Override
    public final Map getAlignmentLines() {
        return alignmentLines;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final void placeChildren() {
    }

    /**
     * Every branch assigns the same empty map, so the argument does not change the result, and
     * height and width stay 0.
     */
    public LayoutResult(int i) {
        if (i != 1) {
            if (i != 2) {
                this.alignmentLines = MapUtilsKt2.emptyMap();
                return;
            }
            this.alignmentLines = MapUtilsKt2.emptyMap();
            return;
        }
        this.alignmentLines = MapUtilsKt2.emptyMap();
    }
}
