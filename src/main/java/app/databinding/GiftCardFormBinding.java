/*
 * Holds the child views of two gift card layouts in one class, with the variant set by the chosen
 * constructor. Both constructors fill the same twenty-four fields but with different view types,
 * so the field names do not describe both layouts and the constructor parameter types are the
 * guide. The class has no bind or inflate method, so a binding comes only from these constructors.
 * getRoot() picks the root by variant.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.denzcoskun.imageslider.ImageSlider;
import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponent;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount;
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard;
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector;
import eu.garlatra.customer.views.customviews.giftCard.CustomWhoIsEGiftSection;
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector;
import androidx.viewbinding.ViewBinding;

public final class GiftCardFormBinding implements ViewBinding {
  // Selects which of the shared layouts this binding holds; decides the root in getRoot().
  public final int variant;
  /**
   * The root in variant 0; in variant 1 it is an inner LinearLayout.
   */
  public final LinearLayout rootLayout;
  public final Button primaryButton;
  /**
   * The root in variant 1; in variant 0 it holds the country code picker, which this field's type
   * requires to be a RelativeLayout.
   */
  public final RelativeLayout topLayout;
  public final View newsCheckbox;
  public final View marketingCheckbox;
  public final View termsCheckbox;
  public final View addressInput;
  /**
   * emailInput, nameInput and phoneInput are ViewGroups so they can hold the text edits of variant
   * 0 as well as the section, tab selector and card selector of variant 1.
   */
  public final ViewGroup emailInput;
  public final ViewGroup nameInput;
  public final ViewGroup phoneInput;
  public final RelativeLayout senderInput;
  public final LinearLayout tabSelector;
  public final View recipientInput;
  public final ViewGroup amountInput;
  public final View firstOption;
  public final View secondOption;
  public final TextView titleText;
  public final TextView subtitleText;
  public final ViewGroup giftCheckbox;
  public final LinearLayout buttonLayout;
  /**
   * Typed Object because variant 0 stores a nested ImageTwoTextBinding here and variant 1 a
   * LinearLayout.
   */
  public final Object footer;
  public final LinearLayout headerLayout;
  public final LinearLayout footerLayout;
  public final ScrollView scrollView;

  /**
   * Variant 0, rooted at rootLayout; four checkboxes, six text edits and two component input views
   * fill the fields named for them.
   */
  public GiftCardFormBinding(LinearLayout rootLayout, Button primaryButton, CountryCodePicker topLayout,
      CustomCheckbox newsCheckbox, CustomCheckbox marketingCheckbox, CustomCheckbox termsCheckbox,
      CustomComponentInputView addressInput, CustomTextInputEditText emailInput,
      CustomTextInputEditText nameInput, CustomTextInputEditText phoneInput,
      CustomTextInputEditText senderInput, CustomComponentInputView tabSelector,
      CustomTextInputEditText recipientInput, CustomTextInputEditText amountInput, CustomComponent firstOption,
      CustomComponent secondOption, TextView titleText, TextView subtitleText, CustomCheckbox giftCheckbox,
      LinearLayout buttonLayout, ImageTwoTextBinding footer, LinearLayout headerLayout,
      LinearLayout footerLayout, ScrollView scrollView) {
    this.variant = 0;
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.topLayout = topLayout;
    this.newsCheckbox = newsCheckbox;
    this.marketingCheckbox = marketingCheckbox;
    this.termsCheckbox = termsCheckbox;
    this.addressInput = addressInput;
    this.emailInput = emailInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.senderInput = senderInput;
    this.tabSelector = tabSelector;
    this.recipientInput = recipientInput;
    this.amountInput = amountInput;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.giftCheckbox = giftCheckbox;
    this.buttonLayout = buttonLayout;
    this.footer = footer;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
  }

  /**
   * Variant 1, rooted at the RelativeLayout topLayout. Here the names no longer fit: giftCheckbox
   * holds a CustomAlertView, amountInput a CustomGiftCardInputAmount and phoneInput a
   * GiftCardSelector, while newsCheckbox, marketingCheckbox and termsCheckbox are plain buttons.
   */
  public GiftCardFormBinding(RelativeLayout topLayout, LinearLayout rootLayout,
      Button primaryButton, Button newsCheckbox, Button marketingCheckbox, Button termsCheckbox,
      CustomAlertView giftCheckbox, CheckBox addressInput, LinearLayout buttonLayout,
      CustomHowSendGiftCard tabSelector, CustomWhoIsEGiftSection emailInput,
      CustomTabSelector nameInput, GiftCardSelector phoneInput, ImageSlider senderInput,
      ImageView recipientInput, CustomGiftCardInputAmount amountInput, TextView titleText,
      TextView subtitleText, TextView firstOption, TextView secondOption, LinearLayout headerLayout,
      LinearLayout footerLayout, LinearLayout footer, ScrollView scrollView) {
    this.variant = 1;
    this.topLayout = topLayout;
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.newsCheckbox = newsCheckbox;
    this.marketingCheckbox = marketingCheckbox;
    this.termsCheckbox = termsCheckbox;
    this.giftCheckbox = giftCheckbox;
    this.addressInput = addressInput;
    this.buttonLayout = buttonLayout;
    this.tabSelector = tabSelector;
    this.emailInput = emailInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.senderInput = senderInput;
    this.recipientInput = recipientInput;
    this.amountInput = amountInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.footer = footer;
    this.scrollView = scrollView;
  }

  @Override
  public View getRoot() {
    // Variant 0 returns rootLayout; variant 1 and any other value return topLayout, so a binding
    // from the second constructor is rooted at its first argument.
    switch (variant) {
      case 0:
        return rootLayout;
      default:
        return topLayout;
    }
  }
}
