package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The container and text fields start null; the constructor does not set them.
 */
public final class TextContainerViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView text;

    public TextContainerViewHolder(View view) {
        super(view);
    }
}
