/*
 * Wraps the inflated activity_phone_verification layout and resolves each child view once, by id,
 * into a public final field that the screen reads directly. The constructor is private, so
 * inflate() is the only way to get a binding: it inflates the layout and hands the result to the
 * constructor, which performs every lookup. The phone number step and the code step are two
 * sibling layouts, each held in its own field: phoneNumberLayout and verificationCodeLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * Binding of activity_phone_verification: the phone number step and the code step.
 * The screen hands the verify button the code check (PhoneVerificationClickListener 2) under the
 * name sentConfirmationCodeButton and the resend button the code request (3) under verifyConfirmationCodeButton.
 */
public final class ActivityPhoneVerificationBinding implements ViewBinding {
    /**
     * The constructor casts the inflated root to this type, so a layout whose root element is not
     * a LinearLayout throws ClassCastException during inflate().
     */
    public final LinearLayout rootView;
    public final ImageView closeImageView;
    public final LinearLayout phoneNumberLayout;
    public final CountryCodePicker countryPicker;
    public final CustomComponentInputView inputView;
    /**
     * Looked up by input_phone_verification_phone, so this field holds the phone number input.
     */
    public final CustomTextInputEditText emailInput;
    public final CustomComponentInputView inputTerms;
    public final Button setPhoneNumberButton;
    public final LinearLayout verificationCodeLayout;
    public final TextView labelPhoneVerificationEnterCode;
    public final TextView setPhoneNumber;
    /**
     * Looked up by phone_verification_code, so this field holds the confirmation code input.
     */
    public final CustomTextInputEditText nameInput;
    public final TextView subtitleText;
    public final Button sentConfirmationCodeButton;
    public final Button verifyConfirmationCodeButton;

    /**
     * Every lookup uses findViewById, which returns null for an id absent from the layout, so a
     * missing view shows up later as a NullPointerException at its first use rather than here.
     */
    private ActivityPhoneVerificationBinding(View root) {
        rootView = (LinearLayout) root;
        closeImageView = root.findViewById(R.id.phone_verification_close);
        phoneNumberLayout = root.findViewById(R.id.phone_verification_phone_layout);
        countryPicker = root.findViewById(R.id.phone_verification_country_picker);
        inputView = root.findViewById(R.id.phone_verification_dial_code);
        emailInput = root.findViewById(R.id.input_phone_verification_phone);
        inputTerms = root.findViewById(R.id.phone_verification_terms);
        setPhoneNumberButton = root.findViewById(R.id.phone_verification_set_phone);
        verificationCodeLayout = root.findViewById(R.id.phone_verification_code_layout);
        labelPhoneVerificationEnterCode = root.findViewById(R.id.label_phone_verification_enter_code);
        setPhoneNumber = root.findViewById(R.id.phone_verification_change_number);
        nameInput = root.findViewById(R.id.phone_verification_code);
        subtitleText = root.findViewById(R.id.phone_verification_error);
        sentConfirmationCodeButton = root.findViewById(R.id.phone_verification_verify);
        verifyConfirmationCodeButton = root.findViewById(R.id.phone_verification_resend);
    }

    /**
     * The attach flag goes straight to LayoutInflater, which returns the parent instead of the
     * inflated layout when the flag is true and parent is non-null; the constructor then casts,
     * and searches from, whatever view it is given.
     */
    public static ActivityPhoneVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ActivityPhoneVerificationBinding(inflater.inflate(R.layout.activity_phone_verification, parent, attach));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
