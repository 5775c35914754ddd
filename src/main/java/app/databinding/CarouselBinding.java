/*
 * Packs six different layouts into one ViewBinding class. Each constructor stores eight views into
 * the same eight fields and records a fixed variant from 0 to 5. The root lives in primaryView for
 * variants 0, 1 and 4, and in linearLayout for variants 2, 3 and 5. bind looks up the seven
 * children of the variant 5 layout by numeric id and builds that variant. The getters return raw
 * fields without checking variant, so callers must know which layout they hold.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.ActionToolbar;
import eu.garlatra.customer.views.customviews.CodeInput;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

import androidx.viewbinding.ViewBindings;

public final class CarouselBinding implements ViewBinding {
    // Selects which of the shared layouts this binding holds
    public final int variant;
    public final LinearLayout linearLayout;
    public final View firstView;
    public final View secondView;
    public final View primaryView;
    public final View thirdView;
    public final TextView textView;
    public final View fourthView;
    public final View fifthView;

    /**
     * Variant 5, the layout bind builds: a LinearLayout root, two images, three texts, and two
     * inner LinearLayouts in fourthView and fifthView.
     */
    public CarouselBinding(LinearLayout linearLayout, ImageView primaryView, ImageView firstView, TextView textView,
            TextView secondView, TextView thirdView, LinearLayout fourthView, LinearLayout fifthView) {
        variant = 5;
        this.linearLayout = linearLayout;
        this.primaryView = primaryView;
        this.firstView = firstView;
        this.textView = textView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    /**
     * Variant 4: a RelativeLayout root in primaryView and three Buttons in firstView, secondView
     * and thirdView.
     */
    public CarouselBinding(RelativeLayout primaryView, Button firstView, Button secondView, Button thirdView,
            LinearLayout linearLayout, TextView textView, LinearLayout fourthView, TextView fifthView) {
        variant = 4;
        this.primaryView = primaryView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    /**
     * Variant 2 stores the ImageCarousel in thirdView, which is the field getCarousel casts.
     */
    public CarouselBinding(LinearLayout linearLayout, ImageView primaryView, ImageView firstView,
            LinearLayout secondView, ImageCarousel thirdView, LinearLayout fourthView, ImageView fifthView,
            TextView textView) {
        variant = 2;
        this.linearLayout = linearLayout;
        this.primaryView = primaryView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.textView = textView;
    }

    /**
     * Variant 1: a RelativeLayout root, two Buttons, an ImageView icon in thirdView and a
     * RecyclerView in fourthView. These are the fields the invoice getters return.
     */
    public CarouselBinding(RelativeLayout primaryView, Button firstView, ImageView thirdView, Button secondView,
            TextView textView, TextView fifthView, LinearLayout linearLayout, RecyclerView fourthView) {
        variant = 1;
        this.primaryView = primaryView;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.secondView = secondView;
        this.textView = textView;
        this.fifthView = fifthView;
        this.linearLayout = linearLayout;
        this.fourthView = fourthView;
    }

    /**
     * Variant 3: a LinearLayout root with a CodeInput in primaryView. Unlike variants 0, 1 and 4,
     * primaryView is not the root here.
     */
    public CarouselBinding(LinearLayout linearLayout, Button firstView, Button secondView, CodeInput primaryView,
            ImageView thirdView, TextView textView, TextView fourthView, TextView fifthView) {
        variant = 3;
        this.linearLayout = linearLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.primaryView = primaryView;
        this.thirdView = thirdView;
        this.textView = textView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    /**
     * Variant 0: a RelativeLayout root, a FrameLayout in thirdView, a RecyclerView in fourthView
     * and an ActionToolbar in fifthView.
     */
    public CarouselBinding(RelativeLayout primaryView, Button firstView, Button secondView, FrameLayout thirdView,
            TextView textView, LinearLayout linearLayout, RecyclerView fourthView, ActionToolbar fifthView) {
        variant = 0;
        this.primaryView = primaryView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    public static CarouselBinding bind(View view) {
        // id always holds the id of the lookup in progress. When a lookup returns null, the
        // nesting falls through to the throw with that id, so the message names the first missing
        // child.
        int id = 2131362243;
        // Every child is required. The lookups run in a fixed order and stop at the first one that
        // is absent.
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, 2131362243);
        if (firstImage != null) {
            id = 2131363044;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, 2131363044);
            if (secondImage != null) {
                id = 2131363576;
                TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131363576);
                if (firstText != null) {
                    id = 2131363579;
                    TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131363579);
                    if (secondText != null) {
                        id = 2131363582;
                        TextView thirdText = (TextView) ViewBindings.findChildViewById(view, 2131363582);
                        if (thirdText != null) {
                            id = 2131363746;
                            LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363746);
                            if (firstLayout != null) {
                                id = 2131363747;
                                LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363747);
                                if (secondLayout != null) {
                                    // Arguments follow the variant 5 constructor's order:
                                    // firstImage becomes primaryView, secondImage firstView,
                                    // firstText textView, thirdText thirdView, and the two layouts
                                    // fourthView and fifthView. The root cast throws
                                    // ClassCastException if the view is not a LinearLayout.
                                    return new CarouselBinding((LinearLayout) view, firstImage, secondImage, firstText,
                                            secondText, thirdText, firstLayout, secondLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Example: if the first image is found but
        // the second is not, id still holds the second lookup's id, and getResourceName turns it
        // into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // The names the invoice screen (variant 1) reads: its buttons, icon, texts and list. The final
    // invoice shows the support button.
    public final View getPrimaryButton() {
        // Returns firstView, which is the first Button in variant 1.
        return firstView;
    }

    public final View getSecondaryButton() {
        // getSecondaryButton and getFinalInvoiceView both return secondView, the second Button in
        // variant 1, so changing one view through either name affects the other.
        return secondView;
    }

    public final View getFinalInvoiceView() {
        return secondView;
    }

    public final View getIconView() {
        // In variant 1, thirdView is the ImageView icon. In other variants the same field holds a
        // Button, the carousel, a TextView or a FrameLayout.
        return thirdView;
    }

    public final View getContactView() {
        // Returns textView, the first TextView in variant 1.
        return textView;
    }

    public final View getTitleView() {
        // fifthView is the second TextView in variant 1.
        return fifthView;
    }

    public final View getLeftLayout() {
        // In variant 1, linearLayout is an inner LinearLayout, not the root.
        return linearLayout;
    }

    public final View getRecyclerView() {
        // fourthView is a RecyclerView only in variants 0 and 1; elsewhere it is a layout or a
        // text, so callers cast it.
        return fourthView;
    }

    /** ToolbarBack's back icon (variant 5), as the force update and club registration screens read it. */
    public final View getViewB() {
        // getViewB and getBackIcon are two names for primaryView. In variant 5 it is the first
        // ImageView, while in variants 0, 1 and 4 the same field is the root.
        return primaryView;
    }

    public final View getBackIcon() {
        return primaryView;
    }

    /** GiftCardSelector's carousel (variant 2), as its arrows' click listener (CarouselNavClickListener) reads it. */
    public final org.imaginativeworld.whynotimagecarousel.ImageCarousel getCarousel() {
        // The cast throws ClassCastException unless thirdView holds the ImageCarousel, which only
        // the variant 2 constructor stores.
        return (org.imaginativeworld.whynotimagecarousel.ImageCarousel) thirdView;
    }

    /** ToolbarBack's basket (variant 5): the trailing layout and the count text, as the gift card screen reads them. */
    public final View getBasketLayout() {
        // In variant 5, fifthView is the second inner LinearLayout, the last child bind finds.
        return fifthView;
    }

    public final TextView getBasketCount() {
        // The cast holds in variant 5, where bind stores its third TextView in thirdView.
        return (TextView) thirdView;
    }

    /**
     * Every branch casts primaryView the same way. In variants 2 and 5, primaryView is an
     * ImageView, so the cast throws ClassCastException there.
     */
    public final RelativeLayout getRelativeRoot() {
        int variant = this.variant;
        View primaryView = this.primaryView;
        switch (variant) {
            case 0:
                return (RelativeLayout) primaryView;
            case 1:
                return (RelativeLayout) primaryView;
            default:
                return (RelativeLayout) primaryView;
        }
    }

    @Override
    public final View getRoot() {
        // Example: bind produces variant 5, which hits default and returns linearLayout, the view
        // bind was given. A variant 1 binding returns its RelativeLayout through getRelativeRoot.
        int variant = this.variant;
        LinearLayout linearLayout = this.linearLayout;
        switch (variant) {
            case 0:
                return getRelativeRoot();
            case 1:
                return getRelativeRoot();
            case 2:
            case 3:
                return linearLayout;
            case 4:
                return getRelativeRoot();
            default:
                return linearLayout;
        }
    }
}
