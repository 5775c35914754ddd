package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The customerName, customerAddress and customerBankCard fields start null; the constructor only passes the view up.
 */
public final class AmountRowViewHolder extends RecyclerView.ViewHolder {
    public TextView customerName;
    public TextView customerAddress;
    public TextView customerBankCard;

    public AmountRowViewHolder(View view) {
        super(view);
    }
}
