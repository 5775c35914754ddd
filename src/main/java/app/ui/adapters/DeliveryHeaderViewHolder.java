package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Order time, packed time, delivered time, delivered count and status views start null; the constructor does not look them up.
 */
public final class DeliveryHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView orderTime;
    public TextView packedTime;
    public TextView deliveredTime;
    public TextView deliveredProductCount;
    public TextView deliveryStatus;

    public DeliveryHeaderViewHolder(View view) {
        super(view);
    }
}
