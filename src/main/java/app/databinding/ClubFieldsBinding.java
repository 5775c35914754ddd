package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

/**
 * Binding of fragment_club_registration_fields, the club card details check (app.fragment2.TelmeNiaRegistrationFragment):
 * the surname (toolbarView), the postal address (countryPicker), the landline (sectionGroup) and the date of birth
 * (listGroup), as many as the card check asks for. The names follow ToolbarLayoutBinding's variant 8, which the fragment
 * used; the details' submit click (ClickActionListener) reads three of them by their own names.
 */
public final class ClubFieldsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    public final Button actionButton;
    public final CustomComponentInputView listGroup;
    public final CustomTextInputEditText sectionGroup;
    public final CustomTextInputEditText countryPicker;
    public final CustomTextInputEditText toolbarView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ScrollView tabsView;
    public final TextView extraObject;
    /** The same view as {@link #toolbarView}, under the name some callers read it by. */
    public final CustomTextInputEditText companyNameInput;
    /** The same view as {@link #countryPicker}, under the name some callers read it by. */
    public final CustomTextInputEditText addressInput;
    /** The same view as {@link #sectionGroup}, under the name some callers read it by. */
    public final CustomTextInputEditText phoneInput;

    private ClubFieldsBinding(@NonNull RelativeLayout rootView, Button actionButton, CustomComponentInputView listGroup, CustomTextInputEditText sectionGroup, CustomTextInputEditText countryPicker, CustomTextInputEditText toolbarView, TextView titleView, TextView subtitleView, ScrollView tabsView, TextView extraObject) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.listGroup = listGroup;
        this.sectionGroup = sectionGroup;
        this.countryPicker = countryPicker;
        this.toolbarView = toolbarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.tabsView = tabsView;
        this.extraObject = extraObject;
        this.companyNameInput = toolbarView;
        this.addressInput = countryPicker;
        this.phoneInput = sectionGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClubFieldsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClubFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_club_registration_fields, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClubFieldsBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.club_fields_next, R.id.club_fields_dob, R.id.club_fields_landline, R.id.club_fields_address, R.id.club_fields_surname, R.id.club_fields_title, R.id.club_fields_pick_date, R.id.club_fields_scroll, R.id.club_fields_error};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ClubFieldsBinding((RelativeLayout) rootView, (Button) views[0], (CustomComponentInputView) views[1], (CustomTextInputEditText) views[2], (CustomTextInputEditText) views[3], (CustomTextInputEditText) views[4], (TextView) views[5], (TextView) views[6], (ScrollView) views[7], (TextView) views[8]);
    }
}
