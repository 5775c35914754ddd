/*
 * Row holder for a title, a subtitle and a divider view; the constructor sets none of them, so all
 * three start null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DividedTextViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public TextView subtitle;
    public TextView title;

    public DividedTextViewHolder(View view) {
        super(view);
    }
}
