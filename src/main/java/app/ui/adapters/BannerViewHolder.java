package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The bannerView field is not set here and stays null until something assigns it.
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public View bannerView;

    public BannerViewHolder(View view) {
        super(view);
    }
}
