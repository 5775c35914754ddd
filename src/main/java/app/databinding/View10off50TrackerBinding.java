/*
 * Wraps the tracker's layout in a typed binding. inflate creates the view tree and always hands it
 * to bind, which checks six required children in order and either returns them together or throws
 * for the first absent id. The three segments are held only as plain View, so code using them is
 * limited to View methods unless it casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_10off50_tracker, the Custom10off50Tracker's layout: an info icon with its panel, a bar of three
 * segments (weighted within the bar) and the line under it.
 */
public final class View10off50TrackerBinding implements ViewBinding {
    /**
     * The layout's top LinearLayout, returned by getRoot; bind's cast of its argument is what puts
     * it here.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView first;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final View second;

    @NonNull
    public final View third;

    @NonNull
    public final View fourth;

    @NonNull
    public final TextView footer;

    public View10off50TrackerBinding(@NonNull LinearLayout rootView, @NonNull ImageView first, @NonNull LinearLayout leftLayout, @NonNull View second, @NonNull View third, @NonNull View fourth, @NonNull TextView footer) {
        this.rootView = rootView;
        this.first = first;
        this.leftLayout = leftLayout;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.footer = footer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static View10off50TrackerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the parent supply layout
        // parameters for the root without adding it; attaching, if asked, happens in the next
        // step.
        View root = inflater.inflate(R.layout.view_10off50_tracker, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static View10off50TrackerBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // The block is left by break at the first null lookup. For example, with tracker_segment_2
        // absent, the icon, the panel and the first segment are found, then id stays at
        // tracker_segment_2 and that id goes into the message.
        missingId: {
            id = R.id.tracker_info_icon;
            ImageView first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = R.id.tracker_info_panel;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.tracker_segment_1;
            View second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.tracker_segment_2;
            View third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }

            id = R.id.tracker_segment_3;
            View fourth = ViewBindings.findChildViewById(rootView, id);
            if (fourth == null) {
                break missingId;
            }

            id = R.id.tracker_footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new View10off50TrackerBinding((LinearLayout) rootView, first, leftLayout, second, third, fourth, footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
