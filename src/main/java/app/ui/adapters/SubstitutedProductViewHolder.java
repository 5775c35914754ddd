package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor sets none of the image, productName or productPrice fields; they start null.
 */
public final class SubstitutedProductViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView productName;
    public TextView productPrice;

    public SubstitutedProductViewHolder(View view) {
        super(view);
    }
}
