package com.android.geolo.library.taggroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the tag-group view the rating screen uses (its library is not served by Maven): a
 * plain container, so layouts that hold it inflate. Members are added as the app's callers of them
 * come in.
 */
public class GeoloTagGroup extends LinearLayout {
    public GeoloTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
