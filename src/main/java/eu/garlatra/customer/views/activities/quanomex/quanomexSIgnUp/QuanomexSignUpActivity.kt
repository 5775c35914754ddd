/*
 * Runs sign-up: onCreate binds a frame container and back toolbar, registers a BackPressHandler,
 * titles the toolbar and shows QuanomexSignUpFragment. When sign-up needs verification,
 * navigateToVerification starts VerificationActivity and writes three preference strings.
 * QuanomexSignInActivity later compares is_need_to_open_verification with "true", and when it
 * matches, a login attempt goes to verification instead of SignInViewModel.login.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.backpress.BackPressHandler
import base.BaseViewActivity
import androidx.viewbinding.ViewBindings
import app.databinding.ActivityBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.verification.VerificationActivity
import eu.garlatra.customer.views.customviews.ToolbarBack
import prefs.PreferencesHolder
import quanomex.signup.ui.QuanomexSignUpFragment

class QuanomexSignUpActivity : BaseViewActivity(15) {

    var binding: ActivityBinding? = null
    var signUpFragment: QuanomexSignUpFragment? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558448, null, false)
        // Binds the layout views; the id of the first missing view is reported
        var missingId = 2131362547
        val inflated = run findViews@{
            ViewBindings.findChildViewById(view, 2131362547) as FrameLayout? ?: return@findViews null
            missingId = 2131364389
            val toolbar = ViewBindings.findChildViewById(view, 2131364389) as ToolbarBack? ?: return@findViews null
            ActivityBinding(view as LinearLayout, toolbar, 2)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        binding = inflated
        setContentView(view)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 17))
        binding?.toolbar?.setTitle(getString(R.string.sign_up_title))

        // On a freshly created activity this field is always null, so a new fragment is built. The
        // check only reuses one if onCreate runs again on the same instance.
        if (signUpFragment == null) {
            signUpFragment = QuanomexSignUpFragment()
        }
        showFragment(2131362547, signUpFragment!!)

        binding?.apply {
            toolbar?.setOnBackPressListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    // ClickActionListener 11 (a pending verification at sign-up) opens it under this name.
    fun openVerification(userName: String?) = navigateToVerification(userName)

    // Opens verification for the given user name and stores the pending verification state
    fun navigateToVerification(userName: String?) {
        // LoginType is always the literal "EMAIL" here, while the sign-in screen passes "Email" or
        // "Phone".
        val intent = Intent(this, VerificationActivity::class.java).apply {
            putExtra("tag_user_name", userName)
            putExtra("tag_is_from_forgot_password", false)
            putExtra("LoginType", "EMAIL")
        }
        startActivity(intent)
        // Each flag goes through its own editor and apply. Booleans are stored as the strings
        // "true" and "false" because the sign-in screen compares against those strings. If prefs
        // is null nothing is saved, but the activity has already been started.
        PreferencesHolder.prefs?.let {
            val editor = it.edit()
            editor.putString("is_need_to_open_verification", true.toString())
            editor.apply()
        }
        PreferencesHolder.prefs?.let {
            val editor = it.edit()
            editor.putString("user_name_for_verification", userName)
            editor.apply()
        }
        PreferencesHolder.prefs?.let {
            val editor = it.edit()
            editor.putString("is_verification_from_forgot_password", false.toString())
            editor.apply()
        }
    }

}
