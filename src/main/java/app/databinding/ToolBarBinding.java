/*
 * Turns an inflated toolbar layout into typed references. bind looks up eight required children in
 * a fixed order and either returns a binding holding all of them or throws, naming the first id it
 * could not find. The getters at the end are not cached: each call searches the root again for an
 * optional view, so they return null where the layout lacks that id. The two menu getters are
 * aliases of the basket container and action text getters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of tool_bar, the ActionToolbar's layout: back/menu icon, title or logo, search and promotion icons, basket with its count.
 */
public final class ToolBarBinding implements ViewBinding {
    /**
     * The real root is private and reached only through getRoot; the public field named rootView
     * is a different view.
     */
    @NonNull
    private final LinearLayout toolbarRoot;

    /**
     * Holds the view found under back_icon, not the binding's root. The other field names also
     * differ from their ids, so check bind to see which id fills which field.
     */
    @NonNull
    public final ImageView rootView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView checkboxView;

    @NonNull
    public final ImageView actionView;

    @NonNull
    public final ImageView inputView;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final ImageView countryPicker;

    @NonNull
    public final TextView subtitleText;

    public ToolBarBinding(@NonNull LinearLayout toolbarRoot, @NonNull ImageView rootView, @NonNull TextView footerText, @NonNull ImageView checkboxView, @NonNull ImageView actionView, @NonNull ImageView inputView, @NonNull LinearLayout contentView, @NonNull ImageView countryPicker, @NonNull TextView subtitleText) {
        this.toolbarRoot = toolbarRoot;
        this.rootView = rootView;
        this.footerText = footerText;
        this.checkboxView = checkboxView;
        this.actionView = actionView;
        this.inputView = inputView;
        this.contentView = contentView;
        this.countryPicker = countryPicker;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return toolbarRoot;
    }

    /**
     * Precondition: view must be the LinearLayout at the top of tool_bar, since the success path
     * casts it. A root of another type throws ClassCastException once all eight children are
     * found.
     */
    @NonNull
    public static ToolBarBinding bind(@NonNull View view) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // A break out of this labeled block skips the return and falls through to the throw with
        // id still set to the lookup that failed. For example, a layout lacking img_header exits
        // at the third check and reports img_header, and the remaining five ids are never looked
        // up.
        missingId: {
            id = R.id.back_icon;
            ImageView rootView = ViewBindings.findChildViewById(view, id);
            if (rootView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView footerText = ViewBindings.findChildViewById(view, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.img_header;
            ImageView checkboxView = ViewBindings.findChildViewById(view, id);
            if (checkboxView == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView actionView = ViewBindings.findChildViewById(view, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.iv_action_icon;
            ImageView inputView = ViewBindings.findChildViewById(view, id);
            if (inputView == null) {
                break missingId;
            }

            id = R.id.basket_view;
            LinearLayout contentView = ViewBindings.findChildViewById(view, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.basket_icon;
            ImageView countryPicker = ViewBindings.findChildViewById(view, id);
            if (countryPicker == null) {
                break missingId;
            }

            id = R.id.txt_cart_count;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ToolBarBinding((LinearLayout) view, rootView, footerText, checkboxView, actionView, inputView, contentView, countryPicker, subtitleText);
        }
        // getResourceName gives the full package:type/name form of the id, so the message points
        // at the exact layout id rather than a bare number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /** The search screen's container for its search field (search_container in tool_bar). */
    public final RelativeLayout getSearchContainer() {
        // findViewById runs from the root on every call and returns null where the layout has no
        // search_container.
        return toolbarRoot.findViewById(R.id.search_container);
    }

    /**
     * The basket's container and the text action a screen without a basket shows in its place
     * (AccountDetailsActivity: basketContainer/actionText, ChangePasswordActivity: menuLayout/menuText).
     */
    public final RelativeLayout getBasketContainer() {
        return toolbarRoot.findViewById(R.id.basket_container);
    }

    public final TextView getActionText() {
        return toolbarRoot.findViewById(R.id.action_text);
    }

    /**
     * Same view as getBasketContainer, with each call doing its own lookup.
     */
    public final RelativeLayout getMenuLayout() {
        return getBasketContainer();
    }

    public final TextView getMenuText() {
        return getActionText();
    }
}
