/*
 * Gives the competition layout a binding that holds its root alone, so building it never fails on
 * a missing child id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.R;

/**
 * Binding of view_christmas_competition, the ChristmasCompetitionView's layout; the view looks up none of its children.
 */
public final class ViewChristmasCompetitionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public ViewChristmasCompetitionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since addView is called
     * on it.
     */
    @NonNull
    public static ViewChristmasCompetitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_christmas_competition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChristmasCompetitionBinding bind(@NonNull View rootView) {
        // The one possible failure is this cast: a root other than a LinearLayout throws
        // ClassCastException, not the missing-view error the other bindings raise.
        return new ViewChristmasCompetitionBinding((LinearLayout) rootView);
    }
}
