package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The date, price, type and number fields all start null after construction.
 */
public final class VoucherViewHolder extends RecyclerView.ViewHolder {
    public TextView date;
    public TextView price;
    public TextView type;
    public TextView number;

    public VoucherViewHolder(View view) {
        super(view);
    }
}
