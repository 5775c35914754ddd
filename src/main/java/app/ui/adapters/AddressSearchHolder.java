package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The root and label fields start null; the constructor does not set them.
 */
public final class AddressSearchHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView label;

    public AddressSearchHolder(View view) {
        super(view);
    }
}
