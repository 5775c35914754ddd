/*
 * Holds the child views of three layouts in one class, with the variant fixed by the constructor
 * used. inflate() builds variant 0 by looking up eighteen ids and handing the found views, in
 * array order, to the first constructor. The getters cast some fields to TextView, which holds for
 * variants 0 and 1 but not for every field of variant 2. getRoot() picks the root field by
 * variant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.geolo.library.taggroup.GeoloTagGroup;

import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomRatingBar;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.TouchEventInterceptorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

public final class ReviewBinding implements ViewBinding {
  // Selects which of the shared layouts this binding holds; decides the root in getRoot().
  public final int variant;
  /**
   * The root in variants 0 and 1; in variant 2 this is an inner LinearLayout and the root is
   * extraLayout.
   */
  public final ViewGroup rootGroup;
  public final Button primaryButton;
  public final TextView labelOne;
  public final TextView labelTwo;
  public final TextView labelThree;
  public final View secondaryButton;
  public final View commentInput;
  public final View firstDetail;
  public final View secondDetail;
  public final View thirdDetail;
  public final View fourthDetail;
  public final View fifthDetail;
  public final View firstSection;
  public final View secondSection;
  public final View thirdSection;
  public final View fourthSection;
  public final View ratingBar;
  public final View tagGroup;
  public final View extraLayout;

  /**
   * Variant 0, filled by inflate(); its parameter order matches the ids array there.
   */
  public ReviewBinding(LinearLayout rootGroup, Button primaryButton, TextView labelOne,
      TextView labelTwo, TextView labelThree, Button secondaryButton, CustomTextInputEditText commentInput,
      TextView firstDetail, TextView secondDetail, TextView thirdDetail, TextView fourthDetail,
      TextView fifthDetail, LinearLayout firstSection, LinearLayout secondSection, LinearLayout thirdSection,
      LinearLayout fourthSection, CustomRatingBar ratingBar, GeoloTagGroup tagGroup,
      LinearLayout extraLayout) {
    this.variant = 0;
    this.rootGroup = rootGroup;
    this.primaryButton = primaryButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.secondaryButton = secondaryButton;
    this.commentInput = commentInput;
    this.firstDetail = firstDetail;
    this.secondDetail = secondDetail;
    this.thirdDetail = thirdDetail;
    this.fourthDetail = fourthDetail;
    this.fifthDetail = fifthDetail;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.fourthSection = fourthSection;
    this.ratingBar = ratingBar;
    this.tagGroup = tagGroup;
    this.extraLayout = extraLayout;
  }

  /**
   * Variant 1, rooted at a ConstraintLayout; the five detail fields are TextViews here too, so the
   * label getters work.
   */
  public ReviewBinding(ConstraintLayout rootGroup, ImageView firstSection, Button primaryButton,
      Button secondaryButton, ImageView secondSection, ImageView thirdSection, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView firstDetail, TextView secondDetail,
      TextView thirdDetail, TextView fourthDetail, TextView fifthDetail, TextView fourthSection,
      TextView extraLayout, TextView commentInput, ImageView ratingBar, TextView tagGroup) {
    this.variant = 1;
    this.rootGroup = rootGroup;
    this.firstSection = firstSection;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.firstDetail = firstDetail;
    this.secondDetail = secondDetail;
    this.thirdDetail = thirdDetail;
    this.fourthDetail = fourthDetail;
    this.fifthDetail = fifthDetail;
    this.fourthSection = fourthSection;
    this.extraLayout = extraLayout;
    this.commentInput = commentInput;
    this.ratingBar = ratingBar;
    this.tagGroup = tagGroup;
  }

  /**
   * Variant 2, rooted at the CoordinatorLayout passed first. firstDetail, secondDetail,
   * fourthDetail and fifthDetail hold layouts, a progress bar and a list, so getLabelFour,
   * getLabelFive, getLabelSeven and getLabelEight throw ClassCastException on this variant.
   */
  public ReviewBinding(CoordinatorLayout extraLayout, Button primaryButton, ImageView secondaryButton,
      CoordinatorLayout firstDetail, RelativeLayout secondDetail, TextView labelOne, TextView labelTwo,
      TextView labelThree, CustomCheckbox thirdDetail, LinearLayout rootGroup, LinearLayout firstSection,
      LinearLayout secondSection, LinearLayout thirdSection, LinearLayout fourthSection, ProgressBar fourthDetail,
      RecyclerView fifthDetail, RecyclerView commentInput, TouchEventInterceptorLayout ratingBar,
      View tagGroup) {
    this.variant = 2;
    this.extraLayout = extraLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstDetail = firstDetail;
    this.secondDetail = secondDetail;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.thirdDetail = thirdDetail;
    this.rootGroup = rootGroup;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.fourthSection = fourthSection;
    this.fourthDetail = fourthDetail;
    this.fifthDetail = fifthDetail;
    this.commentInput = commentInput;
    this.ratingBar = ratingBar;
    this.tagGroup = tagGroup;
  }

  /** The order rating screen (variant 0) from its layout activity_talbe_no. */
  public static ReviewBinding inflate(LayoutInflater inflater) {
    // A null parent means the layout is neither attached nor given layout params from a parent;
    // its root must be a LinearLayout for the cast in the return.
    View view = inflater.inflate(R.layout.activity_talbe_no, null, false);
    // A view's position in this array fixes its constructor slot: index i goes to argument i + 2,
    // so rate_comment at index 5 becomes commentInput and rate_bar at index 15 becomes ratingBar.
    // Reordering the ids without reordering the casts below pairs views with the wrong fields or
    // makes a cast fail.
    int[] ids = {R.id.rate_submit, R.id.rate_tip, R.id.rate_invoice, R.id.rate_skip, R.id.rate_help,
        R.id.rate_comment, R.id.rate_date, R.id.rate_title, R.id.rate_tip_text, R.id.rate_note,
        R.id.rate_tip_locked, R.id.rate_header, R.id.rate_stars_section, R.id.rate_details_section,
        R.id.rate_footer, R.id.rate_bar, R.id.rate_tags, R.id.rate_extra};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Stops at the first id with no matching child, so the message names that id and later ids
      // are not checked.
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
      }
    }
    // Each cast throws ClassCastException if the layout has a different view type at that id.
    return new ReviewBinding((LinearLayout) view, (Button) views[0], (TextView) views[1], (TextView) views[2],
        (TextView) views[3], (Button) views[4], (CustomTextInputEditText) views[5], (TextView) views[6],
        (TextView) views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10],
        (LinearLayout) views[11], (LinearLayout) views[12], (LinearLayout) views[13], (LinearLayout) views[14],
        (CustomRatingBar) views[15], (GeoloTagGroup) views[16], (LinearLayout) views[17]);
  }

  // The names the rating screen (variant 0) reads: its labels four to eight, the star and the
  // details sections, and the comment.
  public final TextView getLabelFour() {
    // For a binding from inflate(), this returns the rate_date view.
    return (TextView) firstDetail;
  }

  public final TextView getLabelFive() {
    // For an inflated binding, this is the rate_title view.
    return (TextView) secondDetail;
  }

  public final TextView getLabelSix() {
    // For an inflated binding, this is the rate_tip_text view.
    return (TextView) thirdDetail;
  }

  public final TextView getLabelSeven() {
    // For an inflated binding, this is the rate_note view.
    return (TextView) fourthDetail;
  }

  public final TextView getLabelEight() {
    // For an inflated binding, this is the rate_tip_locked view.
    return (TextView) fifthDetail;
  }

  public final View getSectionTwo() {
    // For an inflated binding, this is rate_stars_section, a LinearLayout.
    return secondSection;
  }

  public final View getSectionThree() {
    // For an inflated binding, this is rate_details_section.
    return thirdSection;
  }

  public final View getAmountInput() {
    // Returns commentInput, which is the rate_comment text input when inflated, a TextView in
    // variant 1 and a RecyclerView in variant 2.
    return commentInput;
  }

  @Override
  public View getRoot() {
    // A binding from inflate() returns the LinearLayout it inflated; variant 2 and any unknown
    // value return extraLayout, the CoordinatorLayout root.
    switch (variant) {
      case 0:
        return ((LinearLayout) rootGroup);
      case 1:
        return ((ConstraintLayout) rootGroup);
      case 2:
        return ((CoordinatorLayout) extraLayout);
      default:
        return ((CoordinatorLayout) extraLayout);
    }
  }
}
