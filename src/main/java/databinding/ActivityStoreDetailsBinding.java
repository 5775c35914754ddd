/*
 * Inflates activity_store_details and resolves its views into fields, wrapping the toolbar root
 * and the chat button together in the nested QuanomexToolbar. inflate() inflates the layout and
 * then calls bind(), which checks one required view before the private constructor performs all
 * the other lookups. The two inflate overloads differ only in whether a parent is given and
 * whether the new root is added to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import eu.garlatra.customer.R;

/**
 * Binding of activity_store_details, a store's details (QuanomexStoreDetailsActivity). The toolbar is its own
 * small binding (quanomexToolbar: the chat button).
 */
public final class ActivityStoreDetailsBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot().
     */
    @NonNull
    private final LinearLayout rootView;
    public final QuanomexToolbar quanomexToolbar;
    public final TextView textViewStoreName;
    public final TextView textViewDistance;
    public final TextView locationText;
    public final TextView textViewPhone;
    public final TextView textViewAddress;
    public final Button buttonNavigate;
    public final TextView seasonalOpeningHoursHeader;
    public final RecyclerView seasonalOpeningHoursList;
    public final TextView textViewTitleGrocery;
    public final RecyclerView openingHoursList;
    public final TextView textViewSubTitleGrocery;
    public final RecyclerView groceryOpeningHoursList;
    public final RecyclerView optionsList;

    /** The details screen's toolbar row. */
    public static final class QuanomexToolbar {
        public final View root;
        public final Button buttonChatWithUs;

        /**
         * Takes both views already found. The caller looks the chat button up from the screen
         * root, so it is found even if it does not sit inside the toolbar view.
         */
        QuanomexToolbar(View root, Button buttonChatWithUs) {
            this.root = root;
            this.buttonChatWithUs = buttonChatWithUs;
        }
    }

    /**
     * Every field uses findViewById, which returns null for an absent id; bind() guarantees only
     * that store_details_name is present.
     */
    private ActivityStoreDetailsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.quanomexToolbar = new QuanomexToolbar(rootView.findViewById(R.id.store_details_toolbar), rootView.findViewById(R.id.store_details_chat));
        this.textViewStoreName = rootView.findViewById(R.id.store_details_name);
        this.textViewDistance = rootView.findViewById(R.id.store_details_distance);
        this.locationText = rootView.findViewById(R.id.store_details_location_text);
        this.textViewPhone = rootView.findViewById(R.id.store_details_phone);
        this.textViewAddress = rootView.findViewById(R.id.store_details_address);
        this.buttonNavigate = rootView.findViewById(R.id.store_details_navigate);
        this.seasonalOpeningHoursHeader = rootView.findViewById(R.id.store_details_seasonal_header);
        this.seasonalOpeningHoursList = rootView.findViewById(R.id.store_details_seasonal_list);
        // textViewTitleGrocery and openingHoursList hold the home section (store_details_home_*),
        // while textViewSubTitleGrocery and groceryOpeningHoursList hold the grocery section.
        this.textViewTitleGrocery = rootView.findViewById(R.id.store_details_home_title);
        this.openingHoursList = rootView.findViewById(R.id.store_details_home_hours);
        this.textViewSubTitleGrocery = rootView.findViewById(R.id.store_details_grocery_title);
        this.groceryOpeningHoursList = rootView.findViewById(R.id.store_details_grocery_hours);
        // optionsList is the services list, store_details_services.
        this.optionsList = rootView.findViewById(R.id.store_details_services);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: the root is not attached, and its
        // layout_* attributes are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the result is the layout's own root; a given
        // parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_store_details, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoreDetailsBinding bind(@NonNull View rootView) {
        // Only the name view is checked. If it is absent, no binding is built and the message
        // carries the full resource name in package:id/store_details_name form.
        if (rootView.findViewById(R.id.store_details_name) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.store_details_name));
        }
        // The cast throws ClassCastException if the view passed in is not a LinearLayout.
        return new ActivityStoreDetailsBinding((LinearLayout) rootView);
    }
}
