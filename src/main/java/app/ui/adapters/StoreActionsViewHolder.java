package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The primaryView and secondaryView fields stay null until assigned; the constructor leaves them unset.
 */
public final class StoreActionsViewHolder extends RecyclerView.ViewHolder {
    public View secondaryView;
    public View primaryView;

    public StoreActionsViewHolder(View view) {
        super(view);
    }
}
