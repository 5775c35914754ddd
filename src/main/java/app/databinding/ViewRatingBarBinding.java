package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_rating_bar, the CustomRatingBar's layout: the rating text (buttonView) and the five stars, first to
 * last. CustomRatingBar looks the views up itself and builds this with them.
 */
public final class ViewRatingBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView buttonView;

    @NonNull
    public final ImageView contentView;

    @NonNull
    public final ImageView trackerView;

    @NonNull
    public final ImageView labelView;

    @NonNull
    public final ImageView progressView;

    @NonNull
    public final ImageView headerView;

    /** The variant argument is taken as the other bindings of the tree take it and is not stored. */
    public ViewRatingBarBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonView, @NonNull ImageView contentView,
            @NonNull ImageView trackerView, @NonNull ImageView labelView, @NonNull ImageView progressView,
            @NonNull ImageView headerView, int variant) {
        this.rootView = rootView;
        this.buttonView = buttonView;
        this.contentView = contentView;
        this.trackerView = trackerView;
        this.labelView = labelView;
        this.progressView = progressView;
        this.headerView = headerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
