package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import Q1.b_2;
import eu.garlatra.customer.R;
import j4.a_2;

public final class ItemRowBinding implements a_2 {
  public final int variant;
  public final LinearLayout rootLayout;
  /**
   * variant records only which constructor ran; getRoot() ignores it.
   */
  public final TextView labelView;

  // The layout argument is the root view again and is not stored.
  public ItemRowBinding(LinearLayout rootLayout, LinearLayout layout, TextView labelView) {
    this.variant = 0;
    this.rootLayout = rootLayout;
    this.labelView = labelView;
  }

  /**
   * Variant 1 is the order bind() uses; the trailing layout is the root again and is dropped.
   */
  public ItemRowBinding(LinearLayout rootLayout, TextView labelView, LinearLayout layout) {
    this.variant = 1;
    this.rootLayout = rootLayout;
    this.labelView = labelView;
  }

  /**
   * The view must be a LinearLayout that contains tv_item_name.
   */
  public static ItemRowBinding bind(View view) {
    TextView titleView = (TextView) b_2.A(view, R.id.tv_item_name);
    // Fails with the resource name of the missing ID so the broken layout is easy to find.
    if (titleView == null) {
      String missingId = view.getResources().getResourceName(R.id.tv_item_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the view passed in is not a LinearLayout.
    LinearLayout rootLayout = (LinearLayout) view;
    return new ItemRowBinding(((LinearLayout) view), titleView, rootLayout);
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
