package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The old price, price, subtitle and title fields all start null after construction.
 */
public final class PriceViewHolder extends RecyclerView.ViewHolder {
    public TextView oldPrice;
    public TextView price;
    public TextView subtitle;
    public TextView title;

    public PriceViewHolder(View view) {
        super(view);
    }
}
