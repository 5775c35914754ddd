/*
 * Extends the Material TextInputLayout with one switch that changes the background drawable and
 * the error text together.
 */
package eu.garlatra.customer.views.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import eu.garlatra.customer.R;

import java.util.LinkedHashMap;

public final class CustomTextInputLayout extends TextInputLayout {
    public CustomTextInputLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap<>();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setErrorState(boolean listError) {
        // true selects the selector_input_new background with an empty error string; false selects
        // background_input_error and sets the error text to "Error".
        if (listError) {
            this.setBackground(this.getContext().getDrawable(R.drawable.selector_input_new));
            this.setError("");
        } else {
            this.setBackground(this.getContext().getDrawable(R.drawable.background_input_error));
            this.setError("Error");
        }
    }
}
