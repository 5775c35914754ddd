/*
 * Hosts the verification screen. onCreate inflates the layout, registers a back-press callback and
 * wires the toolbar's back button. It then reads the user name, login type and the forgot-password
 * and log-in flags from the launching intent, and hands those four values to a new
 * VerificationFragment as its arguments before showing it in the container.
 */
package eu.garlatra.customer.views.activities.verification

import android.os.Bundle
import talbeno.BackPressCallback
import app.databinding.ActivityBinding
import eu.garlatra.customer.R
import app.injection.ActivityInjectionBase
import app.home.ClickDispatcher
import app.verification.VerificationFragment

class VerificationActivity : ActivityInjectionBase(11) {

    private var userName: String? = null
    private var fromForgotPassword = false
    private var fromLogIn = false;
    private var loginType: String? = "Email"
    private var binding: ActivityBinding? = null

    private var contentFragment: VerificationFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 5))
        userName = intent.getStringExtra("tag_user_name")
        fromForgotPassword = intent.getBooleanExtra("tag_is_from_forgot_password", false)
        fromLogIn = intent.getBooleanExtra("tag_is_from_log_in", false)
        // This overwrites the "Email" default with null when the intent carries no LoginType
        // extra.
        loginType = intent.getStringExtra("LoginType")
        binding?.let {
            it.toolbar?.setOnBackPressListener(ClickDispatcher(this, 3))
        }
        contentFragment = VerificationFragment()
        // The bundle reuses the intent's keys, so the fragment reads each value under the same
        // name the activity received it.
        val bundle = Bundle()
        bundle.putString("tag_user_name", userName)
        bundle.putBoolean("tag_is_from_forgot_password", fromForgotPassword)
        bundle.putString("LoginType", loginType)
        bundle.putBoolean("tag_is_from_log_in", fromLogIn)
        contentFragment?.arguments = bundle
        showFragment(R.id.containerLayout, contentFragment!!)
    }

    companion object {
        const val EMPTY_CODE = 0
    }
}
