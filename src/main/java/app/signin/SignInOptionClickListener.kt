/*
 * Handles the five buttons of OptionsFragment, with type matching the index the fragment gave each
 * one. The two social sign-in types copy the terms flag and origin into the fragment's
 * agreedToTerms and secondaryTarget before starting their flow. The create-account and
 * existing-account types act through origin, cast to ProductItemListener, whose kind selects the
 * host activity: 0 authorization, 1 cart, anything else main. When origin is null, those two types
 * do nothing.
 */
package app.signin

import android.content.Intent
import android.view.View
import app.auth2.SignInOptionsCallback
import authorization.ProductItemListener
import com.facebook.login.LoginManager
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity

class SignInOptionClickListener(val fragment: OptionsFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
      when (type) {
        0 -> {
          fragment.dismiss();
        }
        1 -> {
          val previousOrigin: SignInOptionsCallback? = fragment.origin
          fragment.agreedToTerms = fragment.hearOffer
          fragment.secondaryTarget = previousOrigin
          // clear any previous Facebook session before logging in again
          // (the access token, authentication token and profile, and the express-login flag)
          val manager = LoginManager.getInstance()
          manager.logOut()
          fragment.facebookCallbackManager.let { callbackManager ->
            LoginManager.getInstance().logInWithReadPermissions(fragment, callbackManager, listOf(fragment.emailScope, fragment.publicProfileScope))
          }
        }
        2 -> {
          val previousOrigin = fragment.origin
          fragment.agreedToTerms = fragment.hearOffer
          fragment.secondaryTarget = previousOrigin
           val signInIntent = fragment.googleSignInClient.signInIntent
          // Nothing launches if signInLauncher is null, though the terms flag and origin have
          // already been saved.
          fragment.signInLauncher?.launch(signInIntent, null)
        }
        3 -> {
          fragment.origin?.let { option ->
            val isHearOffer = fragment.hearOffer
            (option as ProductItemListener).run {
              // Here kind comes from the ProductItemListener receiver of run, not from this
              // listener's type.
              when (kind) {
                0 -> {
                  val activity = hostActivity as AuthorizationActivity
                  val signUpIntent = Intent(activity, SignUpActivity::class.java)
                  // Every host gets the same isHearOffer extra; only the authorization host starts
                  // the activity without a result launcher.
                  signUpIntent.putExtra("isHearOffer", isHearOffer)
                  activity.startActivity(signUpIntent)
                }
                1 -> {
                  val activity= hostActivity as CartActivity
                  val signUpIntent2 = Intent(activity, SignUpActivity::class.java)
                  signUpIntent2.putExtra("isHearOffer", isHearOffer)
                  activity.activityResultLauncher?.launch(signUpIntent2, null)
                }
                else -> {
                  val activity = hostActivity as MainActivity
                  val signUpIntent3 = Intent(activity, SignUpActivity::class.java)
                  signUpIntent3.putExtra("isHearOffer", isHearOffer)
                  activity.activityLauncher?.launch(signUpIntent3, null)
                  // Only the main host also closes its guest popup here.
                  activity.guestPopup?.dismiss()
                }
              }
            }
          }
        }
        else -> {
          fragment.origin?.let { option ->
            (option as ProductItemListener).run {
              when(kind) {
                0 -> {
                  val activity = hostActivity as AuthorizationActivity
                  activity.guestPopup?.dismiss()
                  // Each host closes its guest popup and then shows its bottomSignInFragment under
                  // the same tag; a null fragment is skipped.
                  activity.bottomSignInFragment?.show(activity.supportFragmentManager, "BottomSignInFragment")
                }
                1 -> {
                  val activity = hostActivity as CartActivity
                  activity.guestPopup?.dismiss()
                  activity.bottomSignInFragment?.show(activity.supportFragmentManager, "BottomSignInFragment")
                }
                else -> {
                  val activity = hostActivity as MainActivity
                  activity.guestPopup?.dismiss()
                  activity.bottomSignInFragment?.show(activity.supportFragmentManager, "BottomSignInFragment")
                }
              }
            }
          }
        }
        }
    }
}
