package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor sets none of the image, subtitle or title fields; they start null.
 */
public final class TextImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView subtitle;
    public TextView title;

    public TextImageViewHolder(View view) {
        super(view);
    }
}
