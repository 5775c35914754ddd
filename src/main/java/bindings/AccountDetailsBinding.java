/*
 * Holds the account details form's views as public final fields, each set once by the constructor.
 * Callers read the fields directly or through three getters that return the same views under other
 * names. getRoot hands back the top LinearLayout, as ViewBinding requires.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.views.customviews.ActionToolbar;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * Binding of the account details form (layout "checkout", AccountDetailsActivity), built by the
 * activity in the order it looks the views up.
 */
public final class AccountDetailsBinding implements ViewBinding {
    /**
     * The view getRoot returns; the constructor takes it as its first argument.
     */
    public final LinearLayout rootView;
    public final Button membershipButton;
    public final Button saveButton;
    public final TextView membershipNameText;
    public final Button cancelButton;
    public final CountryCodePicker countryCodePicker;
    /**
     * The date of birth and phone code fields are CustomComponentInputView, while the name, phone,
     * user name and email fields are CustomTextInputEditText, so code that treats them as one type
     * needs a cast or a separate path.
     */
    public final CustomComponentInputView dateOfBirthInput;
    public final CustomComponentInputView phoneCode;
    public final CustomTextInputEditText firstNameInput;
    public final CustomTextInputEditText lastNameInput;
    public final CustomTextInputEditText phoneInput;
    public final CustomTextInputEditText userNameInput;
    public final CustomTextInputEditText emailInput;
    public final TextView infoText;
    public final LinearLayout clubSection;
    public final SwitchCompat marketingSwitch;
    public final ActionToolbar toolbar;

    /**
     * Stores each argument unchanged and checks none for null, so a null passed in stays in its
     * field. The fields are final, so swapping a view means building a new binding.
     */
    public AccountDetailsBinding(LinearLayout rootView, Button membershipButton, Button saveButton,
            TextView membershipNameText, Button cancelButton, CountryCodePicker countryCodePicker,
            CustomComponentInputView dateOfBirthInput, CustomComponentInputView phoneCode,
            CustomTextInputEditText firstNameInput, CustomTextInputEditText lastNameInput,
            CustomTextInputEditText phoneInput, CustomTextInputEditText userNameInput,
            CustomTextInputEditText emailInput, TextView infoText, LinearLayout clubSection,
            SwitchCompat marketingSwitch, ActionToolbar toolbar) {
        this.rootView = rootView;
        this.membershipButton = membershipButton;
        this.saveButton = saveButton;
        this.membershipNameText = membershipNameText;
        this.cancelButton = cancelButton;
        this.countryCodePicker = countryCodePicker;
        this.dateOfBirthInput = dateOfBirthInput;
        this.phoneCode = phoneCode;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
        this.userNameInput = userNameInput;
        this.emailInput = emailInput;
        this.infoText = infoText;
        this.clubSection = clubSection;
        this.marketingSwitch = marketingSwitch;
        this.toolbar = toolbar;
    }

    /** The date of birth field, as the date picker's close (ActionDispatcher 0) names it. */
    public CustomComponentInputView getDateInput() {
        // Returns the dateOfBirthInput object itself, so a change made through either name reaches
        // the same view.
        return dateOfBirthInput;
    }

    /** The marketing switch is the SMS opt-in the saved user keeps (receiveSms). */
    public SwitchCompat getReceiveSmsSwitch() {
        return marketingSwitch;
    }

    /** The phone field, which a country change clears. */
    public CustomTextInputEditText getInputField() {
        // Returns phoneInput, not the separate phoneCode field.
        return phoneInput;
    }

    @Override
    public LinearLayout getRoot() {
        // The LinearLayout passed first to the constructor.
        return rootView;
    }
}
