/*
 * A smooth scroller whose horizontal and vertical snap preference are both the constructor value.
 * That value is read as one of LinearSmoothScroller's SNAP_TO_ constants.
 */
package app.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class GridSpanLayoutManager extends LinearSmoothScroller {

    public final int spanCount;

    public GridSpanLayoutManager(
            int spanCount,
            Context context)
    {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return spanCount;
    }

    @Override
    public final int getVerticalSnapPreference() {
        return spanCount;
    }

}
