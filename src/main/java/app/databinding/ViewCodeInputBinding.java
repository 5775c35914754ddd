/*
 * Produces the typed binding for the code entry. inflate builds the layout and passes its root to
 * bind. bind requires eight children: the frame, the six digit boxes in order, and the edit text.
 * It returns them together or throws for the first absent id. The digit fields are numbered in the
 * same order as their ids, so digitN holds code_digit_N.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_code_input, the CodeInput's layout: six digit boxes over a hidden field that takes the typing.
 */
public final class ViewCodeInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The frame found under code_input_layout; it is looked up first, so a layout missing it fails
     * before any digit box is checked.
     */
    @NonNull
    public final FrameLayout codeInputLayout;

    @NonNull
    public final TextView digit1;

    @NonNull
    public final TextView digit2;

    @NonNull
    public final TextView digit3;

    @NonNull
    public final TextView digit4;

    @NonNull
    public final TextView digit5;

    @NonNull
    public final TextView digit6;

    /**
     * Checked last, so bind fails on the edit text only when all seven views before it exist.
     */
    @NonNull
    public final EditText codeEditText;

    public ViewCodeInputBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout codeInputLayout, @NonNull TextView digit1, @NonNull TextView digit2, @NonNull TextView digit3, @NonNull TextView digit4, @NonNull TextView digit5, @NonNull TextView digit6, @NonNull EditText codeEditText) {
        this.rootView = rootView;
        this.codeInputLayout = codeInputLayout;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.digit5 = digit5;
        this.digit6 = digit6;
        this.codeEditText = codeEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCodeInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the addView below decides; with attachToParent true, the
        // parent must be non-null.
        View root = inflater.inflate(R.layout.view_code_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCodeInputBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Each check breaks out with id on the lookup that failed. For example, a layout with only
        // five digit boxes finds the frame and digits one to five, breaks at code_digit_6 and
        // reports that id, leaving code_edit_text unchecked.
        missingId: {
            id = R.id.code_input_layout;
            FrameLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeInputLayout == null) {
                break missingId;
            }

            id = R.id.code_digit_1;
            TextView digit1 = ViewBindings.findChildViewById(rootView, id);
            if (digit1 == null) {
                break missingId;
            }

            id = R.id.code_digit_2;
            TextView digit2 = ViewBindings.findChildViewById(rootView, id);
            if (digit2 == null) {
                break missingId;
            }

            id = R.id.code_digit_3;
            TextView digit3 = ViewBindings.findChildViewById(rootView, id);
            if (digit3 == null) {
                break missingId;
            }

            id = R.id.code_digit_4;
            TextView digit4 = ViewBindings.findChildViewById(rootView, id);
            if (digit4 == null) {
                break missingId;
            }

            id = R.id.code_digit_5;
            TextView digit5 = ViewBindings.findChildViewById(rootView, id);
            if (digit5 == null) {
                break missingId;
            }

            id = R.id.code_digit_6;
            TextView digit6 = ViewBindings.findChildViewById(rootView, id);
            if (digit6 == null) {
                break missingId;
            }

            id = R.id.code_edit_text;
            EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
            if (codeEditText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ViewCodeInputBinding((LinearLayout) rootView, codeInputLayout, digit1, digit2, digit3, digit4, digit5, digit6, codeEditText);
        }
        // The full resource name of the failing id gives the message its readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
