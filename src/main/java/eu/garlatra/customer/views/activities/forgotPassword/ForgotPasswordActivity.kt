/*
 * Runs the forgot-password flow in one activity. onCreate binds a frame and a toolbar, reads the
 * login type and user name from the intent, and shows the send-code fragment in the frame.
 * sendResetRequest then logs an analytics event and retitles the toolbar by login type. Next it
 * swaps the frame to a VerificationFragment carrying the user name, the login type and a
 * from-forgot-password flag. Last, it writes three string entries to shared preferences. Read-only
 * getters expose the private send-code fragment and flag to other classes without allowing writes.
 */
package eu.garlatra.customer.views.activities.forgotPassword

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.backpress.BackPressHandler
import androidx.viewbinding.ViewBindings
import app.adapters.ClickHandler
import config.AppFlavor
import app.databinding.ActivityBinding
import eu.garlatra.customer.views.customviews.ToolbarBack
import org.json.JSONException
import org.json.JSONObject
import forgotpassword.ForgotPasswordFragment
import base.BaseViewActivity
import android.content.SharedPreferences
import prefs.PreferencesHolder
import app.verification.VerificationFragment

class ForgotPasswordActivity : BaseViewActivity(25) {

    /**
     * Set through the apply block in onCreate, so it refers to the fragment that was actually
     * shown.
     */
    private var sendCodeFragment: ForgotPasswordFragment? = null
    var verificationFragment: VerificationFragment? = null
    /** The new-password step, shown once the code is entered. */
    var extraHolder: app.forgotpassword.ForgotPasswordFragment? = null
    private var binding: ActivityBinding? = null

    private var isPendingFlag = false
    var userName: String? = null
    /**
     * Defaults to "Email", but onCreate overwrites it with the intent extra, which may be null. A
     * null value still takes the Email branches in sendResetRequest.
     */
    var loginType: String? = "Email"

    // The names the back handler (BackPressHandler 23) reads.
    val forgotPasswordSendFragment get() = sendCodeFragment
    val pendingFlag get() = isPendingFlag

    fun setToolbarTitle(title: String) {
        binding?.toolbar?.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views; a missing required view is reported by its resource name
        val view = layoutInflater.inflate(2131558454, null, false)
        var missingViewId = 2131362548
        // missingViewId changes to the toolbar's ID only after the frame is found. So a missing
        // frame reports the frame, and a missing toolbar reports the toolbar.
        if ((ViewBindings.findChildViewById(view, 2131362548) as FrameLayout?) != null) {
            val toolbar = ViewBindings.findChildViewById(view, 2131364396) as ToolbarBack?
            if (toolbar != null) {
                val layout = view as LinearLayout
                binding = ActivityBinding(layout, toolbar, 4)
                setContentView(layout)
                this.onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 23))

                binding?.toolbar?.setOnBackPressListener(ClickHandler(this, 27))

                loginType = intent.getStringExtra("LoginType")
                userName = intent.getStringExtra("tag_user_name")

                val title = getString(2131952746)

                setToolbarTitle(title)
                // apply stores the new fragment in sendCodeFragment before showFragment receives
                // it.
                showFragment(2131362548, ForgotPasswordFragment().apply { sendCodeFragment = this })
                return
            }
            missingViewId = 2131364396
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    fun sendResetRequest() {

        // The "Quanomex" flavour reports through trackForgotPassword, with any loginType other than
        // "Phone" counted as "Email"; other flavours send a generic JSON event.
        if (AppFlavor.getFlavor() == "Quanomex") {
            AnalyticsTracker.trackForgotPassword("send code", "success", if (loginType == "Phone") "Mobile" else "Email")
        } else {
            val objectLog = JSONObject()
            try {
                objectLog.put("Action", "Forgot Password")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            AnalyticsTracker.sendEvent(objectLog, "Forgot Password")
        }

        // A case-sensitive match. A null loginType compares false here, so it gets the else title,
        // just as the analytics branch above maps it to "Email".
        if (loginType.equals("Phone", false)){
            val title = getString(2131953925)
            setToolbarTitle(title)
        }else{
            val title = getString(2131953924)
            setToolbarTitle(title)
        }

        // Each call builds a new VerificationFragment and replaces the one held in the field. Its
        // arguments must be set before showFragment so the fragment can read them.
        verificationFragment = VerificationFragment()
        val extras = Bundle()
        extras.putString("tag_user_name", userName)
        extras.putBoolean("tag_is_from_forgot_password", true)
        extras.putString("LoginType", loginType)
        verificationFragment?.arguments = extras
        showFragment(2131362548, verificationFragment!!)

        val is_need_to_open_verification_c = "true".toString()!!
        // Each of the three entries is written only when PreferencesHolder.prefs is non-null. Each
        // uses its own editor and an asynchronous apply, so they are three separate writes rather
        // than one batch.
        PreferencesHolder.prefs?.let {
            val editor = it.edit() as SharedPreferences.Editor
            editor.putString("is_need_to_open_verification", is_need_to_open_verification_c)
            editor.apply()
        }

        // userName can be null when the intent lacked it, and putString with null removes this key
        // rather than storing a value.
        val user_name_for_verification = userName
        PreferencesHolder.prefs?.let {
            val editor = it.edit() as SharedPreferences.Editor
            editor.putString("user_name_for_verification", user_name_for_verification)
            editor.apply()
        }

        val is_verification_from_forgot_password_c = "true".toString()!!
        PreferencesHolder.prefs?.let {
            val editor = it.edit() as SharedPreferences.Editor
            editor.putString("is_verification_from_forgot_password", is_verification_from_forgot_password_c)
            editor.apply()
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras. A caller must add LoginType and tag_user_name
         * itself, or onCreate reads them as null.
         */
        @JvmStatic
        fun newIntent(context: android.content.Context): android.content.Intent =
            android.content.Intent(context, ForgotPasswordActivity::class.java)
    }

}
