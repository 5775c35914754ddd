package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * Binding of the one-input forms: a text input and the button that sends it. Variant 0 is the
 * forgot-password form (the user's email or phone), variant 1 the club card number form
 * (confirm_club_card). Callers know the two views by several names: those are the same views.
 */
public final class ConfirmClubCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final int variant;
    public final Button button;
    /** The same view as {@link #button}. */
    public final Button submitButton;
    public final CustomTextInputEditText input;
    /** The same view as {@link #input}. */
    public final CustomTextInputEditText clubCardInput;
    /** The same view as {@link #input}. */
    public final CustomTextInputEditText telmeNiaNumberInput;
    /** The same view as {@link #input}. */
    public final CustomTextInputEditText cnUserPhone;

    public ConfirmClubCardBinding(@NonNull LinearLayout rootView, Button button, CustomTextInputEditText input, int variant) {
        this.rootView = rootView;
        this.button = button;
        this.submitButton = button;
        this.input = input;
        this.clubCardInput = input;
        this.telmeNiaNumberInput = input;
        this.cnUserPhone = input;
        this.variant = variant;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
