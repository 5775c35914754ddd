/*
 * Row holder for an image with title and subtitle text; the constructor assigns none of the three
 * fields, so they start null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView subtitle;
    public TextView title;

    public ImageTextViewHolder(View view) {
        super(view);
    }
}
