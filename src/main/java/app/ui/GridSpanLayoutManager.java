package app.ui;

import android.content.Context;

import androidx.recyclerview.widget.W_2;

public final class GridSpanLayoutManager extends W_2 {

    public final int spanCount;

    public GridSpanLayoutManager(
            int spanCount,
            Context context)
    {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    public final int g() {
        // Both overrides return the fixed count passed to the constructor.
        return spanCount;
    }

    @Override
    public final int h() {
        return spanCount;
    }

}
