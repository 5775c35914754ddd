/*
 * Row holder pairing a button with an image; the constructor only passes the view up, so both
 * fields start null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageButtonViewHolder extends RecyclerView.ViewHolder {
    public Button button;
    public ImageView image;

    public ImageButtonViewHolder(View view) {
        super(view);
    }
}
