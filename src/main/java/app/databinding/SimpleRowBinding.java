/*
 * Binds a row made of an icon, a label and an inner LinearLayout under a LinearLayout root,
 * through inflate() or bind(); both constructors fill the same four fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

public final class SimpleRowBinding implements ViewBinding {
  public final LinearLayout rootLayout;
  public final ImageView iconView;
  public final TextView labelView;
  public final LinearLayout footerLayout;

  public SimpleRowBinding(LinearLayout rootLayout, ImageView iconView, TextView labelView,
      LinearLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.labelView = labelView;
    this.footerLayout = footerLayout;
  }

  /**
   * Same fields as the first constructor, with footerLayout passed second.
   */
  public SimpleRowBinding(LinearLayout rootLayout, LinearLayout footerLayout, ImageView iconView,
      TextView labelView) {
    this.rootLayout = rootLayout;
    this.footerLayout = footerLayout;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  /**
   * Inflates view_simple_row, the row of MyAccountItem and DrawerItem.
   */
  public static SimpleRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the row rather than the parent, so bind() gets the row. The row
    // is added to the parent below when asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.view_simple_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimpleRowBinding bind(View view) {
    int id = R.id.simple_row_layout;
    LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
    // The three lookups are nested, and id moves forward before each one, so when the code falls
    // through, id names the first missing view; for example, a missing icon leaves id at
    // simple_row_icon.
    if (footerLayout != null) {
      id = R.id.simple_row_icon;
      ImageView iconView = ViewBindings.findChildViewById(view, id);
      if (iconView != null) {
        id = R.id.simple_row_label;
        TextView labelView = ViewBindings.findChildViewById(view, id);
        if (labelView != null) {
          // Casts the given view to LinearLayout, so it must be the row root; the
          // simple_row_layout view becomes footerLayout.
          return new SimpleRowBinding((LinearLayout) view, iconView, labelView, footerLayout);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
