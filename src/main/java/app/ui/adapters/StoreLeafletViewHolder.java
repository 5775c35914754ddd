package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The thumbnail, date and title fields are not set here and start null.
 */
public final class StoreLeafletViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView date;
    public TextView title;

    public StoreLeafletViewHolder(View view) {
        super(view);
    }
}
