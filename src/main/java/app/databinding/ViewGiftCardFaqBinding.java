/*
 * Binds the views of the view_gift_card_faq layout: the title row, the title text, the arrow image
 * and the answer text. Only bind is offered, so callers inflate the layout themselves and pass its
 * LinearLayout root in. Lookups run in a fixed order and stop at the first absent id, which the
 * thrown exception names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_gift_card_faq, the CustomGiftCardFAQ's layout: a title row with its arrow, and the answer under it.
 */
public final class ViewGiftCardFaqBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout first;

    @NonNull
    public final TextView fourth;

    @NonNull
    public final ImageView second;

    @NonNull
    public final TextView third;

    public ViewGiftCardFaqBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout first, @NonNull TextView fourth, @NonNull ImageView second, @NonNull TextView third) {
        this.rootView = rootView;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiftCardFaqBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            // Field names do not follow lookup order: faq_title goes to fourth, faq_arrow to
            // second and faq_content to third.
            id = R.id.faq_title_row;
            LinearLayout first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = R.id.faq_title;
            TextView fourth = ViewBindings.findChildViewById(rootView, id);
            if (fourth == null) {
                break missingId;
            }

            id = R.id.faq_arrow;
            ImageView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.faq_content;
            TextView third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws before any binding exists.
            return new ViewGiftCardFaqBinding((LinearLayout) rootView, first, fourth, second, third);
        }
        // Runs only after a break, so id is the first id not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
