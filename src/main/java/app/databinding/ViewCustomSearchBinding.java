package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_custom_search, the CustomSearch's layout: the search icon, the editable field (third) and the
 * clickable text shown in its place (fourth). CustomSearch looks the views up itself and builds this with them.
 */
public final class ViewCustomSearchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View first;

    @NonNull
    public final ImageView second;

    @NonNull
    public final EditText third;

    @NonNull
    public final TextView fourth;

    /** The variant argument is taken as the other bindings of the tree take it and is not stored. */
    public ViewCustomSearchBinding(@NonNull RelativeLayout rootView, @NonNull View first, @NonNull ImageView second,
            @NonNull EditText third, @NonNull TextView fourth, int variant) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
