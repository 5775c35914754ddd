package app.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.garlatra.customer.views.customviews.CustomStorePrice;

/**
 * Row holder with a bonus price, ten numbered price views and labels. The constructor sets none of
 * these fields, so each one stays null until it is assigned after construction.
 */
public final class ProductViewHolder3 extends RecyclerView.ViewHolder {
    public CustomStorePrice bonusPrice;
    public TextView brand;
    public TextView title;
    public View divider;
    public TextView unitLabel;
    public LinearLayout priceContainer;
    public TextView priceLabel;
    public View separator;
    public View spacer;
    public TextView badge;
    public CustomStorePrice price1;
    public CustomStorePrice price2;
    public CustomStorePrice price3;
    public CustomStorePrice price4;
    public CustomStorePrice price5;
    public CustomStorePrice price6;
    public CustomStorePrice price7;
    public CustomStorePrice price8;
    public CustomStorePrice price9;
    public CustomStorePrice price10;

    public ProductViewHolder3(View view) {
        super(view);
    }
}
