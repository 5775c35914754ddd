/*
 * Row holder for a button, an image, a divider and a nested RecyclerView; all four fields start
 * null after construction.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public Button button;
    public View divider;
    public ImageView image;
    public RecyclerView recyclerView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
