/*
 * Row holder for one container view; the constructor only passes the view up, leaving container
 * null.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public View container;

    public ContainerViewHolder(View view) {
        super(view);
    }
}
