package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The container field is not set here and stays null until something assigns it.
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public View container;

    public FrameViewHolder(View view) {
        super(view);
    }
}
