/*
 * Holds the change-password screen's views after ChangePasswordActivity has found them. Its public
 * constructor only stores the references it is given, with no inflation and no null checks, so a
 * view the caller could not find stays null here.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.ActionToolbar;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator;

/**
 * Binding of activity_change_password, built by ChangePasswordActivity in the order it looks the
 * views up; the variant is the one layout it has (0).
 */
public final class FormScreenBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button updateBtn;
    public final CustomTextInputEditText newPasswordInput;
    public final CustomTextInputEditText oldPasswordInput;
    public final CustomCheckbox staySignedIn;
    public final PasswordStrengthIndicator passwordStrength;
    public final ActionToolbar toolbar;

    /**
     * newPasswordInput comes before oldPasswordInput and both have the same type, so passing them
     * in the other order compiles and silently swaps the two fields.
     */
    public FormScreenBinding(LinearLayout rootView, Button updateBtn, CustomTextInputEditText newPasswordInput,
            CustomTextInputEditText oldPasswordInput, CustomCheckbox staySignedIn,
            PasswordStrengthIndicator passwordStrength, ActionToolbar toolbar, int variant) {
        this.rootView = rootView;
        this.updateBtn = updateBtn;
        this.newPasswordInput = newPasswordInput;
        this.oldPasswordInput = oldPasswordInput;
        this.staySignedIn = staySignedIn;
        this.passwordStrength = passwordStrength;
        this.toolbar = toolbar;
    }

    /**
     * Returns the LinearLayout root that was passed to the constructor.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
