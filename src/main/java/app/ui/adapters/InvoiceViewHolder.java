package app.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.garlatra.customer.views.customviews.CustomStorePrice;

/**
 * Invoice row holder: the store and subtotal labels, the discount rows and the price lines. The constructor sets none of
 * these fields, so each one stays null until it is assigned after construction.
 */
public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public CustomStorePrice amountName;
    public TextView storeName;
    public TextView subtotalLabel;
    public View promotion;
    public TextView vatAmount;
    public LinearLayout discount;
    public TextView authorizeAmount;
    public View creditedToCustomer;
    public View storeDelivered;
    public TextView storeSeparator;
    public CustomStorePrice deliveryFee;
    public CustomStorePrice reserve;
    public CustomStorePrice tip;
    public CustomStorePrice supplement;
    public CustomStorePrice cardProcessingFee;
    public CustomStorePrice totalPurchase;
    public CustomStorePrice oustandingPayment;
    public CustomStorePrice totalOrderCost;
    public CustomStorePrice creditedToCustomerName;
    public CustomStorePrice depositItem;

    public InvoiceViewHolder(View view) {
        super(view);
    }
}
