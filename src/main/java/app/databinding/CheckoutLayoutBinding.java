/*
 * Holds direct references to the views of two different checkout layouts in one class, so callers
 * reach widgets by field instead of by id lookups. Each of the two constructors stores its
 * arguments unchanged into the shared public fields and fixes variant: 1 for the layout rooted at
 * a LinearLayout, 0 for the one rooted at a RelativeLayout. getRoot, the ViewBinding contract,
 * reads variant to decide which field is the inflated root. Because one field name holds different
 * widget types in each variant, a caller must know which constructor built the binding before
 * casting a field.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.view.CardMultilineWidget;

import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomCheckoutComponent;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.ToolbarBack;
import eu.garlatra.customer.views.customviews.giftCard.GiftCardPromotionCode;

import androidx.viewbinding.ViewBinding;

public final class CheckoutLayoutBinding implements ViewBinding {
    /**
     * Written once by the constructor and never changed afterwards. It must match the constructor
     * that filled the fields, because getRoot relies on it: 0 returns rootLayout and any other
     * value returns containerLayout.
     */
    public final int variant;
    public final LinearLayout containerLayout;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageView logoImage;
    /**
     * Declared as View so it can take the ImageView of variant 1 or the CustomCheckoutComponent of
     * variant 0. The same widening applies to firstButton, secondButton, actionButton, leftImage
     * and rightImage.
     */
    public final View cardIconView;
    public final LinearLayout firstLayout;
    public final View firstButton;
    public final View secondButton;
    public final LinearLayout summaryLayout;
    public final LinearLayout detailsLayout;
    public final View actionButton;
    public final LinearLayout extraLayout;
    public final ViewGroup promoCodeView;
    public final View leftImage;
    public final View rightImage;
    public final RelativeLayout codeInput;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView totalText;
    public final TextView discountText;
    public final TextView noteText;
    /**
     * Typed Object because variant 1 stores a TextView here while variant 0 stores a nested
     * ContainerBinding, which is not a View. Check variant or use instanceof before casting.
     */
    public final Object paymentObject;
    public final View checkboxView;
    public final View agreeCheckbox;
    public final LinearLayout bottomLayout;
    public final LinearLayout optionsLayout;
    /**
     * Variant 1 stores a LinearLayout here, but variant 0 stores whatever Object its caller
     * passes, so no type can be assumed.
     */
    public final Object sessionObject;
    /**
     * Variant 1 stores a LinearLayout here and variant 0 stores a nested ConditionalLayoutBinding.
     */
    public final Object configObject;
    /**
     * A LinearLayout in variant 1 but a ProgressBar in variant 0, which is why the field is typed
     * View.
     */
    public final View progressView;
    public final RelativeLayout rootLayout;
    /**
     * A LinearLayout in variant 1 and a RecyclerView in variant 0; both fit the ViewGroup type.
     */
    public final ViewGroup footerGroup;
    public final ScrollView scrollContainer;
    public final LinearLayout cardWidget;

    /**
     * Builds variant 1, in which containerLayout, the first argument, is the root that getRoot
     * returns and rootLayout is only an inner RelativeLayout. Arguments are stored as given with
     * no null check, so a null passed here shows up later at whichever caller reads the field.
     */
    public CheckoutLayoutBinding(LinearLayout containerLayout, Button primaryButton, Button secondaryButton, ImageView logoImage, ImageView cardIconView, LinearLayout firstLayout, Button firstButton, Button secondButton, LinearLayout summaryLayout, LinearLayout detailsLayout, Button actionButton, LinearLayout extraLayout, GiftCardPromotionCode promoCodeView, ImageView leftImage, ImageView rightImage, CustomTextInputEditText codeInput, TextView titleText, TextView subtitleText, TextView priceText, TextView totalText, TextView discountText, TextView noteText, TextView paymentObject, TextView checkboxView, TextView agreeCheckbox, LinearLayout bottomLayout, LinearLayout optionsLayout, LinearLayout sessionObject, LinearLayout configObject, LinearLayout progressView, RelativeLayout rootLayout, LinearLayout footerGroup, ScrollView scrollContainer, CardMultilineWidget cardWidget) {
        this.variant = 1;
        this.containerLayout = containerLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.logoImage = logoImage;
        this.cardIconView = cardIconView;
        this.firstLayout = firstLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.summaryLayout = summaryLayout;
        this.detailsLayout = detailsLayout;
        this.actionButton = actionButton;
        this.extraLayout = extraLayout;
        this.promoCodeView = promoCodeView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.codeInput = codeInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.totalText = totalText;
        this.discountText = discountText;
        this.noteText = noteText;
        this.paymentObject = paymentObject;
        this.checkboxView = checkboxView;
        this.agreeCheckbox = agreeCheckbox;
        this.bottomLayout = bottomLayout;
        this.optionsLayout = optionsLayout;
        this.sessionObject = sessionObject;
        this.configObject = configObject;
        this.progressView = progressView;
        this.rootLayout = rootLayout;
        this.footerGroup = footerGroup;
        this.scrollContainer = scrollContainer;
        this.cardWidget = cardWidget;
    }

    /**
     * Builds variant 0, in which rootLayout, the first argument, is the root and containerLayout
     * names an inner LinearLayout. The parameter order differs from the variant 1 constructor, so
     * arguments cannot be reused positionally between the two.
     */
    public CheckoutLayoutBinding(RelativeLayout rootLayout, CustomCheckoutComponent cardIconView, CustomCheckoutComponent firstButton, ContainerBinding paymentObject, CustomCheckoutComponent secondButton, CustomCheckoutComponent actionButton, CustomCheckoutComponent promoCodeView, CustomCheckoutComponent leftImage, Button primaryButton, CustomCheckoutComponent rightImage, CustomCheckoutComponent codeInput, Button secondaryButton, FrameLayout checkboxView, ImageView logoImage, TextView titleText, TextView subtitleText, TextView priceText, TextView totalText, TextView discountText, TextView noteText, CustomCheckbox agreeCheckbox, CustomCheckbox optionsLayout, LinearLayout containerLayout, Object sessionObject, ConditionalLayoutBinding configObject, LinearLayout firstLayout, LinearLayout summaryLayout, LinearLayout detailsLayout, LinearLayout extraLayout, ProgressBar progressView, RecyclerView footerGroup, LinearLayout bottomLayout, ScrollView scrollContainer, ToolbarBack cardWidget) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.cardIconView = cardIconView;
        this.firstButton = firstButton;
        this.paymentObject = paymentObject;
        this.secondButton = secondButton;
        this.actionButton = actionButton;
        this.promoCodeView = promoCodeView;
        this.leftImage = leftImage;
        this.primaryButton = primaryButton;
        this.rightImage = rightImage;
        this.codeInput = codeInput;
        this.secondaryButton = secondaryButton;
        this.checkboxView = checkboxView;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.totalText = totalText;
        this.discountText = discountText;
        this.noteText = noteText;
        this.agreeCheckbox = agreeCheckbox;
        this.optionsLayout = optionsLayout;
        this.containerLayout = containerLayout;
        this.sessionObject = sessionObject;
        this.configObject = configObject;
        this.firstLayout = firstLayout;
        this.summaryLayout = summaryLayout;
        this.detailsLayout = detailsLayout;
        this.extraLayout = extraLayout;
        this.progressView = progressView;
        this.footerGroup = footerGroup;
        this.bottomLayout = bottomLayout;
        this.scrollContainer = scrollContainer;
        this.cardWidget = cardWidget;
    }

    @Override
    public final View getRoot() {
        // Chooses only by variant. For example, variant 1 from the first constructor returns
        // containerLayout, and a null passed for the chosen field is returned as null.
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.containerLayout;
        }
    }
}
