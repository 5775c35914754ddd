/*
 * Holds the views of five different layouts in one ViewBinding type. Each constructor fills the
 * same eleven fields from its own set of views and stamps variant with a fixed number from 0 to 4,
 * so a field means a different view depending on which constructor ran. The named getters only
 * return fields and never check variant, so each getter is meaningful only for the layout it was
 * named for. getRoot uses variant to pick and cast the root: container for variants 0 to 3,
 * outerLayout for variant 4.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.MyAccountItem;
import eu.garlatra.customer.views.customviews.ToolbarBack;

public final class AccountFormBinding implements ViewBinding {
    // Selects which of the shared layouts this binding holds
    public final int variant;
    /**
     * This is the root for variants 0 to 3. In variant 4 it is an inner LinearLayout, and the root
     * is outerLayout instead.
     */
    public final ViewGroup container;
    public final View firstView;
    public final TextView firstText;
    public final View secondView;
    /**
     * Typed Object because the layouts put unrelated things here: a CustomCheckbox, a nested
     * ToolbarSwitchBinding, a MyAccountItem, a CustomTextInputEditText or an EditText. Readers
     * must cast it.
     */
    public final Object fourthItem;
    public final TextView secondText;
    public final TextView thirdText;
    public final View thirdView;
    public final LinearLayout innerLayout;
    public final ViewGroup outerLayout;
    public final View lastView;

    /**
     * Variant 0 layout: a LinearLayout root, a Button in firstView, a CustomTextInputEditText in
     * secondView, a CustomCheckbox in fourthItem and a ToolbarBack in lastView.
     */
    public AccountFormBinding(LinearLayout container, TextView firstText, Button firstView,
            CustomTextInputEditText secondView, TextView secondText, TextView thirdText, TextView thirdView,
            CustomCheckbox fourthItem, LinearLayout innerLayout, LinearLayout outerLayout, ToolbarBack lastView) {
        variant = 0;
        this.container = container;
        this.firstText = firstText;
        this.firstView = firstView;
        this.secondView = secondView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.thirdView = thirdView;
        this.fourthItem = fourthItem;
        this.innerLayout = innerLayout;
        this.outerLayout = outerLayout;
        this.lastView = lastView;
    }

    /**
     * Variant 4 layout, the only one whose root is outerLayout, a RelativeLayout. Here container
     * is just an inner LinearLayout, and fourthItem is a nested ToolbarSwitchBinding rather than a
     * view.
     */
    public AccountFormBinding(RelativeLayout outerLayout, CheckBox firstView, ImageView secondView,
            ToolbarSwitchBinding fourthItem, TextView firstText, TextView secondText, TextView thirdText,
            TextView thirdView, LinearLayout container, RelativeLayout lastView, LinearLayout innerLayout) {
        variant = 4;
        this.outerLayout = outerLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.fourthItem = fourthItem;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.thirdView = thirdView;
        this.container = container;
        this.lastView = lastView;
        this.innerLayout = innerLayout;
    }

    /**
     * Variant 3 layout: a ScrollView root whose rows are MyAccountItem views spread over seven
     * fields, including innerLayout and outerLayout. Storing one in the LinearLayout-typed
     * innerLayout compiles only because MyAccountItem is a LinearLayout.
     */
    public AccountFormBinding(ScrollView container, TextView firstText, MyAccountItem innerLayout,
            MyAccountItem outerLayout, MyAccountItem thirdView, TextView secondText, MyAccountItem firstView,
            MyAccountItem secondView, MyAccountItem fourthItem, MyAccountItem lastView, TextView thirdText) {
        variant = 3;
        this.container = container;
        this.firstText = firstText;
        this.innerLayout = innerLayout;
        this.outerLayout = outerLayout;
        this.thirdView = thirdView;
        this.secondText = secondText;
        this.firstView = firstView;
        this.secondView = secondView;
        this.fourthItem = fourthItem;
        this.lastView = lastView;
        this.thirdText = thirdText;
    }

    /**
     * Variant 1 layout: three CustomTextInputEditText inputs in secondView, thirdView and
     * fourthItem, and a SwitchMaterial in lastView.
     */
    public AccountFormBinding(LinearLayout container, Button firstView, CustomTextInputEditText secondView,
            CustomTextInputEditText thirdView, CustomTextInputEditText fourthItem, TextView firstText,
            TextView secondText, TextView thirdText, LinearLayout innerLayout, LinearLayout outerLayout,
            SwitchMaterial lastView) {
        variant = 1;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthItem = fourthItem;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.innerLayout = innerLayout;
        this.outerLayout = outerLayout;
        this.lastView = lastView;
    }

    /**
     * Variant 2 layout: a CustomAlertView in secondView and a plain EditText in fourthItem, the
     * field getPromotionCodeInput returns.
     */
    public AccountFormBinding(LinearLayout container, Button firstView, TextView firstText,
            CustomAlertView secondView, EditText fourthItem, TextView secondText, TextView thirdText,
            TextView thirdView, LinearLayout innerLayout, LinearLayout outerLayout, LinearLayout lastView) {
        variant = 2;
        this.container = container;
        this.firstView = firstView;
        this.firstText = firstText;
        this.secondView = secondView;
        this.fourthItem = fourthItem;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.thirdView = thirdView;
        this.innerLayout = innerLayout;
        this.outerLayout = outerLayout;
        this.lastView = lastView;
    }

    // Variant 1 (the developer build picker, ADevActivity and ClickHandler 12) under the names its
    // readers use: save button, base host, identity host and path inputs, title, banner, https switch.
    public final View getSaveButton() { return firstView; }
    /**
     * getHostInput and getBaseHostInput are two names for the same field, secondView, so both
     * return the first text input in variant 1.
     */
    public final View getHostInput() { return secondView; }
    public final View getBaseHostInput() { return secondView; }
    public final View getIdentityHostInput() { return thirdView; }
    /**
     * getPrefixInput and getExtra both return fourthItem untyped. In variant 1 this is the third
     * CustomTextInputEditText, which the caller must cast.
     */
    public final Object getPrefixInput() { return fourthItem; }
    public final Object getExtra() { return fourthItem; }
    public final TextView getTitleText() { return thirdText; }
    public final ViewGroup getBannerLayout() { return innerLayout; }

    /** Variant 0 (AddressAddActivity): the row of countries to choose from (AddressResultObserver). */
    public final LinearLayout getLayoutCountries() { return innerLayout; }
    /**
     * Returns lastView. Only in variant 1 is this a SwitchMaterial; in the other variants the same
     * field is a toolbar, a layout or a row.
     */
    public final View getPrefixSwitch() { return lastView; }
    // Variant 4 (a checkout discount row, CheckoutDiscountView) under the names the row reads.
    public final TextView getNameText() { return firstText; }
    public final TextView getPriceText() { return secondText; }
    public final TextView getValueText() { return thirdText; }
    /**
     * In variant 4, secondView is the ImageView, firstView the CheckBox and lastView the inner
     * RelativeLayout, so these getters hand back those views.
     */
    public final View getLogoImage() { return secondView; }
    public final View getView() { return firstView; }
    public final LinearLayout getValueLayout() { return innerLayout; }
    public final View getCardLayout() { return lastView; }

    /**
     * All three branches cast container the same way, so the result does not depend on variant.
     * For variant 3, whose container is a ScrollView, the cast throws ClassCastException.
     */
    public final LinearLayout getLinearRoot() {
        int variant = this.variant;
        ViewGroup container = this.container;
        switch (variant) {
            case 0:
                return (LinearLayout) container;
            case 1:
                return (LinearLayout) container;
            default:
                return (LinearLayout) container;
        }
    }

    @Override
    public final View getRoot() {
        // Example: a binding from the RelativeLayout constructor has variant 4, falls to default
        // and returns outerLayout. One from the ScrollView constructor has variant 3 and returns
        // container unchanged.
        switch (variant) {
            case 0:
                return getLinearRoot();
            case 1:
                return getLinearRoot();
            case 2:
                return getLinearRoot();
            case 3:
                return (ScrollView) container;
            default:
                return (RelativeLayout) outerLayout;
        }
    }

    /** The promotion code field (variant 2), as ClickActionListener 10 reads it. */
    public Object getPromotionCodeInput() {
        // Returns fourthItem untyped. Only in variant 2 is it the EditText, and the caller must
        // cast it.
        return fourthItem;
    }
}
