/*
 * Row holder for title and subtitle text views; both stay null after construction until assigned.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderTextViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitle;
    public TextView title;

    public HeaderTextViewHolder(View view) {
        super(view);
    }
}
