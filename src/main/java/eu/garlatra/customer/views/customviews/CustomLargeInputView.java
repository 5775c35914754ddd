/*
 * Builds a compound input field by inflating a layout into this LinearLayout and reading a toggle
 * icon and a hint from the CustomInputField styled attributes. The text input, the toggle image
 * and the bottom label are reached through findCachedView, which stores each found view by id so
 * later lookups skip findViewById. A FocusChangeListener built with this view is attached to the
 * input. The focus flag, bottom text and minimum length are plain fields that the accessors read
 * and write without touching the views, except setInitialBottomText, which also shows and fills
 * the bottom label.
 */
package eu.garlatra.customer.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ei.FocusChangeListener;

import eu.garlatra.customer.R;

import java.util.LinkedHashMap;

public final class CustomLargeInputView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Within this class it is written only by setFocus.
     */
    public boolean focus;

    public LinkedHashMap viewCache;

    public String bottomText = "";

    /**
     * Defaults to 6; setMinLenght and setValidationMinLenght both overwrite it, and nothing in
     * this class applies it to the input.
     */
    public int minLength = 6;

    public CustomLargeInputView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.viewCache = new LinkedHashMap();
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // a child of this LinearLayout.
        this.addView(LayoutInflater.from(this.getContext()).inflate(R.layout.custom_large_input_view, this, false));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomInputField);
        try {
            // Indexes 6 and 0 are positions in the CustomInputField styleable array; an absent
            // attribute yields null, which leaves the layout's own image or hint unchanged.
            Drawable toggleIcon = array.getDrawable(6);
            final String hint = array.getString(0);
            if (toggleIcon != null) {
                this.setImageResource(toggleIcon);
            }
            if (hint != null) {
                EditText textView = ((EditText) this.findCachedView(R.id.input_custom_input_field));
                textView.setHint(hint);
            }
            ((EditText) this.findCachedView(R.id.input_custom_input_field)).setOnFocusChangeListener(new FocusChangeListener(this));
        } finally {
            // Runs in finally so the TypedArray is released even if a lookup or cast above throws.
            array.recycle();
        }
    }

    public final void setInitialBottomText(final String bottomText) {
        ((TextView) this.findCachedView(R.id.label_custom_input_field_error)).setVisibility(View.VISIBLE);
        this.bottomText = bottomText;
        ((TextView) this.findCachedView(R.id.label_custom_input_field_error)).setText(bottomText);
    }

    // Looks up a child view by id and caches it for later calls.
    public final View findCachedView(int id) {
        LinkedHashMap viewCache = this.viewCache;
        // The int id is boxed to an Integer key. On a miss, findViewById runs and only a non-null
        // view is cached, so an id that is not in the layout is searched again on every call and
        // returns null.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final String getBottomInitilaText() {
        return bottomText;
    }

    public final boolean getFocus() {
        return focus;
    }

    public final EditText getInput() {
        return (EditText) this.findCachedView(R.id.input_custom_input_field);
    }

    public final String getInputText() {
        return ((EditText) this.findCachedView(R.id.input_custom_input_field)).getText().toString();
    }

    public final int getMinLenght() {
        return minLength;
    }

    public final void setBottomInitilaText(final String bottomText) {
        this.bottomText = bottomText;
    }

    public final void setFocus(boolean focus) {
        this.focus = focus;
    }

    public final void setImageResource(final Drawable drawable) {
        ((ImageView) this.findCachedView(R.id.action_custom_input_field_toggle)).setImageDrawable(drawable);
    }

    public final void setInputText(final String text) {
        ((EditText) this.findCachedView(R.id.input_custom_input_field)).setText(text);
    }

    public final void setMinLenght(int minLength) {
        this.minLength = minLength;
    }

    public final void setValidationMinLenght(int minLength) {
        this.minLength = minLength;
    }
}
