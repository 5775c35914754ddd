package bindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.PreferencesItem;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * Binding of the Quanomex preferences screen, built by PreferencesActivity from the views it looks up:
 * the save button, the header images and texts, the biometric and info rows, the editable items and the
 * toolbar.
 */
public final class PreferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout biometricLayout;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final PreferencesItem biometricItem;

    @NonNull
    public final PreferencesItem phoneNumberItem;

    @NonNull
    public final PreferencesItem addressLineTwoItem;

    @NonNull
    public final PreferencesItem firstNameItem;

    @NonNull
    public final PreferencesItem addressLineOneItem;

    @NonNull
    public final ToolbarBack toolbar;

    public PreferencesBinding(@NonNull LinearLayout rootView, @NonNull Button saveButton, @NonNull ImageView firstImageView,
            @NonNull ImageView secondImageView, @NonNull TextView firstTextView, @NonNull TextView secondTextView,
            @NonNull TextView thirdTextView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout biometricLayout,
            @NonNull RelativeLayout infoLayout, @NonNull PreferencesItem biometricItem, @NonNull PreferencesItem phoneNumberItem,
            @NonNull PreferencesItem addressLineTwoItem, @NonNull PreferencesItem firstNameItem,
            @NonNull PreferencesItem addressLineOneItem, @NonNull ToolbarBack toolbar) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.contentLayout = contentLayout;
        this.biometricLayout = biometricLayout;
        this.infoLayout = infoLayout;
        this.biometricItem = biometricItem;
        this.phoneNumberItem = phoneNumberItem;
        this.addressLineTwoItem = addressLineTwoItem;
        this.firstNameItem = firstNameItem;
        this.addressLineOneItem = addressLineOneItem;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // The names app.address.CheckedChangeHandler kind 1 (the digital vouchers switch) reads: the
    // switch itself, the text above it and the section shown once it is on.
    public final PreferencesItem getItemThree() {
        return firstNameItem;
    }

    public final TextView getTitleText() {
        return firstTextView;
    }

    public final LinearLayout getListLayout() {
        return contentLayout;
    }

    /** The biometric switch under the name the password sheet (PasswordClickListener) reads. */
    public final PreferencesItem getSettingsContainer() {
        return biometricItem;
    }
}
