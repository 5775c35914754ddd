/*
 * Looks up the eighteen inputs, checkboxes, labels and submit button of the registration details
 * layout by id and keeps them, with the root, in final fields. inflate creates the layout and
 * passes it to bind, which searches the ids in array order and throws at the first absent one. The
 * private constructor stores the views as given and also points phoneInput at the country code
 * picker, so those two fields name one object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hbb20.CountryCodePicker;
import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * Binding of fragment_club_registration_details, the personal details step of the club card registration
 * (app.account2.DorlaTixFragment) and its result observer. phoneInput is the country code picker's other name.
 */
public final class RegistrationFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each field is set once from bind's lookup and is non-null when built through bind.
     */
    public final ScrollView scrollView;
    public final CustomTextInputEditText firstNameInput;
    public final CustomTextInputEditText lastNameInput;
    public final CustomTextInputEditText emailInput;
    /**
     * Found under its own id, separate from phoneCodeInput below. phoneInput is the other name
     * that refers to this picker.
     */
    public final CountryCodePicker countryCodePicker;
    public final CustomComponentInputView phoneCodeInput;
    public final CustomTextInputEditText phoneNumberInput;
    public final CustomComponentInputView dateOfBirthInput;
    public final CustomComponentInputView addressComponent;
    public final CustomCheckbox emailMarketingOption;
    public final CustomCheckbox smsMarketingOption;
    public final CustomCheckbox postMarketingOption;
    public final TextView postMarketingLabel;
    public final CustomCheckbox ageCheckbox;
    public final CustomCheckbox termsCheckbox;
    public final TextView labelActivitySignupTerms;
    public final CustomCheckbox marketingCheckbox;
    public final Button submitButton;
    /** The same view as {@link #countryCodePicker}, under the name some callers read it by. */
    public final CountryCodePicker phoneInput;

    /**
     * Does no checks and copies no views. The argument order must match the casts in bind, or
     * views of the same type would end up in the wrong fields.
     */
    private RegistrationFormBinding(@NonNull LinearLayout rootView, ScrollView scrollView, CustomTextInputEditText firstNameInput, CustomTextInputEditText lastNameInput, CustomTextInputEditText emailInput, CountryCodePicker countryCodePicker, CustomComponentInputView phoneCodeInput, CustomTextInputEditText phoneNumberInput, CustomComponentInputView dateOfBirthInput, CustomComponentInputView addressComponent, CustomCheckbox emailMarketingOption, CustomCheckbox smsMarketingOption, CustomCheckbox postMarketingOption, TextView postMarketingLabel, CustomCheckbox ageCheckbox, CustomCheckbox termsCheckbox, TextView labelActivitySignupTerms, CustomCheckbox marketingCheckbox, Button submitButton) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.countryCodePicker = countryCodePicker;
        this.phoneCodeInput = phoneCodeInput;
        this.phoneNumberInput = phoneNumberInput;
        this.dateOfBirthInput = dateOfBirthInput;
        this.addressComponent = addressComponent;
        this.emailMarketingOption = emailMarketingOption;
        this.smsMarketingOption = smsMarketingOption;
        this.postMarketingOption = postMarketingOption;
        this.postMarketingLabel = postMarketingLabel;
        this.ageCheckbox = ageCheckbox;
        this.termsCheckbox = termsCheckbox;
        this.labelActivitySignupTerms = labelActivitySignupTerms;
        this.marketingCheckbox = marketingCheckbox;
        this.submitButton = submitButton;
        // Takes the same argument as countryCodePicker rather than a looked-up view. bind has no
        // id for phoneInput.
        this.phoneInput = countryCodePicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, with no layout params taken from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only resolves layout params. When attachToParent is true the parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.fragment_club_registration_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationFormBinding bind(@NonNull View rootView) {
        // Index order is binding. For example, index 4 is the country code picker and index 17 the
        // submit button, and the constructor call reads views by these positions.
        int[] ids = {R.id.club_details_scroll, R.id.club_details_first_name, R.id.club_details_last_name, R.id.club_details_email, R.id.club_details_country_code, R.id.club_details_dial_code, R.id.club_details_phone, R.id.club_details_dob, R.id.club_details_address, R.id.club_details_marketing_email, R.id.club_details_marketing_sms, R.id.club_details_marketing_post, R.id.club_details_marketing_post_label, R.id.club_details_age, R.id.club_details_terms, R.id.club_details_terms_label, R.id.club_details_marketing, R.id.club_details_submit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The lookup covers the root's descendants only, and gives null when no descendant has
            // the id.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The throw ends the loop, so only the first missing id is named, by its full
                // resource name.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Several neighbouring slots share a type (three text inputs, then three marketing
        // checkboxes). Swapping ids within such a run would still cast cleanly but would fill the
        // wrong fields.
        return new RegistrationFormBinding((LinearLayout) rootView, (ScrollView) views[0], (CustomTextInputEditText) views[1], (CustomTextInputEditText) views[2], (CustomTextInputEditText) views[3], (CountryCodePicker) views[4], (CustomComponentInputView) views[5], (CustomTextInputEditText) views[6], (CustomComponentInputView) views[7], (CustomComponentInputView) views[8], (CustomCheckbox) views[9], (CustomCheckbox) views[10], (CustomCheckbox) views[11], (TextView) views[12], (CustomCheckbox) views[13], (CustomCheckbox) views[14], (TextView) views[15], (CustomCheckbox) views[16], (Button) views[17]);
    }

    /** The date of birth field, as the date picker's close (ActionDispatcher, the club form) names it. */
    public CustomComponentInputView getDateInput() {
        // Returns the stored dateOfBirthInput. No new lookup is made, so it is the same view bind
        // found at index 7.
        return dateOfBirthInput;
    }
}
