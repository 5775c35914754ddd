/*
 * Inflates activity_sign_up and resolves its views into public final fields, grouping the postcode
 * row's two buttons in the nested AddressActions. A second block of fields repeats several of
 * those views under other names. Each alias is assigned from a field set earlier in the
 * constructor, so it is the same object, and text or listeners set through either name affect one
 * view. inflate() is the only entry point, and it builds the binding from a freshly inflated
 * layout that has no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponent;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * Binding of activity_sign_up (SignUpActivity).
 */
public final class ActivitySignUpBinding implements ViewBinding {
    /**
     * Cast from the inflated root, so the layout's root element must be a LinearLayout or
     * inflate() throws ClassCastException.
     */
    public final LinearLayout rootView;
    public final ToolbarBack toolbar;
    public final ScrollView scrollView;
    public final CustomTextInputEditText inputActivitySignupFirstName;
    public final CustomTextInputEditText inputActivitySignupLastName;
    public final CustomTextInputEditText inputActivitySignupEmail;
    public final CustomTextInputEditText inputActivitySignupPassword;
    public final LinearLayout layoutActivitySignupPhone;
    public final CustomComponentInputView inputActivitySignupCountryCode;
    public final CountryCodePicker countryCodePickerActivitySignup;
    public final CustomTextInputEditText inputActivitySignupPhoneNumber;
    public final CustomComponentInputView inputActivitySignupBirthday;
    /**
     * Looked up by tvBillingAddress; addressComponent below is the same view.
     */
    public final CustomComponent labelActivitySignupPostcode;
    /**
     * Looked up by tvCountryCode; additionalInput below is the same view.
     */
    public final CustomComponent mediaSourceField;
    public final CustomTextInputEditText inputActivitySignupReferralCode;
    public final LinearLayout offerSection;
    public final CustomCheckbox checkboxActivitySignupMarketing;
    public final LinearLayout partnerFlavorGroup;
    public final LinearLayout defaultFlavorGroup;
    public final TextView manageAccountLabel;
    public final CustomCheckbox checkboxActivitySignupBiometric;
    public final TextView labelActivitySignupTerms;
    public final Button btnSignUp;
    public final TextView tvSignIn;
    /** The address row's two buttons under the postcode field. */
    public final AddressActions addressActions;

    // The names SignUpActivity and the country list's click listener use for the same views.
    public final CustomTextInputEditText emailInput;
    public final CustomTextInputEditText firstNameInput;
    public final CustomTextInputEditText lastNameInput;
    /**
     * dateOfBirthComponent, dateOfBirthInput and dateInput are three names for the one birthday
     * view, input_activity_signup_birthday.
     */
    public final CustomComponentInputView dateOfBirthComponent;
    public final CustomComponentInputView dateOfBirthInput;
    public final CustomComponentInputView dateInput;
    public final CustomComponent addressComponent;
    public final CustomComponent additionalInput;
    public final CustomCheckbox permissionCheckbox;
    public final CustomTextInputEditText referCodeInput;
    public final CustomCheckbox hearOfferCheckbox;
    /**
     * countryCodePicker and countryPicker both refer to the single picker,
     * country_code_picker_activity_signup.
     */
    public final CountryCodePicker countryCodePicker;
    public final CountryCodePicker countryPicker;
    /**
     * Refers to input_activity_signup_country_code, the country code input, not to
     * inputActivitySignupPhoneNumber.
     */
    public final CustomComponentInputView phoneInput;

    /** The current-location and manual-address buttons. */
    public static final class AddressActions {
        public final LinearLayout root;
        public final Button currentLocationButton;
        public final Button manualAddressButton;

        /**
         * Receives the address_actions_activity_signup container and searches only inside it. If
         * that id is absent from the layout, root arrives as null and the first findViewById
         * throws NullPointerException, so the whole binding fails to build.
         */
        AddressActions(View root) {
            this.root = (LinearLayout) root;
            currentLocationButton = root.findViewById(R.id.btn_activity_signup_current_location);
            manualAddressButton = root.findViewById(R.id.btn_activity_signup_manual_address);
        }
    }

    /**
     * Apart from the address row, lookups use findViewById, which yields null for an absent id; a
     * missing view goes unnoticed until it is used.
     */
    private ActivitySignUpBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar_activity_signup);
        scrollView = root.findViewById(R.id.scroll_view_activity_signup);
        inputActivitySignupFirstName = root.findViewById(R.id.input_activity_signup_first_name);
        inputActivitySignupLastName = root.findViewById(R.id.input_activity_signup_last_name);
        inputActivitySignupEmail = root.findViewById(R.id.input_activity_signup_email);
        inputActivitySignupPassword = root.findViewById(R.id.input_activity_signup_password);
        layoutActivitySignupPhone = root.findViewById(R.id.layout_activity_signup_phone);
        inputActivitySignupCountryCode = root.findViewById(R.id.input_activity_signup_country_code);
        countryCodePickerActivitySignup = root.findViewById(R.id.country_code_picker_activity_signup);
        inputActivitySignupPhoneNumber = root.findViewById(R.id.input_activity_signup_phone_number);
        inputActivitySignupBirthday = root.findViewById(R.id.input_activity_signup_birthday);
        labelActivitySignupPostcode = root.findViewById(R.id.tvBillingAddress);
        mediaSourceField = root.findViewById(R.id.tvCountryCode);
        inputActivitySignupReferralCode = root.findViewById(R.id.input_activity_signup_referral_code);
        offerSection = root.findViewById(R.id.offer_section_activity_signup);
        checkboxActivitySignupMarketing = root.findViewById(R.id.checkbox_activity_signup_marketing);
        partnerFlavorGroup = root.findViewById(R.id.partner_flavor_group_activity_signup);
        defaultFlavorGroup = root.findViewById(R.id.default_flavor_group_activity_signup);
        manageAccountLabel = root.findViewById(R.id.manage_account_label_activity_signup);
        checkboxActivitySignupBiometric = root.findViewById(R.id.checkbox_activity_signup_biometric);
        labelActivitySignupTerms = root.findViewById(R.id.label_activity_signup_terms);
        btnSignUp = root.findViewById(R.id.btnSignUp);
        tvSignIn = root.findViewById(R.id.tvSignIn);
        addressActions = new AddressActions(root.findViewById(R.id.address_actions_activity_signup));
        // The aliases must stay after the lookups, because each one copies a field set above; Java
        // rejects reading a blank final field before it is assigned, so moving them up does not
        // compile.
        emailInput = inputActivitySignupEmail;
        firstNameInput = inputActivitySignupFirstName;
        lastNameInput = inputActivitySignupLastName;
        dateOfBirthComponent = inputActivitySignupBirthday;
        dateOfBirthInput = inputActivitySignupBirthday;
        dateInput = inputActivitySignupBirthday;
        addressComponent = labelActivitySignupPostcode;
        additionalInput = mediaSourceField;
        permissionCheckbox = checkboxActivitySignupBiometric;
        referCodeInput = inputActivitySignupReferralCode;
        hearOfferCheckbox = checkboxActivitySignupMarketing;
        countryCodePicker = countryCodePickerActivitySignup;
        countryPicker = countryCodePickerActivitySignup;
        phoneInput = inputActivitySignupCountryCode;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_* attributes get no
     * LayoutParams until the root is added to a parent.
     */
    public static ActivitySignUpBinding inflate(LayoutInflater inflater) {
        return new ActivitySignUpBinding(inflater.inflate(R.layout.activity_sign_up, null, false));
    }

    /**
     * Returns the inflated root itself, the view to hand to setContentView or to a parent.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
