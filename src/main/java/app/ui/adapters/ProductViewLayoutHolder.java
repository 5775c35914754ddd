/*
 * Row holder for a title text view, a ProductViewLayout and a more-button view; the constructor
 * only passes the view up, so all three start null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.garlatra.customer.views.customviews.ProductViewLayout;

public final class ProductViewLayoutHolder extends RecyclerView.ViewHolder {
    public View moreButton;
    public ProductViewLayout productLayout;
    public TextView titleView;

    public ProductViewLayoutHolder(View view) {
        super(view);
    }
}
