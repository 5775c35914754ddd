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
 * Binding of view_product_nutrition, the CustomProductNutritionView's layout; the view looks up none of its children.
 */
public final class ViewProductNutritionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public ViewProductNutritionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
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
        return new ViewProductNutritionBinding((LinearLayout) rootView);
    }
}
