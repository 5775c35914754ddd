/*
 * Holds the child views of four layouts in one class, with the variant field recording which
 * layout it is. Each constructor sets the variant and assigns the same fourteen fields, so the
 * real view type of a field depends on the variant. bind() is the only factory here, and it always
 * gives variant 2. getRoot() and the four getters read whichever fields the chosen variant filled,
 * so a caller must know the variant before casting what they return.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.ToolbarBack;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

public final class CheckoutBinding implements ViewBinding {
  // Selects which of the shared layouts this binding holds; decides the root in getRoot().
  public final int variant;
  public final LinearLayout containerLayout;
  public final View contentView;
  public final View rootView;
  public final TextView titleText;
  public final View actionView;
  public final View optionView;
  /**
   * Typed Object because variant 0 stores an ItemRowBinding here, which is a binding rather than a
   * View; the other variants store a View.
   */
  public final Object inputView;
  public final View nameInput;
  public final ViewGroup emailInput;
  public final TextView summaryText;
  public final TextView subtitleText;
  public final LinearLayout footerLayout;
  public final View buttonLayout;
  public final LinearLayout bottomLayout;

  /**
   * Variant 3. All four constructors take fourteen views, so the compiler picks one by the static
   * types of the arguments, and the variant follows from that choice rather than from a parameter.
   * Here rootView is an ImageView and containerLayout is the root.
   */
  public CheckoutBinding(LinearLayout containerLayout, ImageView rootView,
      RelativeLayout contentView, ImageView actionView, View nameInput, RelativeLayout emailInput,
      ImageView optionView, ImageView inputView, ImageView buttonLayout,
      TextView titleText, TextView summaryText, LinearLayout footerLayout,
      LinearLayout bottomLayout, TextView subtitleText) {
    this.variant = 3;
    this.containerLayout = containerLayout;
    this.rootView = rootView;
    this.contentView = contentView;
    this.actionView = actionView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.optionView = optionView;
    this.inputView = inputView;
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * Variant 1, rooted at containerLayout; optionView holds the country code picker, and nameInput
   * and emailInput hold the two text inputs.
   */
  public CheckoutBinding(LinearLayout containerLayout, Button contentView, ImageView rootView,
      TextView titleText, Button actionView, CountryCodePicker optionView,
      CustomComponentInputView inputView, CustomTextInputEditText nameInput,
      CustomTextInputEditText emailInput, TextView summaryText, TextView subtitleText,
      LinearLayout footerLayout, LinearLayout buttonLayout, LinearLayout bottomLayout) {
    this.variant = 1;
    this.containerLayout = containerLayout;
    this.contentView = contentView;
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionView = actionView;
    this.optionView = optionView;
    this.inputView = inputView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.summaryText = summaryText;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.buttonLayout = buttonLayout;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Variant 2, the one bind() fills; rootView is the RelativeLayout root and inputView is a plain
   * TextView.
   */
  public CheckoutBinding(RelativeLayout rootView, LinearLayout containerLayout,
      LinearLayout footerLayout, ProgressBar nameInput, RecyclerView emailInput,
      ToolbarBack bottomLayout, Button contentView, Button actionView, Button optionView,
      TextView titleText, TextView summaryText, TextView subtitleText, TextView inputView,
      RecyclerView buttonLayout) {
    this.variant = 2;
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.footerLayout = footerLayout;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.bottomLayout = bottomLayout;
    this.contentView = contentView;
    this.actionView = actionView;
    this.optionView = optionView;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.subtitleText = subtitleText;
    this.inputView = inputView;
    this.buttonLayout = buttonLayout;
  }

  /**
   * Variant 0, rooted at the ConstraintLayout in rootView; optionView is a checkbox and inputView
   * is a nested ItemRowBinding.
   */
  public CheckoutBinding(ConstraintLayout rootView, TextView titleText, TextView summaryText,
      Button contentView, Button actionView, LinearLayout containerLayout,
      CustomTextInputEditText nameInput, CustomTextInputEditText emailInput,
      TextView subtitleText, CustomCheckbox optionView, LinearLayout footerLayout,
      ItemRowBinding inputView, ScrollView buttonLayout, ToolbarBack bottomLayout) {
    this.variant = 0;
    this.rootView = rootView;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.contentView = contentView;
    this.actionView = actionView;
    this.containerLayout = containerLayout;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.subtitleText = subtitleText;
    this.optionView = optionView;
    this.footerLayout = footerLayout;
    this.inputView = inputView;
    this.buttonLayout = buttonLayout;
    this.bottomLayout = bottomLayout;
  }

  /** The order tracking screen (variant 2) from its layout checkout_layout. */
  public static CheckoutBinding bind(View view) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of this block, id
    // still names that view. The exception below then reports the first missing view, and later
    // views are never looked up.
    missingId: {
      id = R.id.track_container;
      LinearLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) break missingId;
      id = R.id.track_footer;
      LinearLayout footer = ViewBindings.findChildViewById(view, id);
      if (footer == null) break missingId;
      id = R.id.track_progress;
      ProgressBar progress = ViewBindings.findChildViewById(view, id);
      if (progress == null) break missingId;
      id = R.id.track_status_list;
      RecyclerView statusList = ViewBindings.findChildViewById(view, id);
      if (statusList == null) break missingId;
      id = R.id.track_toolbar;
      ToolbarBack toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) break missingId;
      id = R.id.track_content_button;
      Button contentButton = ViewBindings.findChildViewById(view, id);
      if (contentButton == null) break missingId;
      id = R.id.track_action_button;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) break missingId;
      id = R.id.track_option_button;
      Button optionButton = ViewBindings.findChildViewById(view, id);
      if (optionButton == null) break missingId;
      id = R.id.track_title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) break missingId;
      id = R.id.track_order_number;
      TextView orderNumber = ViewBindings.findChildViewById(view, id);
      if (orderNumber == null) break missingId;
      id = R.id.track_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) break missingId;
      id = R.id.track_date;
      TextView date = ViewBindings.findChildViewById(view, id);
      if (date == null) break missingId;
      id = R.id.track_history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(view, id);
      if (historyList == null) break missingId;
      // Casts the given view to RelativeLayout, so it must be the layout's root, or a
      // ClassCastException is thrown. Arguments go in the third constructor's order: for example,
      // statusList becomes emailInput and historyList becomes buttonLayout.
      return new CheckoutBinding((RelativeLayout) view, container, footer, progress, statusList, toolbar,
          contentButton, actionButton, optionButton, title, orderNumber, subtitle, date, historyList);
    }
    // Reached only by a break; getResourceName turns the id into its package:type/name form for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  // The names the order tracking screen (variant 2) reads: the status list, the toolbar, the
  // option button and the order number text.
  public final View getCheckboxView() {
    // In variant 2 this is the status list RecyclerView; in variants 0 and 1 it is a text input,
    // and in variant 3 a RelativeLayout.
    return emailInput;
  }

  public final View getSummaryLayout() {
    // bottomLayout is the toolbar in variants 0 and 2, and a LinearLayout in variants 1 and 3.
    return bottomLayout;
  }

  public final View getCountryPicker() {
    // This is the country code picker only in variant 1; variant 2 gives the option button,
    // variant 0 a checkbox and variant 3 an image.
    return optionView;
  }

  public final TextView getFooterText() {
    // summaryText is a TextView in every variant, so this getter needs no cast.
    return summaryText;
  }

  @Override
  public View getRoot() {
    // For example, a binding from bind() has variant 2 and returns the RelativeLayout that was
    // passed to bind(). Variants 1 and 3, and any other value, return containerLayout.
    switch (variant) {
      case 0:
        return ((ConstraintLayout) rootView);
      case 2:
        return ((RelativeLayout) rootView);
      case 3:
        return containerLayout;
      case 1:
        return containerLayout;
      default:
        return containerLayout;
    }
  }
}
