/*
 * Holds the views of several form-style layouts in one class with nine shared fields, most of them
 * typed View so that each layout's widgets fit. Six constructors fill the fields: one takes
 * variant from its caller and the others fix it at 3, 4, 0, 1 or 6. getRoot switches on variant to
 * pick the root field and cast it to that layout's root class, so the variant and the type stored
 * in rootView or linearContainer must agree or the cast throws ClassCastException.
 * getContentLayout and getPrimaryView return fields without a cast, for callers that handle any
 * variant.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator;

import androidx.viewbinding.ViewBinding;

public final class FormLayoutBinding implements ViewBinding {
    /**
     * Decides the root in getRoot. Variants 2 and 5 return linearContainer; 3 returns rootView as
     * a ScrollView; 0 and 4 return rootView as a RelativeLayout; 1, 6 or any other value return
     * rootView as a ConstraintLayout.
     */
    public final int variant;
    public final View linearContainer;
    public final View rootView;
    public final View imageView;
    public final View secondaryView;
    /**
     * The only view field typed TextView. Every constructor passes a TextView for it, so it can be
     * read without a cast in any variant.
     */
    public final TextView titleView;
    public final View actionView;
    public final View subtitleView;
    public final View footerView;
    public final View bottomContainer;

    /**
     * The one constructor whose variant comes from the caller. getRoot returns linearContainer,
     * the LinearLayout passed first, only for variant 2 or 5. For example, variant 0 here would
     * make getRoot cast rootView to RelativeLayout, which throws ClassCastException unless
     * rootView is one.
     */
    public FormLayoutBinding(LinearLayout linearContainer, View rootView, ImageView imageView, View secondaryView, TextView titleView, TextView actionView, TextView subtitleView, TextView footerView, LinearLayout bottomContainer, int variant) {
        this.variant = variant;
        this.linearContainer = linearContainer;
        this.rootView = rootView;
        this.imageView = imageView;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.bottomContainer = bottomContainer;
    }

    /**
     * Variant 3: rootView is a ScrollView, which getRoot returns, and linearContainer is only an
     * inner LinearLayout.
     */
    public FormLayoutBinding(ScrollView rootView, Button actionView, CustomTextInputEditText imageView, CustomTextInputEditText secondaryView, TextView titleView, TextView bottomContainer, CustomCheckbox subtitleView, LinearLayout linearContainer, PasswordStrengthIndicator footerView) {
        this.variant = 3;
        this.rootView = rootView;
        this.actionView = actionView;
        this.imageView = imageView;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
        this.bottomContainer = bottomContainer;
        this.subtitleView = subtitleView;
        this.linearContainer = linearContainer;
        this.footerView = footerView;
    }

    /**
     * Variant 4: the RelativeLayout rootView is the root. imageView holds a TextView here, so
     * getPrimaryView yields a TextView.
     */
    public FormLayoutBinding(RelativeLayout rootView, LinearLayout linearContainer, Button actionView, TextView titleView, TextView imageView, TextView secondaryView, TextView bottomContainer, TextView subtitleView, View footerView) {
        this.variant = 4;
        this.rootView = rootView;
        this.linearContainer = linearContainer;
        this.actionView = actionView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.secondaryView = secondaryView;
        this.bottomContainer = bottomContainer;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    /**
     * Variant 0: the root is the RelativeLayout rootView. footerView holds a ViewPager and
     * bottomContainer holds a LinearLayout, which is what getContentLayout returns.
     */
    public FormLayoutBinding(RelativeLayout rootView, Button actionView, TextView titleView, LinearLayout linearContainer, LinearLayout bottomContainer, RelativeLayout imageView, ViewPager footerView, RelativeLayout secondaryView, LinearLayout subtitleView) {
        this.variant = 0;
        this.rootView = rootView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.linearContainer = linearContainer;
        this.bottomContainer = bottomContainer;
        this.imageView = imageView;
        this.footerView = footerView;
        this.secondaryView = secondaryView;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 1: the root is the ConstraintLayout. subtitleView holds a LottieAnimationView and
     * the other image slots hold ImageViews.
     */
    public FormLayoutBinding(ConstraintLayout rootView, ImageView imageView, ImageView secondaryView, ImageView actionView, ImageView linearContainer, ImageView bottomContainer, LottieAnimationView subtitleView, ImageView footerView, TextView titleView) {
        this.variant = 1;
        this.rootView = rootView;
        this.imageView = imageView;
        this.secondaryView = secondaryView;
        this.actionView = actionView;
        this.linearContainer = linearContainer;
        this.bottomContainer = bottomContainer;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.titleView = titleView;
    }

    /**
     * Variant 6: the ConstraintLayout root falls through to the default branch of getRoot, and
     * imageView holds an EditText.
     */
    public FormLayoutBinding(ConstraintLayout rootView, EditText imageView, TextView titleView, TextView secondaryView, TextView actionView, TextView bottomContainer, TextView subtitleView, TextView footerView, LinearLayout linearContainer) {
        this.variant = 6;
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.secondaryView = secondaryView;
        this.actionView = actionView;
        this.bottomContainer = bottomContainer;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.linearContainer = linearContainer;
    }

    // The names ClickActionListener (kinds 4, 9, 11) reads: the collapsible content and the first input or icon.
    public final View getContentLayout() {
        // Returns bottomContainer as a plain View without a cast, so this call cannot throw. The
        // widget differs by variant: a TextView in 3, 4 and 6, a LinearLayout in 0 and an
        // ImageView in 1.
        return bottomContainer;
    }

    public final View getPrimaryView() {
        // Follows the same pattern for imageView, which is a CustomTextInputEditText in variant 3,
        // an ImageView in 1 and an EditText in 6. Callers should cast only after checking variant.
        return imageView;
    }

    @Override
    public final View getRoot() {
        // Each case reads one field and casts it once. The inner switches pick the same cast in
        // both branches, so only the outer case decides the result. Trace: variant 5 reads
        // linearContainer and returns it as a LinearLayout.
        switch (this.variant) {
            case 0:
                View view = this.rootView;
                RelativeLayout relativeLayout;
                switch (this.variant) {
                    case 0:
                        relativeLayout = (RelativeLayout) view;
                        break;
                    default:
                        relativeLayout = (RelativeLayout) view;
                        break;
                }

                return relativeLayout;
            case 1:
                View view2 = this.rootView;
                ConstraintLayout constraintLayout;
                switch (this.variant) {
                    case 1:
                        constraintLayout = (ConstraintLayout) view2;
                        break;
                    default:
                        constraintLayout = (ConstraintLayout) view2;
                        break;
                }

                return constraintLayout;
            case 2:
                View view3 = this.linearContainer;
                LinearLayout linearLayout;
                switch (this.variant) {
                    case 2:
                        linearLayout = (LinearLayout) view3;
                        break;
                    default:
                        linearLayout = (LinearLayout) view3;
                        break;
                }

                return linearLayout;
            case 3:
                return (ScrollView) this.rootView;
            case 4:
                View view4 = this.rootView;
                RelativeLayout relativeLayout2;
                switch (this.variant) {
                    case 0:
                        relativeLayout2 = (RelativeLayout) view4;
                        break;
                    default:
                        relativeLayout2 = (RelativeLayout) view4;
                        break;
                }

                return relativeLayout2;
            case 5:
                View view5 = this.linearContainer;
                LinearLayout linearLayout2;
                switch (this.variant) {
                    case 2:
                        linearLayout2 = (LinearLayout) view5;
                        break;
                    default:
                        linearLayout2 = (LinearLayout) view5;
                        break;
                }

                return linearLayout2;
            default:
                View view6 = this.rootView;
                ConstraintLayout constraintLayout2;
                switch (this.variant) {
                    case 1:
                        constraintLayout2 = (ConstraintLayout) view6;
                        break;
                    default:
                        constraintLayout2 = (ConstraintLayout) view6;
                        break;
                }

                return constraintLayout2;
        }
    }
}
