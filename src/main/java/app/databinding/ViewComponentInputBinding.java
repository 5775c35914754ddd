package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.garlatra.customer.R;

/**
 * Binding of view_component_input, the CustomComponentInputView's layout: a text input in its layout, under a
 * click area that opens the picker.
 */
public final class ViewComponentInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout extra;

    @NonNull
    public final TextInputEditText inputText;

    @NonNull
    public final View clickArea;

    /** The whole field (its root), as the club registration form reads it to reset its background. */
    @NonNull
    public final LinearLayout container;

    /** The terms check box (shown for inputViewType 2). */
    @NonNull
    public final CheckBox checkBox;

    public ViewComponentInputBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout extra, @NonNull TextInputEditText inputText, @NonNull View clickArea) {
        this.rootView = rootView;
        this.extra = extra;
        this.inputText = inputText;
        this.clickArea = clickArea;
        this.container = rootView;
        this.checkBox = rootView.findViewById(R.id.component_check_box);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewComponentInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_component_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewComponentInputBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.input_layout;
            TextInputLayout extra = ViewBindings.findChildViewById(rootView, id);
            if (extra == null) {
                break missingId;
            }

            id = R.id.input_text;
            TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.click_area;
            View clickArea = ViewBindings.findChildViewById(rootView, id);
            if (clickArea == null) {
                break missingId;
            }

            return new ViewComponentInputBinding((LinearLayout) rootView, extra, inputText, clickArea);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
