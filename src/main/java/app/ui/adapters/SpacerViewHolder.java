/*
 * Row holder for one spacer view, left null by the constructor.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacerViewHolder extends RecyclerView.ViewHolder {
    public View spacer;

    public SpacerViewHolder(View view) {
        super(view);
    }
}
