/*
 * Wraps a RelativeLayout so it can be passed wherever a ViewBinding is expected. getRoot returns
 * the layout given to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeTextBinding implements ViewBinding {
    public final RelativeLayout root;

    public RelativeTextBinding(RelativeLayout root, TextView firstText, TextView secondText, int variant) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
