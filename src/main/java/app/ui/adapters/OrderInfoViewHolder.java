package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Address, date, status, time and title views start null; the constructor does not look them up.
 */
public final class OrderInfoViewHolder extends RecyclerView.ViewHolder {
    public TextView address;
    public TextView date;
    public TextView status;
    public TextView time;
    public TextView title;

    public OrderInfoViewHolder(View view) {
        super(view);
    }
}
