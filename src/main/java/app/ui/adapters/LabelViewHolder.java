/*
 * Row holder for a single text view, which stays null after the constructor runs.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public LabelViewHolder(View view) {
        super(view);
    }
}
