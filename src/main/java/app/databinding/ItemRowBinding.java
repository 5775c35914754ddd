/*
 * Binds a row layout holding one label, through inflate() or bind(); both constructors keep the
 * same two fields and differ only in the variant they record.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import eu.garlatra.customer.R;
import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements ViewBinding {
  public final int variant;
  public final LinearLayout rootLayout;
  public final TextView labelView;

  // The layout argument is the root view again and is not stored.
  public ItemRowBinding(LinearLayout rootLayout, LinearLayout layout, TextView labelView) {
    this.variant = 0;
    this.rootLayout = rootLayout;
    this.labelView = labelView;
  }

  public ItemRowBinding(LinearLayout rootLayout, TextView labelView, LinearLayout layout) {
    this.variant = 1;
    this.rootLayout = rootLayout;
    this.labelView = labelView;
  }

  /**
   * Inflates view_more_item, the row of CustomQuanomexMoreItem.
   */
  public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, while
    // still taking layout params from the parent; the row is added by hand below when asked.
    View root = inflater.inflate(R.layout.view_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRowBinding bind(View view) {
    TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_item_name);
    if (titleView == null) {
      String missingId = view.getResources().getResourceName(R.id.tv_item_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout rootLayout = (LinearLayout) view;
    // Always uses the second constructor, so bound rows are variant 1; the view must be a
    // LinearLayout or the cast throws.
    return new ItemRowBinding(((LinearLayout) view), titleView, rootLayout);
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
