/*
 * Wraps a container and a content view with a variant chosen by the caller, which getRoot() uses
 * to cast the container.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutHolder implements ViewBinding {
  // Variants 0 and 1 have a LinearLayout root, any other a RelativeLayout.
  public final int variant;
  public final ViewGroup container;
  public final View contentView;

  public LayoutHolder(int variant, View contentView, ViewGroup container) {
    this.variant = variant;
    this.container = container;
    this.contentView = contentView;
  }

  @Override
  public View getRoot() {
    // The inner switches return the same cast in every case; the cast throws ClassCastException if
    // the container's type does not match the variant.
    switch (variant) {
      case 0:
        switch (variant) {
          default:
            return ((LinearLayout) container);
          case 0:
            return ((LinearLayout) container);
        }
      case 1:
        switch (variant) {
          default:
            return ((LinearLayout) container);
          case 0:
            return ((LinearLayout) container);
        }
      default:
        return ((RelativeLayout) container);
    }
  }
}
