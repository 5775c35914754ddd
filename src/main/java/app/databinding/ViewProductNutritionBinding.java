/*
 * Holds the nutrition table views of view_product_nutrition: a single-column header with its
 * title, a two-column header with two titles, and the rows container. Unlike the other bindings,
 * the constructor does its own lookups with findViewById and bind only casts the root. Nothing is
 * checked, so any id that is not present leaves its field null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.R;

/**
 * Binding of view_product_nutrition, the CustomProductNutritionView's layout: the single-column header
 * (progressView with contentView), the two-column header (headerView with trackerView and labelView) and the
 * rows container (buttonView) the product details screen fills.
 */
public final class ViewProductNutritionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final View progressView;
    public final TextView contentView;
    public final View headerView;
    public final TextView trackerView;
    public final TextView labelView;
    public final LinearLayout buttonView;

    public ViewProductNutritionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants and returns null when the id is
        // absent.
        this.progressView = rootView.findViewById(R.id.nutrition_single_header);
        this.contentView = rootView.findViewById(R.id.nutrition_single_title);
        this.headerView = rootView.findViewById(R.id.nutrition_double_header);
        this.trackerView = rootView.findViewById(R.id.nutrition_first_title);
        this.labelView = rootView.findViewById(R.id.nutrition_second_title);
        this.buttonView = rootView.findViewById(R.id.nutrition_rows);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProductNutritionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_product_nutrition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProductNutritionBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout; no exception is raised for
        // a missing child.
        return new ViewProductNutritionBinding((LinearLayout) rootView);
    }
}
