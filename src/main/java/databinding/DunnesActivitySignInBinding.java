/*
 * Holds the sign-in screen's views after QuanomexSignInActivity has found them, along with the
 * nested BiometricUserBinding for the stored-user row. The public constructor only stores
 * references: it inflates nothing, looks nothing up and accepts nulls. A view the caller failed to
 * find therefore stays null here until something uses it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * Binding of activity_quanomex_sign_in (QuanomexSignInActivity), built in the order the activity
 * looks the views up.
 */
public final class DunnesActivitySignInBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView forgotPassword;
    public final TextView signUpText;
    public final Button continueBtn;
    public final Button btnLogin;
    public final LinearLayout copyrightLayout;
    public final CustomTextInputEditText emailInput;
    public final CustomTextInputEditText passwordField;
    public final TextView linkText;
    public final CustomCheckbox biometricLogin;
    public final LinearLayout biometricLayout;
    /**
     * A nested binding; the stored user's text and sign-in button are read through it, for example
     * biometricUser.biometricButton.
     */
    public final BiometricUserBinding biometricUser;
    public final ScrollView scrollView;
    public final ToolbarBack toolbar;

    /**
     * Arguments are positional and several share a type: three TextViews, two Buttons, two
     * CustomTextInputEditTexts and two LinearLayouts. Swapping two of the same type still compiles
     * and silently puts the views in the wrong fields.
     */
    public DunnesActivitySignInBinding(ConstraintLayout rootView, TextView forgotPassword, TextView signUpText,
            Button continueBtn, Button btnLogin, LinearLayout copyrightLayout, CustomTextInputEditText emailInput,
            CustomTextInputEditText passwordField, TextView linkText, CustomCheckbox biometricLogin,
            LinearLayout biometricLayout, BiometricUserBinding biometricUser, ScrollView scrollView, ToolbarBack toolbar) {
        this.rootView = rootView;
        this.forgotPassword = forgotPassword;
        this.signUpText = signUpText;
        this.continueBtn = continueBtn;
        this.btnLogin = btnLogin;
        this.copyrightLayout = copyrightLayout;
        this.emailInput = emailInput;
        this.passwordField = passwordField;
        this.linkText = linkText;
        this.biometricLogin = biometricLogin;
        this.biometricLayout = biometricLayout;
        this.biometricUser = biometricUser;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    /**
     * Returns the ConstraintLayout root that was passed in, the top of the screen's view tree.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
