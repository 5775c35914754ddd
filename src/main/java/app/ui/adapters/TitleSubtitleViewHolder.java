/*
 * Row holder for a title and a subtitle text view, both null until something assigns them.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleSubtitleViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitle;
    public TextView title;

    public TitleSubtitleViewHolder(View view) {
        super(view);
    }
}
