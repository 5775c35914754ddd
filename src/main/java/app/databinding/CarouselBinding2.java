/*
 * Holds the views of the carousel layout: a linear root with an image carousel and its circle page
 * indicator. Callers either inflate the layout through inflate, which hands the new tree to bind,
 * or call bind on a tree that is already inflated. bind looks up both children by id and fails
 * with a NullPointerException naming the first id it did not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

import me.relex.circleindicator.CircleIndicator2;
import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * Binding of view_carousel, the gift-card carousel's layout (QuanomexGiftCardsListHorizontal).
 */
public final class CarouselBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageCarousel carousel;

    /** The page indicator under the carousel (QuanomexVoucherBigListHorizontal attaches it). */
    @NonNull
    public final CircleIndicator2 indicator;

    public CarouselBinding2(@NonNull LinearLayout rootView, @NonNull ImageCarousel carousel, @NonNull CircleIndicator2 indicator) {
        this.rootView = rootView;
        this.carousel = carousel;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarouselBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false. The root then gets layout params
        // generated for that parent, while inflate still returns the layout's own root, which bind
        // needs. Attaching is then done by hand below.
        View root = inflater.inflate(R.layout.view_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarouselBinding2 bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below, with id still
        // holding the view that was missing. For example, a found carousel but no indicator leaves
        // id at carousel_indicator.
        missingId: {
            id = R.id.carousel_view;
            ImageCarousel carousel = ViewBindings.findChildViewById(rootView, id);
            if (carousel == null) {
                break missingId;
            }

            id = R.id.carousel_indicator;
            CircleIndicator2 indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            return new CarouselBinding2((LinearLayout) rootView, carousel, indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
