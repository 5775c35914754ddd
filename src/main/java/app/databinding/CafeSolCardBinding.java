/*
 * Binds the stamp card layout: the counter text, eight slot images and eight Lottie views are each
 * looked up under the root, checked one after another, and handed to the constructor, which only
 * stores them. Lookups go in a fixed order: the counter first, then slots 1 to 8, then the Lottie
 * views 1 to 8. The first view that is absent ends the binding with an exception naming its
 * resource. inflate adds the root to a parent itself when asked and then delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import eu.garlatra.customer.R;

/**
 * Binding of view_cafe_sol_card, the CafeSolCardView's layout: eight stamp slots, each with its Lottie burst, and the
 * counter line.
 */
public final class CafeSolCardBinding implements ViewBinding {
    /**
     * The root is typed as RelativeLayout because bind casts the inflated root to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field is final and marked non-null; bind constructs the binding only after all
     * seventeen child lookups have succeeded.
     */
    @NonNull
    public final TextView counterText;

    /**
     * imgCustomCafeSol1 to imgCustomCafeSol8 come from cafe_sol_slot_1 to cafe_sol_slot_8 in the
     * same order, so the numbers in the field names and the ids match one for one.
     */
    @NonNull
    public final AppCompatImageView imgCustomCafeSol1;

    @NonNull
    public final AppCompatImageView imgCustomCafeSol2;

    @NonNull
    public final AppCompatImageView imgCustomCafeSol3;

    @NonNull
    public final AppCompatImageView imgCustomCafeSol4;

    @NonNull
    public final AppCompatImageView imgCustomCafeSol5;

    @NonNull
    public final AppCompatImageView imgCustomCafeSol6;

    @NonNull
    public final AppCompatImageView imgCustomCafeSol7;

    @NonNull
    public final AppCompatImageView imgCustomCafeSol8;

    /**
     * lottie1 to lottie8 are bound from cafe_sol_lottie_1 to cafe_sol_lottie_8, matching the slot
     * numbering one for one.
     */
    @NonNull
    public final LottieAnimationView lottie1;

    @NonNull
    public final LottieAnimationView lottie2;

    @NonNull
    public final LottieAnimationView lottie3;

    @NonNull
    public final LottieAnimationView lottie4;

    @NonNull
    public final LottieAnimationView lottie5;

    @NonNull
    public final LottieAnimationView lottie6;

    @NonNull
    public final LottieAnimationView lottie7;

    @NonNull
    public final LottieAnimationView lottie8;

    /**
     * The constructor only assigns and does not check for null, so the non-null guarantee rests on
     * bind, or on any other caller passing real views.
     */
    public CafeSolCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView counterText, @NonNull AppCompatImageView imgCustomCafeSol1, @NonNull AppCompatImageView imgCustomCafeSol2, @NonNull AppCompatImageView imgCustomCafeSol3, @NonNull AppCompatImageView imgCustomCafeSol4, @NonNull AppCompatImageView imgCustomCafeSol5, @NonNull AppCompatImageView imgCustomCafeSol6, @NonNull AppCompatImageView imgCustomCafeSol7, @NonNull AppCompatImageView imgCustomCafeSol8, @NonNull LottieAnimationView lottie1, @NonNull LottieAnimationView lottie2, @NonNull LottieAnimationView lottie3, @NonNull LottieAnimationView lottie4, @NonNull LottieAnimationView lottie5, @NonNull LottieAnimationView lottie6, @NonNull LottieAnimationView lottie7, @NonNull LottieAnimationView lottie8) {
        this.rootView = rootView;
        this.counterText = counterText;
        this.imgCustomCafeSol1 = imgCustomCafeSol1;
        this.imgCustomCafeSol2 = imgCustomCafeSol2;
        this.imgCustomCafeSol3 = imgCustomCafeSol3;
        this.imgCustomCafeSol4 = imgCustomCafeSol4;
        this.imgCustomCafeSol5 = imgCustomCafeSol5;
        this.imgCustomCafeSol6 = imgCustomCafeSol6;
        this.imgCustomCafeSol7 = imgCustomCafeSol7;
        this.imgCustomCafeSol8 = imgCustomCafeSol8;
        this.lottie1 = lottie1;
        this.lottie2 = lottie2;
        this.lottie3 = lottie3;
        this.lottie4 = lottie4;
        this.lottie5 = lottie5;
        this.lottie6 = lottie6;
        this.lottie7 = lottie7;
        this.lottie8 = lottie8;
    }

    /**
     * Returned typed as RelativeLayout rather than View, which is allowed because it narrows the
     * interface's return type.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument inflate here, so callers always name the parent and whether to
     * attach.
     */
    @NonNull
    public static CafeSolCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when a parent is given; the root is added below
        // by hand instead, and bind then runs on it. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_cafe_sol_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind also works on a root inflated elsewhere, as long as it is a RelativeLayout holding all
     * seventeen ids.
     */
    @NonNull
    public static CafeSolCardBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // id is rewritten before each lookup, so after a break it names exactly the view that was
        // missing. If several views are absent, the one checked first is reported.
        missingId: {
            id = R.id.cafe_sol_counter;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.cafe_sol_slot_1;
            AppCompatImageView imgCustomCafeSol1 = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomCafeSol1 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_slot_2;
            AppCompatImageView imgCustomCafeSol2 = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomCafeSol2 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_slot_3;
            AppCompatImageView imgCustomCafeSol3 = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomCafeSol3 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_slot_4;
            AppCompatImageView imgCustomCafeSol4 = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomCafeSol4 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_slot_5;
            AppCompatImageView imgCustomCafeSol5 = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomCafeSol5 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_slot_6;
            AppCompatImageView imgCustomCafeSol6 = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomCafeSol6 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_slot_7;
            AppCompatImageView imgCustomCafeSol7 = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomCafeSol7 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_slot_8;
            AppCompatImageView imgCustomCafeSol8 = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomCafeSol8 == null) {
                break missingId;
            }

            // Lottie views are checked only after all eight slots, so if a slot and a Lottie view
            // are both absent, the slot's id is reported.
            id = R.id.cafe_sol_lottie_1;
            LottieAnimationView lottie1 = ViewBindings.findChildViewById(rootView, id);
            if (lottie1 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_lottie_2;
            LottieAnimationView lottie2 = ViewBindings.findChildViewById(rootView, id);
            if (lottie2 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_lottie_3;
            LottieAnimationView lottie3 = ViewBindings.findChildViewById(rootView, id);
            if (lottie3 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_lottie_4;
            LottieAnimationView lottie4 = ViewBindings.findChildViewById(rootView, id);
            if (lottie4 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_lottie_5;
            LottieAnimationView lottie5 = ViewBindings.findChildViewById(rootView, id);
            if (lottie5 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_lottie_6;
            LottieAnimationView lottie6 = ViewBindings.findChildViewById(rootView, id);
            if (lottie6 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_lottie_7;
            LottieAnimationView lottie7 = ViewBindings.findChildViewById(rootView, id);
            if (lottie7 == null) {
                break missingId;
            }

            id = R.id.cafe_sol_lottie_8;
            LottieAnimationView lottie8 = ViewBindings.findChildViewById(rootView, id);
            if (lottie8 == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups found a view. The root cast fails with
            // ClassCastException if the layout's top element is not a RelativeLayout.
            return new CafeSolCardBinding((RelativeLayout) rootView, counterText, imgCustomCafeSol1, imgCustomCafeSol2, imgCustomCafeSol3, imgCustomCafeSol4, imgCustomCafeSol5, imgCustomCafeSol6, imgCustomCafeSol7, imgCustomCafeSol8, lottie1, lottie2, lottie3, lottie4, lottie5, lottie6, lottie7, lottie8);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
