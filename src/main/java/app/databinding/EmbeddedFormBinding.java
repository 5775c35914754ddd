package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding nested in ToolbarLayoutBinding (its variant 2); nothing reads its views, so it holds only its root.
 */
public final class EmbeddedFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public EmbeddedFormBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
