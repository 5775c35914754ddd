package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All six fields are plain Views and start null until they are assigned.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public View badge;
    public View button;
    public View container;
    public View image;
    public View subtitle;
    public View title;

    public CardViewHolder(View view) {
        super(view);
    }
}
