/*
 * Shows the signed-in user's profile for editing. onCreate sets the layout, then init decodes the
 * stored user from shared preferences, subscribes six observers to the view model's event streams,
 * links the country picker to the phone field, and reads the membership flag and launch extras.
 * onCreate then wires the toolbar save action and the password, delete and membership buttons, and
 * fills the name, email and SMS switch from the stored user. Last, it asks the user repository for
 * the profile. Views come from a per-activity cache, and the view model is built lazily from this
 * activity's store, factory and extras.
 */
package eu.garlatra.customer.views.activities.accountProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.g1_2;

import base.BaseActivity;
import base.ChangePasswordClickListener;
import base.DeleteAccountClickListener;
import base.JoinMembershipClickListener;
import base.ProfileRequestCallback;
import base.SaveClickListener;
import base.UpdateResultObserver;

import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.stripe.android.paymentsheet.b0_2;
import com.stripe.android.paymentsheet.c0_2;
import com.stripe.android.paymentsheet.d0_2;
import com.stripe.android.paymentsheet.i_2;
import com.stripe.android.paymentsheet.y_2;
import com.stripe.android.paymentsheet.z_2;

import eu.garlatra.customer.R;
import eu.garlatra.customer.domain.models.AvailableCountry;
import eu.garlatra.customer.domain.models.User;
import eu.garlatra.customer.views.customviews.ActionToolbar;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Reflection;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.SharedPreferences;

import prefs.PreferencesHolder;

public final class AccountProfileActivity extends BaseActivity {
    /**
     * Equals Activity.RESULT_CANCELED; onBackPressed sets it as the result before the activity
     * finishes.
     */
    public static final int resultCanceled = 0;
    public boolean editEnabled;
    /**
     * Set in init; it stays false unless the launching intent has extras and
     * "request_from_phone_checkout" is true.
     */
    public boolean requestFromPhoneCheckout;
    /**
     * Decoded in init from shared preferences and null when nothing is stored; every read of it in
     * onCreate checks for null first.
     */
    public User user;
    /**
     * Maps an Integer view id to its View; only findViewCached fills it.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Created on the first getValue call and then kept in this activity's ViewModelStore, so later
     * calls return the same instance.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(AccountProfileActivityViewModel.class),
            new ViewModelStoreGetter(this), new DefaultViewModelFactoryGetter(this), new CreationExtrasGetter(this));
    public final ArrayList<AvailableCountry> availableCountries = new ArrayList<>();
    public String text = "";
    /**
     * Each observer is built once with this activity, so init passes the same instance to observe
     * for its stream.
     */
    public final y_2 countriesObserver = new y_2(this, 1);
    public final UpdateResultObserver updateObserver = new UpdateResultObserver(this, 0);
    public final b0_2 passwordObserver = new b0_2(this, 1);
    public final d0_2 membershipObserver = new d0_2(this, 1);
    public final z_2 deleteObserver = new z_2(this, 2);
    public final c0_2 joinObserver = new c0_2(this, 2);

    /**
     * The first call builds the view model, so it must come after super.onCreate, when the store
     * and factory exist; init is the first caller.
     */
    public final AccountProfileActivityViewModel getViewModel() {
        return (AccountProfileActivityViewModel) this.viewModel.getValue();
    }

    public final void init() {
        Gson gson = new Gson();
        SharedPreferences userPrefs = PreferencesHolder.getPrefs();
        // Reads the JSON stored under "user_data_consumer". When no string is stored, Gson
        // receives null and returns null, so user stays null.
        this.user = gson.fromJson(userPrefs.getString("user_data_consumer", null), User.class);
        // Each observer uses this activity as its lifecycle owner, and all are registered before
        // onCreate sends the profile request.
        getViewModel().countries.observe(this, countriesObserver);
        getViewModel().updateResult.observe(this, updateObserver);
        getViewModel().passwordResult.observe(this, passwordObserver);
        getViewModel().membership.observe(this, membershipObserver);
        getViewModel().deleteResult.observe(this, deleteObserver);
        getViewModel().joinResult.observe(this, joinObserver);
        ((CountryCodePicker) findViewCached(R.id.ccp_activity_account_profile)).setEditText_registeredCarrierNumber((EditText) findViewCached(R.id.input_activity_account_profile_phone));
        SharedPreferences membershipPrefs = PreferencesHolder.getPrefs();
        // The flag is stored as a string, so only "true" (in any case) shows the membership
        // section. A missing value defaults to "false", and the section keeps its layout
        // visibility, because this code only ever sets 0, View.VISIBLE.
        if (Boolean.parseBoolean(membershipPrefs.getString("pref_user_beta_memebrship", "false"))) {
            ((LinearLayout) findViewCached(R.id.layout_activity_accountprofile_membership)).setVisibility(0);
        }
        // Extras are read only when the intent and its bundle exist; a missing key also gives
        // false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.requestFromPhoneCheckout = getIntent().getBooleanExtra("request_from_phone_checkout", false);
        }
    }

    // Looks up a view by id, caching views that were found.
    public final View findViewCached(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(id));
        // A view that findViewById cannot find returns null and is not cached, so the id is
        // searched again on the next call. Cached views belong to the layout set in onCreate.
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            linkedHashMap.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public final void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller receives result code
        // 0.
        setResult(resultCanceled);
        JSONObject properties = new JSONObject();
        // A JSONException from put is only printed, so the properties object may stay empty and
        // back navigation still goes ahead.
        try {
            properties.put("Action", "Back");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        g1_2.b("Account", properties);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before init, because init looks up the picker, the phone field
        // and the membership layout through findViewCached.
        setContentView(R.layout.activity_account_profile);
        init();
        ((ActionToolbar) findViewCached(R.id.toolbar_activity_account_profile)).setOnBackPressListener(new i_2(this, 1));
        ActionToolbar toolbar = (ActionToolbar) findViewCached(R.id.toolbar_activity_account_profile);
        String saveLabel = getString(R.string.label_save);
        SaveClickListener saveClickListener = new SaveClickListener(this, 0);
        // Show the toolbar's text action in place of its default action view
        View actionView = toolbar.actionView;
        if (actionView != null) {
            // 8 is View.GONE and 0 is View.VISIBLE. When actionView is null neither visibility
            // changes, but the label and save listener below are still attached.
            actionView.setVisibility(8);
            toolbar.actionTextView.setVisibility(0);
        }
        toolbar.actionTextView.setText(saveLabel);
        toolbar.actionTextView.setOnClickListener(saveClickListener);
        ((TextView) findViewCached(R.id.action_activity_account_profile_change_password)).setOnClickListener(new ChangePasswordClickListener(this, 0));
        ((TextView) findViewCached(R.id.action_activity_account_profile_delete_account)).setOnClickListener(new DeleteAccountClickListener(this, 0));
        ((Button) findViewCached(R.id.action_activity_profile_join_membership)).setOnClickListener(new JoinMembershipClickListener(this, 0));
        User userForFirstName = this.user;
        // Each field is filled only when both user and the value are non-null. For example, a
        // stored user whose first name is null leaves the first-name field with its layout text.
        if ((userForFirstName != null ? userForFirstName.getFirstName() : null) != null) {
            ((EditText) findViewCached(R.id.input_activity_account_profile_first_name)).setText((CharSequence) (this.user != null ? this.user.getFirstName() : null));
        }
        User userForLastName = this.user;
        if ((userForLastName != null ? userForLastName.getLastName() : null) != null) {
            ((EditText) findViewCached(R.id.input_activity_account_profile_last_name)).setText((CharSequence) (this.user != null ? this.user.getLastName() : null));
        }
        User userForEmail = this.user;
        if ((userForEmail != null ? userForEmail.getEmail() : null) != null) {
            ((EditText) findViewCached(R.id.input_activity_account_profile_email)).setText((CharSequence) (this.user != null ? this.user.getEmail() : null));
        }
        Switch receiveUpdatesSwitch = (Switch) findViewCached(R.id.switch_activity_account_profile_receive_updates);
        User userForSms = this.user;
        // Like the fields above, the switch keeps its layout default when the user or the
        // receive-SMS value is missing.
        Boolean receiveSms = userForSms != null ? userForSms.getReceiveSms() : null;
        // The null check also keeps setChecked from unboxing a null Boolean.
        if (receiveSms != null) {
            receiveUpdatesSwitch.setChecked(receiveSms);
        }
        AccountProfileActivityViewModel viewModel = getViewModel();
        // Runs last, after the fields are filled from the stored user and the observers are in
        // place; the callback gets the view model, not the activity.
        viewModel.userRepository.request(new ProfileRequestCallback(viewModel));
    }
}
