package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import j4.a_2;

/**
 * Both constructors fill the same four fields; only the argument order differs.
 */
public final class SimpleRowBinding implements a_2 {
  public final LinearLayout rootLayout;
  public final ImageView iconView;
  public final TextView labelView;
  public final LinearLayout innerLayout;

  public SimpleRowBinding(LinearLayout rootLayout, ImageView iconView, TextView labelView,
      LinearLayout innerLayout) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.labelView = labelView;
    this.innerLayout = innerLayout;
  }

  /**
   * Same fields as the first constructor, with innerLayout passed second.
   */
  public SimpleRowBinding(LinearLayout rootLayout, LinearLayout innerLayout, ImageView iconView,
      TextView labelView) {
    this.rootLayout = rootLayout;
    this.innerLayout = innerLayout;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  public View getRoot() {
    // The root is always rootLayout.
    return rootLayout;
  }
}
