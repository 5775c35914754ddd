/*
 * Row holder for three views named first, second and third, all null after construction.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TripleViewHolder extends RecyclerView.ViewHolder {
    public View first;
    public View second;
    public View third;

    public TripleViewHolder(View view) {
        super(view);
    }
}
