package com.sun.easysnackbar;

import common.NodeRemoval;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomContentLayout extends LinearLayout implements NodeRemoval {

    /**
     * Constructor used when this layout is inflated from XML, since the attributes are passed
     * through.
     */
    public CustomContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
