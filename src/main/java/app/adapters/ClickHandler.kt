/*
 * Routes a click to one screen action, chosen by the integer stopDestination fixed at
 * construction, with exception holding the object that action runs on. Each branch casts exception
 * to the type it expects, so the two constructor arguments must be paired correctly or the cast
 * throws ClassCastException at click time. Most branches close an activity, either through finish
 * or through its back-press dispatcher. One branch saves developer host settings into shared
 * preferences, and another opens sheets or a screen, depending on which view was clicked. Any kind
 * not listed treats exception as a Dialog and dismisses it.
 */
package app.adapters

import app.ui.TextHelpers
import prefs.PreferencesHolder
import android.content.SharedPreferences
import util.StringUtils

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.google.android.material.switchmaterial.SwitchMaterial

import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity
import eu.garlatra.customer.views.activities.accountAbout.AccountAboutActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.chat.ChatActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexFAQ.QuanomexFAQActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMyAccount.QuanomexMyAccountActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNia.TelmeNiaActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.infoMessage.InfoMessageActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

// Shared click listener: stopDestination selects the action run on the target object.
class ClickHandler(val exception: Any?, val stopDestination:Int) :View.OnClickListener{

    override fun onClick(v: View) {
        // A given listener always runs the same branch, because stopDestination is a val; only
        // kind 15 also looks at the clicked view.
        when (stopDestination) {
            // Kinds 0-11 were library listeners merged in by the compiler (media player settings,
            // date picker, text field end icons, Stripe views): ClickHandlerLibraryParts.kt keeps them.
            12 -> {
                val onSurfaceLost = exception as ADevActivity
                val customTextInputEditText =
                    onSurfaceLost.binding?.baseHostInput as CustomTextInputEditText?
                val inputText = customTextInputEditText?.inputText
                // Both host fields must hold text before anything is saved: a missing binding, a
                // missing field or an empty string all count as empty, show the same short toast
                // and return with nothing written.
                if (inputText == null || inputText.length == 0) {
                    Toast.makeText(
                        onSurfaceLost,
                        onSurfaceLost.getString(2131951797),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Returning here also skips hiding the keyboard, so it stays open while the
                    // user fills the field.
                    return
                }
                val customTextInputEditText2 =
                    onSurfaceLost.binding?.identityHostInput as CustomTextInputEditText?
                val inputText2 = customTextInputEditText2?.inputText
                if (inputText2 == null || inputText2.length == 0) {
                    Toast.makeText(
                        onSurfaceLost,
                        onSurfaceLost.getString(2131951797),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                (onSurfaceLost.binding?.baseHostInput as CustomTextInputEditText?)?.let {
                    // The keyboard is hidden through the base host field, and only when that field
                    // exists.
                    TextHelpers.hideKeyboard(onSurfaceLost, it)
                }
                val customTextInputEditText3 =
                    onSurfaceLost.binding?.baseHostInput as CustomTextInputEditText?
                val inputText1 = customTextInputEditText3?.inputText
                // The base host text is read again and passed with the extra field's text and "/"
                // to StringUtils.concat; the result is stored under pref_dev_host.
                val customTextInputEditText4 =
                    onSurfaceLost.binding?.extra as CustomTextInputEditText?
                val inputText22 = customTextInputEditText4?.inputText
                val h = StringUtils.concat(inputText1, inputText22, "/")
                // The identity host gets a trailing slash appended directly, so an entry of "abc"
                // is stored as "abc/".
                val host =
                    (onSurfaceLost.binding?.identityHostInput as CustomTextInputEditText?)?.inputText +
                            "/"
                // Each preference goes through its own editor and apply call, so the three values
                // are queued as separate asynchronous writes. When PreferencesHolder.prefs is
                // null, each write is skipped silently, yet the banner below is still shown.
                val fillInCellCount2 = PreferencesHolder.prefs
                if (fillInCellCount2 != null) {
                    val edit = fillInCellCount2.edit() as SharedPreferences.Editor
                    edit.putString("pref_dev_host", h)
                    edit.apply()
                }
                val fillInCellCount3 = PreferencesHolder.prefs
                if (fillInCellCount3 != null) {
                    val edit = fillInCellCount3.edit() as SharedPreferences.Editor
                    edit.putString("pref_dev_identity_host", host)
                    edit.apply()
                }
                // The flag stays false unless the binding and its switch both exist and the switch
                // is checked. It is stored as the string "true" or "false", not as a boolean, so
                // readers must use getString for pref_dev_host_PREFIX.
                var prefixEnabled = false
                if (onSurfaceLost.binding != null) {
                    val switchMaterial = onSurfaceLost.binding?.prefixSwitch as SwitchMaterial?
                    if (switchMaterial != null && switchMaterial.isChecked) {
                        prefixEnabled = true
                    }
                }
                val prefixValue = prefixEnabled.toString()
                val fillInCellCount4 = PreferencesHolder.prefs
                if (fillInCellCount4 != null) {
                    val edit = fillInCellCount4.edit() as SharedPreferences.Editor
                    edit.putString("pref_dev_host_PREFIX", prefixValue)
                    edit.apply()
                }
                onSurfaceLost.showTemporaryBanner()
            }

            13 -> {
                val onSurfaceLost = exception as AccountAboutActivity
                // finish closes the screen at once and bypasses any back callbacks the activity
                // registered, unlike the branches that go through onBackPressedDispatcher.
                onSurfaceLost.finish()
            }

            14 -> {
                val onSurfaceLost = exception as AddressLookupActivity
                onSurfaceLost.finish()
            }

            15 -> {
                val onSurfaceLost = exception as AuthorizationActivity
                // Only the clicked view's id separates the four actions here; each matching check
                // returns, and an id matching none of them does nothing.
                val id = v.id
                if (id == 2131362256) {
                    // The delivery sheet opens only when deliveryInfo is set; if the sheet itself
                    // is null, the click is ignored.
                    if (onSurfaceLost.deliveryInfo != null) {
                        val deliveryDetailsSheet = onSurfaceLost.deliverySheet
                        deliveryDetailsSheet?.show(
                            onSurfaceLost.supportFragmentManager,
                            "BottomWhereWeDeliverFragment"
                        )
                    }
                    return
                }
                if (id == 2131362057) {
                    val intent = Intent(onSurfaceLost, AddressAddActivity::class.java)
                    intent.putExtra("tag_must_be_default", true)
                    intent.putExtra("tag_is_guest", true)
                    onSurfaceLost.startActivity(intent)
                    return
                }
                if (id == 2131362012) {
                    val signUpSheet = onSurfaceLost.guestPopup
                    // Each sheet is shown with its own fixed tag, under which the fragment manager
                    // records the fragment.
                    signUpSheet?.show(onSurfaceLost.supportFragmentManager, "BottomSignUpFragment")
                    return
                }
                if (id == 2131362013) {
                    val signInSheet = onSurfaceLost.bottomSignInFragment
                    signInSheet?.show(onSurfaceLost.supportFragmentManager, "BottomSignInFragment")
                }
            }

            16 -> {
                val activity = exception as CartActivity
                activity.handleBackPress()
            }

            17 -> {
                val activity = exception as ChatActivity
                // The dispatcher runs any enabled back callbacks first, so the activity can
                // intercept this click; with none enabled, the default back behaviour applies.
                activity.onBackPressedDispatcher.onBackPressed()
            }

            19 -> {
                val onSurfaceLost = exception as QuanomexFAQActivity
                onSurfaceLost.finish()
            }

            20 -> {
                val activity = exception as QuanomexGiftCardActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            21 -> {
                (exception as QuanomexMyAccountActivity).finish()
            }

            22 -> {
                val onSurfaceLost = exception as QuanomexSignUpActivity
                onSurfaceLost.finish()
            }

            23 -> {
                val activity = exception as StoreLeafletsActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            24 -> {
                val onSurfaceLost = exception as QuanomexStoreDetailsActivity
                onSurfaceLost.finish()
            }

            25 -> {
                val activity = exception as TelmeNiaActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            26 -> {
                val activity = exception as QuanomexTelmeNiaRegistrationActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            27 -> {
                val activity = exception as ForgotPasswordActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            28 -> {
                (exception as InfoMessageActivity).onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                // Kind 18 and every other value not matched above reach this branch, so exception
                // must then be a Dialog, which the click dismisses.
                val onSurfaceLost = exception as Dialog
                onSurfaceLost.dismiss()
            }
        }
    }
}
