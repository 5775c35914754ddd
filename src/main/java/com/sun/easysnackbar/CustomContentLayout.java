/*
 * LinearLayout usable as a Material snackbar content view; both animation callbacks are empty, so
 * the content itself runs no in or out animation.
 */
package com.sun.easysnackbar;

import com.google.android.material.snackbar.ContentViewCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomContentLayout extends LinearLayout implements ContentViewCallback {

    public CustomContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void animateContentIn(int delay, int duration) {
    }

    @Override
    public void animateContentOut(int delay, int duration) {
    }
}
