package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All six fields (the row and its five buttons) are plain Views and start null until they are assigned.
 */
public final class ShopNowViewHolder extends RecyclerView.ViewHolder {
    public View shopButton;
    public View infoButton;
    public View container;
    public View hideButton;
    public View shareButton;
    public View cancelButton;

    public ShopNowViewHolder(View view) {
        super(view);
    }
}
