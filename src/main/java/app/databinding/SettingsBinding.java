/*
 * Holds the child views of three layouts in one class, all rooted at the LinearLayout rootLayout,
 * with the variant fixed by the constructor used. The same sixteen fields take different view
 * types in each variant. Because the variant does not affect getRoot(), the type of any other
 * field can only be known from the variant.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import eu.garlatra.customer.views.customviews.PreferencesItem;
import eu.garlatra.customer.views.customviews.ToolbarBack;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  // Selects which of the shared layouts this binding holds.
  public final int variant;
  public final LinearLayout rootLayout;
  /**
   * A Button in variants 0 and 1, and a LinearLayout in variant 2.
   */
  public final View primaryAction;
  public final View leadingView;
  public final View trailingView;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView detailText;
  public final View firstSection;
  public final View secondSection;
  public final View thirdSection;
  /**
   * Typed ViewGroup so it can hold a PreferencesItem in variant 1, a RecyclerView in variant 0 and
   * a LinearLayout in variant 2.
   */
  public final ViewGroup mainGroup;
  public final View firstItem;
  public final View secondItem;
  public final View thirdItem;
  public final View fourthItem;
  /**
   * Typed Object because variant 0 stores a nested CarouselBinding here; variant 1 stores a
   * ToolbarBack and variant 2 an ImageView.
   */
  public final Object header;

  /**
   * Variant 1: five PreferencesItem views, in mainGroup and the four item fields, under a
   * ToolbarBack header.
   */
  public SettingsBinding(LinearLayout rootLayout, Button primaryAction, ImageView leadingView,
      ImageView trailingView, TextView titleText, TextView subtitleText, TextView detailText,
      LinearLayout firstSection, LinearLayout secondSection, RelativeLayout thirdSection,
      PreferencesItem mainGroup, PreferencesItem firstItem, PreferencesItem secondItem,
      PreferencesItem thirdItem, PreferencesItem fourthItem, ToolbarBack header) {
    this.variant = 1;
    this.rootLayout = rootLayout;
    this.primaryAction = primaryAction;
    this.leadingView = leadingView;
    this.trailingView = trailingView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.mainGroup = mainGroup;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.header = header;
  }

  /**
   * Variant 0, although it is not the first constructor in the file; it holds four RecyclerViews,
   * a FragmentContainerView in fourthItem and a nested carousel binding.
   */
  public SettingsBinding(LinearLayout rootLayout, Button primaryAction, TextView titleText,
      RecyclerView mainGroup, TextView subtitleText, RecyclerView firstItem, FragmentContainerView fourthItem,
      TextView detailText, RecyclerView secondItem, RecyclerView thirdItem, TextView leadingView,
      TextView trailingView, TextView firstSection, TextView secondSection, TextView thirdSection,
      CarouselBinding header) {
    this.variant = 0;
    this.rootLayout = rootLayout;
    this.primaryAction = primaryAction;
    this.titleText = titleText;
    this.mainGroup = mainGroup;
    this.subtitleText = subtitleText;
    this.firstItem = firstItem;
    this.fourthItem = fourthItem;
    this.detailText = detailText;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.leadingView = leadingView;
    this.trailingView = trailingView;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.header = header;
  }

  /**
   * Variant 2, built only from LinearLayouts, ImageViews and TextViews; header here is an
   * ImageView.
   */
  public SettingsBinding(LinearLayout rootLayout, LinearLayout primaryAction, LinearLayout firstSection,
      LinearLayout secondSection, LinearLayout thirdSection, LinearLayout mainGroup, ImageView firstItem,
      ImageView secondItem, ImageView thirdItem, ImageView fourthItem, ImageView header,
      TextView titleText, TextView subtitleText, TextView detailText, TextView leadingView,
      TextView trailingView) {
    this.variant = 2;
    this.rootLayout = rootLayout;
    this.primaryAction = primaryAction;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.mainGroup = mainGroup;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.header = header;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.leadingView = leadingView;
    this.trailingView = trailingView;
  }

  @Override
  public View getRoot() {
    // Both paths return rootLayout, the first constructor argument in every variant; the cast for
    // variant 0 changes nothing at run time.
    if(!(variant == 0)) {
      return rootLayout;
    }
    return ((LinearLayout) rootLayout);
  }
}
