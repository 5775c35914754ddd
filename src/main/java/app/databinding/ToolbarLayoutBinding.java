/*
 * Holds the views of nine layouts in one class, each rooted at a LinearLayout or RelativeLayout,
 * with ten shared fields whose declared types are wide enough for any layout's widget in that
 * slot. Each constructor fixes variant to a distinct value from 0 to 8 and stores its arguments in
 * its own order, so a field's name says little about its content without the variant. getRoot maps
 * variant to the root field and class. bind and inflate build variants 6 and 0 from a view tree,
 * and each named getter returns or casts a single field.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.views.customviews.ActionToolbar;
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomDontDeliverView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.QuanomexHomeToolbar;
import eu.garlatra.customer.views.customviews.MyAccountItem;
import eu.garlatra.customer.views.customviews.NoSearchResultsView;
import eu.garlatra.customer.views.customviews.ToolbarBack;
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector;

import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
    public final int variant;
    /**
     * The root for every variant except 6. The variant 6 constructor stores an inner LinearLayout
     * here and keeps the root in sectionGroup.
     */
    public final ViewGroup rootGroup;
    public final View actionButton;
    /**
     * Typed TextView because every constructor passes a TextView for it, so it can be read without
     * a cast in any variant.
     */
    public final TextView titleView;
    public final View countryPicker;
    public final View subtitleView;
    public final LinearLayout listGroup;
    /**
     * A ViewGroup slot that holds the root RelativeLayout in variant 6, a NoSearchResultsView in
     * variant 1 and a CustomTextInputEditText in variants 2 and 8.
     */
    public final ViewGroup sectionGroup;
    public final ViewGroup toolbarView;
    /**
     * Typed Object so it can hold a view or, in variant 2, a nested EmbeddedFormBinding. Variant 3
     * stores a RecyclerView here and variant 0 a FrameLayout.
     */
    public final Object tabsView;
    /**
     * Typed Object for the same reason: variant 2 stores a FormFooterBinding, variant 7 a
     * CustomComponentInputView and variant 6 the stores_list RecyclerView.
     */
    public final Object extraObject;

    /**
     * Variant 7: rootGroup is the LinearLayout root. This is the only constructor that declares
     * extraObject as CustomComponentInputView, the class getPhone casts to.
     */
    public ToolbarLayoutBinding(LinearLayout rootGroup, Button actionButton, CountryCodePicker countryPicker, CustomTextInputEditText toolbarView, CustomTextInputEditText tabsView, CustomComponentInputView extraObject, TextView titleView, TextView subtitleView, LinearLayout listGroup, LinearLayout sectionGroup) {
        this.variant = 7;
        this.rootGroup = rootGroup;
        this.actionButton = actionButton;
        this.countryPicker = countryPicker;
        this.toolbarView = toolbarView;
        this.tabsView = tabsView;
        this.extraObject = extraObject;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listGroup = listGroup;
        this.sectionGroup = sectionGroup;
    }

    /**
     * Variant 3: the layout whose slot types the getters below fit, with Buttons in actionButton
     * and countryPicker, a RecyclerView in tabsView and a ToolbarBack in extraObject.
     */
    public ToolbarLayoutBinding(LinearLayout rootGroup, Button actionButton, TextView titleView, Button countryPicker, TextView subtitleView, LinearLayout listGroup, LinearLayout sectionGroup, LinearLayout toolbarView, RecyclerView tabsView, ToolbarBack extraObject) {
        this.variant = 3;
        this.rootGroup = rootGroup;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.countryPicker = countryPicker;
        this.subtitleView = subtitleView;
        this.listGroup = listGroup;
        this.sectionGroup = sectionGroup;
        this.toolbarView = toolbarView;
        this.tabsView = tabsView;
        this.extraObject = extraObject;
    }

    /**
     * Variant 0, the constructor that inflate calls. Its parameters follow the order of the ids
     * looked up there.
     */
    public ToolbarLayoutBinding(LinearLayout rootGroup, TextView titleView, Button actionButton, TextView subtitleView, Button countryPicker, CustomBottomNavigationView toolbarView, FrameLayout tabsView, LinearLayout listGroup, LinearLayout sectionGroup, QuanomexHomeToolbar extraObject) {
        this.variant = 0;
        this.rootGroup = rootGroup;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.countryPicker = countryPicker;
        this.toolbarView = toolbarView;
        this.tabsView = tabsView;
        this.listGroup = listGroup;
        this.sectionGroup = sectionGroup;
        this.extraObject = extraObject;
    }

    /**
     * Variant 4: actionButton holds a CustomTabSelector and subtitleView holds a
     * CountryCodePicker, so casts written for those fields in other variants do not apply here.
     */
    public ToolbarLayoutBinding(LinearLayout rootGroup, CountryCodePicker subtitleView, CustomTabSelector actionButton, CustomComponentInputView countryPicker, CustomTextInputEditText toolbarView, CustomTextInputEditText tabsView, CustomTextInputEditText extraObject, TextView titleView, LinearLayout listGroup, LinearLayout sectionGroup) {
        this.variant = 4;
        this.rootGroup = rootGroup;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.countryPicker = countryPicker;
        this.toolbarView = toolbarView;
        this.tabsView = tabsView;
        this.extraObject = extraObject;
        this.titleView = titleView;
        this.listGroup = listGroup;
        this.sectionGroup = sectionGroup;
    }

    /**
     * Variant 1: three RecyclerViews go into subtitleView, actionButton and countryPicker, which
     * the search getters cast.
     */
    public ToolbarLayoutBinding(LinearLayout rootGroup, NoSearchResultsView sectionGroup, TextView titleView, FrameLayout tabsView, LinearLayout listGroup, RecyclerView subtitleView, RecyclerView actionButton, RecyclerView countryPicker, ActionToolbar toolbarView, View extraObject) {
        this.variant = 1;
        this.rootGroup = rootGroup;
        this.sectionGroup = sectionGroup;
        this.titleView = titleView;
        this.tabsView = tabsView;
        this.listGroup = listGroup;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.countryPicker = countryPicker;
        this.toolbarView = toolbarView;
        this.extraObject = extraObject;
    }

    /**
     * Variant 2: tabsView and extraObject receive nested bindings rather than views, while the
     * root is still rootGroup.
     */
    public ToolbarLayoutBinding(LinearLayout rootGroup, TextView titleView, Button actionButton, CustomTextInputEditText sectionGroup, CustomTextInputEditText countryPicker, TextView subtitleView, CustomCheckbox toolbarView, EmbeddedFormBinding tabsView, LinearLayout listGroup, FormFooterBinding extraObject) {
        this.variant = 2;
        this.rootGroup = rootGroup;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.sectionGroup = sectionGroup;
        this.countryPicker = countryPicker;
        this.subtitleView = subtitleView;
        this.toolbarView = toolbarView;
        this.tabsView = tabsView;
        this.listGroup = listGroup;
        this.extraObject = extraObject;
    }

    /**
     * Variant 5: seven MyAccountItem rows fill the slots from listGroup to tabsView, with a
     * RelativeLayout in extraObject.
     */
    public ToolbarLayoutBinding(LinearLayout rootGroup, MyAccountItem listGroup, MyAccountItem sectionGroup, MyAccountItem subtitleView, MyAccountItem actionButton, TextView titleView, MyAccountItem countryPicker, MyAccountItem toolbarView, MyAccountItem tabsView, RelativeLayout extraObject) {
        this.variant = 5;
        this.rootGroup = rootGroup;
        this.listGroup = listGroup;
        this.sectionGroup = sectionGroup;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.countryPicker = countryPicker;
        this.toolbarView = toolbarView;
        this.tabsView = tabsView;
        this.extraObject = extraObject;
    }

    /**
     * Variant 6, built by bind. The first argument, the root RelativeLayout, goes into
     * sectionGroup and getRoot returns it from there, while rootGroup gets the inner
     * stores_content LinearLayout.
     */
    public ToolbarLayoutBinding(RelativeLayout sectionGroup, ImageView actionButton, ImageView countryPicker, TextView titleView, TextView subtitleView, CustomDontDeliverView toolbarView, RelativeLayout tabsView, LinearLayout rootGroup, LinearLayout listGroup, RecyclerView extraObject) {
        this.variant = 6;
        this.sectionGroup = sectionGroup;
        this.actionButton = actionButton;
        this.countryPicker = countryPicker;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.toolbarView = toolbarView;
        this.tabsView = tabsView;
        this.rootGroup = rootGroup;
        this.listGroup = listGroup;
        this.extraObject = extraObject;
    }

    /**
     * Variant 8: rootGroup is a RelativeLayout, which getRoot reaches through its default branch.
     */
    public ToolbarLayoutBinding(RelativeLayout rootGroup, Button actionButton, CustomComponentInputView listGroup, CustomTextInputEditText sectionGroup, CustomTextInputEditText countryPicker, CustomTextInputEditText toolbarView, TextView titleView, TextView subtitleView, ScrollView tabsView, TextView extraObject) {
        this.variant = 8;
        this.rootGroup = rootGroup;
        this.actionButton = actionButton;
        this.listGroup = listGroup;
        this.sectionGroup = sectionGroup;
        this.countryPicker = countryPicker;
        this.toolbarView = toolbarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.tabsView = tabsView;
        this.extraObject = extraObject;
    }

    // The voucher history screen (TelmeNiaHistoryActivity) reads its views by these names.
    public final View getBtnHomePage() { return actionButton; }
    /**
     * These return fields without a cast, so they cannot throw. The classes a caller may cast to
     * are the ones variant 3 stores, for example LinearLayouts in listGroup and sectionGroup.
     */
    public final TextView getTvEarnMoreReward() { return titleView; }
    public final View getBtnViewOffers() { return countryPicker; }
    public final View getTvHistoryHeader() { return subtitleView; }
    /**
     * Hands back listGroup, which is a LinearLayout in variant 3.
     */
    public final View getMainScrollViewId() { return listGroup; }
    public final View getLlButtons() { return sectionGroup; }
    /**
     * Returns Object: a RecyclerView in variant 3 but a nested binding in variant 2.
     */
    public final Object getRvProducts() { return tabsView; }
    /**
     * Returns Object: a ToolbarBack in variant 3.
     */
    public final Object getToolBackLayout() { return extraObject; }

    /** The club registration contact page (variant 0): its dial code field, as the country sheet reads it. */
    public final CustomComponentInputView getPhone() {
        // Casts extraObject, which succeeds on a variant 7 binding and throws ClassCastException
        // wherever that slot holds another class.
        return (CustomComponentInputView) extraObject;
    }

    public final LinearLayout getLinearGroup() {
        // Every branch casts rootGroup, so variant does not change the result. It throws
        // ClassCastException if rootGroup is not a LinearLayout.
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.rootGroup;
            case 1:
                return (LinearLayout) this.rootGroup;
            case 2:
                return (LinearLayout) this.rootGroup;
            case 3:
                return (LinearLayout) this.rootGroup;
            case 4:
                return (LinearLayout) this.rootGroup;
            case 5:
                return (LinearLayout) this.rootGroup;
            default:
                return (LinearLayout) this.rootGroup;
        }
    }

    @Override
    public final View getRoot() {
        // Both candidate roots are read before the switch. The nested switch in case 6 always
        // takes its case 6 branch and the one under default never does, so only variant 6 returns
        // sectionGroup. Trace: variant 8 reaches default and returns rootGroup as a
        // RelativeLayout, while variant 3 returns it as a LinearLayout.
        ViewGroup view = this.sectionGroup;
        ViewGroup viewGroup = this.rootGroup;
        switch (this.variant) {
            case 0:
                return getLinearGroup();
            case 1:
                return getLinearGroup();
            case 2:
                return getLinearGroup();
            case 3:
                return getLinearGroup();
            case 4:
                return getLinearGroup();
            case 5:
                return getLinearGroup();
            case 6:
                RelativeLayout relativeLayout;
                switch (this.variant) {
                    case 6:
                        relativeLayout = (RelativeLayout) view;
                        break;
                    default:
                        relativeLayout = (RelativeLayout) viewGroup;
                        break;
                }

                return relativeLayout;
            case 7:
                return getLinearGroup();
            default:
                RelativeLayout relativeLayout2;
                switch (this.variant) {
                    case 6:
                        relativeLayout2 = (RelativeLayout) view;
                        break;
                    default:
                        relativeLayout2 = (RelativeLayout) viewGroup;
                        break;
                }

                return relativeLayout2;
        }
    }
    // Variant 1 (activity_search) under the names the search screen and its listeners read.
    public final RecyclerView getSearchResultsRv() { return (RecyclerView) subtitleView; }
    /**
     * Each search getter casts one field to the class variant 1 stores there. On other variants
     * the cast can throw ClassCastException; for example, subtitleView is a TextView in variant 0.
     */
    public final RecyclerView getRecentSearchRv() { return (RecyclerView) actionButton; }
    public final RecyclerView getSearchSuggestionRv() { return (RecyclerView) countryPicker; }
    /**
     * The View cast restores the View type of the Object field, where variant 1 stores a View.
     */
    public final View getSearchOverlay() { return (View) extraObject; }
    /**
     * sectionGroup holds the NoSearchResultsView only in variant 1.
     */
    public final NoSearchResultsView getActivitySearchNoResultView() { return (NoSearchResultsView) sectionGroup; }
    /** Binds toolbar_layout, the store list (StoresFragment): variant 6. */
    public static ToolbarLayoutBinding bind(View view) {
        // Nine lookups run in a fixed order, each updating id first, so the exception after the
        // chain names the first missing view. For example, if stores_dont_deliver is absent, the
        // lookups stop there and its name appears in the message.
        int id = eu.garlatra.customer.R.id.stores_live_order;
        ImageView liveOrderButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (liveOrderButton != null) {
            id = eu.garlatra.customer.R.id.stores_banner;
            ImageView banner = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (banner != null) {
                id = eu.garlatra.customer.R.id.stores_message;
                TextView message = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (message != null) {
                    id = eu.garlatra.customer.R.id.stores_address;
                    TextView address = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (address != null) {
                        id = eu.garlatra.customer.R.id.stores_dont_deliver;
                        CustomDontDeliverView dontDeliver = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (dontDeliver != null) {
                            id = eu.garlatra.customer.R.id.stores_list_frame;
                            RelativeLayout listFrame = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (listFrame != null) {
                                id = eu.garlatra.customer.R.id.stores_content;
                                LinearLayout content = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (content != null) {
                                    id = eu.garlatra.customer.R.id.stores_address_bar;
                                    LinearLayout addressBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (addressBar != null) {
                                        id = eu.garlatra.customer.R.id.stores_list;
                                        RecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (list != null) {
                                            // Hands view to the variant 6 constructor, whose first
                                            // parameter is sectionGroup. A view that is not a
                                            // RelativeLayout throws ClassCastException here.
                                            return new ToolbarLayoutBinding((RelativeLayout) view, liveOrderButton, banner, message,
                                                    address, dontDeliver, listFrame, content, addressBar, list);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message joins a fixed prefix with that
        // id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** Inflates activity_quanomex_main, the Quanomex main screen (QuanomexMainActivity): variant 0. */
    public static ToolbarLayoutBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToParent false, LayoutInflater returns the new layout root,
        // and the root's layout_ attributes are not applied because there is no parent to generate
        // layout parameters from.
        View view = inflater.inflate(eu.garlatra.customer.R.layout.activity_quanomex_main, null, false);
        // Unlike bind, this does not check the findViewById results. A missing id leaves its field
        // null, and an id that names a view of another class makes its cast throw
        // ClassCastException.
        return new ToolbarLayoutBinding((LinearLayout) view,
                (TextView) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_join),
                (Button) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_sign_in),
                (TextView) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_vouchers),
                (Button) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_sign_up),
                (CustomBottomNavigationView) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_navigation),
                (FrameLayout) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_view),
                (LinearLayout) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_bottom),
                (LinearLayout) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_guest),
                (QuanomexHomeToolbar) view.findViewById(eu.garlatra.customer.R.id.quanomex_main_toolbar));
    }
}
