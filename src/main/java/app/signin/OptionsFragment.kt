/*
 * Sign-in options bottom sheet: the dialog opens fully expanded through DialogShowListener, and
 * setupDialog inflates option_page, wires the terms checkbox to hearOffer and gives each button a
 * SignInOptionClickListener numbered 0 back, 1 Facebook, 2 Google, 3 create account and 4 already
 * have an account. When a button is tapped, the listener reads hearOffer and origin back from this
 * fragment, so origin must be set by then for the create-account and existing-account buttons to
 * act.
 */
package app.signin

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.auth2.LoginDialogFragment
import app.auth2.SignInOptionsCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.observers.ViewUtils
import app.ui.TextHelpers
import app.ui.listeners.CheckedChangeListener
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomCheckbox

class OptionsFragment : LoginDialogFragment() {

    var hearOffer = false
    /** The same flag under the name the terms checkbox's listener (CheckedChangeListener 3) sets. */
    var isOptionChecked by this::hearOffer
    var contentView: View? = null
  var origin: SignInOptionsCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the superclass builds a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogShowListener(dialog))
        return dialog
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.option_page, null).also {
            dialog.setContentView(it)
        }

      this.contentView = contentView

      contentView?.findViewById<CustomCheckbox>(R.id.checkBox)?.checkbox?.setOnCheckedChangeListener(CheckedChangeListener(this, 3))
      val tv = contentView?.findViewById<TextView>(R.id.privacyPolicy);

      val privacyString = getString(R.string.signUpPrivacyPolicy)
      // Both loadingListener and the privacyPolicy view must be present, because !! throws on
      // null.
      TextHelpers.setPrivacyPolicyText(loadingListener!!, tv!!, privacyString, null, null, null);
      contentView?.findViewById<ImageView?>(R.id.imgBack)?.setOnClickListener(SignInOptionClickListener(this, 0));
      contentView?.findViewById<View?>(R.id.btnContinueWithFacebook)?.setOnClickListener(SignInOptionClickListener(this, 1));
      contentView?.findViewById<View?>(R.id.btnContinueWithGoogle)?.setOnClickListener(SignInOptionClickListener(this, 2));
      contentView?.findViewById<Button?>(R.id.btnCreateAccount)?.setOnClickListener(SignInOptionClickListener(this, 3));
      contentView?.findViewById<TextView?>(R.id.btnAlreadyHaveAccount)?.setOnClickListener(SignInOptionClickListener(this, 4));

      // The click effect covers the four sign-in buttons but not the back image.
      ViewUtils.addClickEffect(contentView?.findViewById(R.id.btnContinueWithFacebook), contentView?.findViewById<View>  (R.id.btnContinueWithGoogle), contentView?.findViewById<View> (R.id.btnCreateAccount), contentView?.findViewById(R.id.btnAlreadyHaveAccount))
  }

    companion object {
        const val NO_REQUEST = 0
    }
}
