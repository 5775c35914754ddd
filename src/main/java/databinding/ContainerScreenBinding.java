/*
 * Holds an already-built header binding and the frame that receives the fragment, under a
 * LinearLayout root. Nothing is inflated or looked up here, so the caller supplies every view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a screen made of a header over a container for its fragment.
 */
public final class ContainerScreenBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout root;
    public final FrameLayout clContainer;
    /**
     * Typed as any ViewBinding, so callers must cast it to the header's concrete binding to reach
     * its views.
     */
    public final ViewBinding innerClHeader;

    public ContainerScreenBinding(LinearLayout root, FrameLayout clContainer, ViewBinding innerClHeader, int variant) {
        this.variant = variant;
        this.root = root;
        this.clContainer = clContainer;
        this.innerClHeader = innerClHeader;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
