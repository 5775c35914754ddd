package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The amount, subtitle and title fields start null; the constructor only passes the view up.
 */
public final class AmountRowViewHolder extends RecyclerView.ViewHolder {
    public TextView amount;
    public TextView subtitle;
    public TextView title;

    public AmountRowViewHolder(View view) {
        super(view);
    }
}
