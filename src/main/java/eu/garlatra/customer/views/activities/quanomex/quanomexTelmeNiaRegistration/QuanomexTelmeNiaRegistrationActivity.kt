/*
 * Runs the card registration flow inside a single fragment container. onCreate checks the required
 * views, registers a back handler, reads the tag_is_from_verification extra, shows the scanner as
 * the first screen and starts observing viewModel.stateHolder. Each show method builds a new
 * fragment, packs its arguments into a Bundle, blanks the toolbar title and swaps the fragment in.
 * currentTitle keeps the last non-null title any of them received. openVerification hands off to
 * VerificationActivity, and onTokenResult closes the flow on success or shows the error.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration

import eu.garlatra.customer.domain.models.Status
import app.result.ApiResult
import base.BaseViewActivity
import android.content.Intent
import android.os.Bundle
import eu.garlatra.customer.views.activities.verification.VerificationActivity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import app.account2.DorlaTixFragment
import app.adapters.ClickHandler
import app.base.BaseActivity
import app.databinding.ActivityBinding
import app.identity.IdentityViewModel
import app.observers.ResultObserver
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.backpress.BackPressHandler
import app.cardscan.ScannerFragment
import app.telmenia.ConfirmClubCardFragment
import app.fragment2.TelmeNiaRegistrationFragment
import status.CardLinkStatus
import telmenia.registration.RegistrationFragment
import app.dorlatix.DorlaTixFragment as DefaultRegistrationFragment

class QuanomexTelmeNiaRegistrationActivity : BaseViewActivity(20) {


    /**
     * Null before onCreate; toolbar updates go through safe calls.
     */
    var binding: ActivityBinding? = null
    /**
     * Each of these fields holds the most recent instance of its screen and is replaced every time
     * the matching show method runs.
     */
    var introFragment: ScannerFragment? = null
    var clubNumberFragment: ConfirmClubCardFragment? = null
    var loginTypeFragment: RegistrationFragment? = null
    var fieldsFragment: TelmeNiaRegistrationFragment? = null
    var telmeNiaFragment: DorlaTixFragment? = null
    /**
     * Set only from the launch extra in onCreate; no method in this class resets it.
     */
    var isFromVerification = false
    var isSecondAttempt = false
    /**
     * Overwritten only by non-null titles. For example, a title "A" passed to showFieldsFragment
     * survives a later showLoginFragment call with a null title.
     */
    var currentTitle: String? = null
    var isEmailInputRequired = false

    val viewModel: IdentityViewModel by viewModels()
    val observer = ResultObserver(this, 7)



    /**
     * With mask 1 the title becomes null, so currentTitle keeps its earlier value. Bit 2 is not
     * tested here, and registerType always stays at its null default.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The details screen with its defaults (the scanner's "I do not have a card" button calls
         * it so): mask bit 1 drops the title, bit 2 the card type.
         */
        @JvmStatic
        fun showScanFragment(activity: QuanomexTelmeNiaRegistrationActivity, title: String?, mask: Int) =
            activity.showTelmeNiaFragment(if (mask and 1 != 0) null else title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and make sure the required views are present
        val view = layoutInflater.inflate(R.layout.activity_quanomex_value_club_registration, null, false)
        // Same rule as the other activities: the error names the first missing view, holder first,
        // then toolbar.
        var missingId = R.id.fragmentContainer
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentContainer) != null) {
            val toolbar = ViewBindings.findChildViewById<ToolbarBack>(view, R.id.toolbarBack)
            if (toolbar != null) {
                val layout = view as LinearLayout
                binding = ActivityBinding(layout, toolbar, 3)
                setContentView(layout)

                onBackPressedDispatcher.addCallback(
                    this,
                    BackPressHandler(this, 19)
                )

                val intent = intent
                // A missing intent, missing extras or absent key all leave isFromVerification
                // false.
                if (intent != null) {
                    val extras = intent.extras
                    if (extras != null) {
                        if (extras.getBoolean("tag_is_from_verification", false)){
                            isFromVerification = true
                        }
                    }
                }

                // Only the scanner screens get this title; every other show method blanks it.
                setToolbarTitle(getString(R.string.registration))
                introFragment = ScannerFragment()
                showFragment(R.id.fragmentContainer, introFragment!!)
                // Tied to this activity's lifecycle and registered after the first screen is
                // shown.
                viewModel.stateHolder.observe(this, observer)

                binding?.toolbar?.setOnBackPressListener(ClickHandler(this, 26))
                return
            }
            missingId = R.id.toolbarBack
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun setToolbarTitle(title: String) {
        binding?.toolbar?.setTitle(title)
    }


    fun showClubNumberFragment(clubNumber: String?) {
        setToolbarTitle("")
        clubNumberFragment = ConfirmClubCardFragment()

        // With a null number the fragment gets no arguments bundle at all.
        clubNumber?.let {
            val bundle = Bundle()
            bundle.putString("tag_value_club_number", clubNumber)
            clubNumberFragment?.arguments = bundle
        }

        // Unlike the other screens, this one goes through BaseActivity.replaceFragment rather than
        // showFragment on fragmentContainer.
        BaseActivity.replaceFragment(this, clubNumberFragment!!)

    }

    fun showFieldsFragment(fieldsToShow: IntArray?, fieldsToValidate: Int?, title: String?, secondAttempt: Boolean){
        setToolbarTitle("")
        fieldsFragment = TelmeNiaRegistrationFragment()
        val bundle = Bundle()
        // Null inputs are left out of the bundle entirely, so the fragment sees the keys as absent
        // rather than holding null.
        if (fieldsToShow != null) {
            bundle.putIntArray("tag_fields_for_show", fieldsToShow)
        }
        if (fieldsToValidate != null) {
            bundle.putInt("tag_fields_to_validate", fieldsToValidate)
        }
        bundle.putBoolean("tag_second_attempt", secondAttempt)
        // The title is stored but not displayed, because the toolbar was just blanked.
        if (title != null) {
            currentTitle = title
        }
        fieldsFragment?.arguments = bundle
        showFragment(R.id.fragmentContainer, fieldsFragment!!)
    }

    fun showLoginFragment(primaryCheckMethod: String, fieldsToShow: IntArray?, fieldsToValidate: Int?, 
                          title: String?, goToEmailInput: Boolean, secondAttempt: Boolean){
        setToolbarTitle("")
        loginTypeFragment = RegistrationFragment()
        val bundle = Bundle()
        bundle.putString("LoginType", primaryCheckMethod)
        // Put even when the array is null, so the key is present with a null value, unlike in
        // showFieldsFragment.
        bundle.putIntArray("tag_fields_for_show", fieldsToShow)
        if (fieldsToValidate != null) {
            bundle.putInt("tag_fields_to_validate", fieldsToValidate)
        }

        if (title != null) {
            currentTitle = title
        }
        bundle.putBoolean("should_go_to_email_input", goToEmailInput)
        // Always true, whatever arguments the caller passed.
        bundle.putBoolean("should_go_to_email_input_multiple_details", true)
        bundle.putBoolean("tag_second_attempt", secondAttempt)
        loginTypeFragment?.arguments = bundle
        showFragment(R.id.fragmentContainer, loginTypeFragment!!)
    }


    fun showTelmeNiaFragment(title: String? = null, registerType: CardLinkStatus? = null) {
        title?.let {
            currentTitle = title
        }
        setToolbarTitle("")
        telmeNiaFragment = DorlaTixFragment()
        // Arguments exist only when a card status is given; the enum constant's name is stored as
        // text.
        registerType?.let {
            val bundle = Bundle()
            bundle.putString("tag_value_club_type", registerType.name)
            telmeNiaFragment?.arguments = bundle
        }
        showFragment(R.id.fragmentContainer, telmeNiaFragment!!)
    }

    fun showDefaultFragment() {
        setToolbarTitle("")
        // A fresh fragment each call, and it is not kept in any field.
        showFragment(R.id.fragmentContainer, DefaultRegistrationFragment())
    }

    /** The card is linked (or created): the personal details screen, as showTelmeNiaFragment. */
    fun showLinkResult(title: String?, registerType: CardLinkStatus?) = showTelmeNiaFragment(title, registerType)

    /** Starts the registration again from the card scanner (the "could not verify" screen's button). */
    fun updateScreen() {
        // Restores the registration title and replaces introFragment, mirroring the first screen
        // shown in onCreate.
        setToolbarTitle(getString(R.string.registration))
        introFragment = ScannerFragment()
        showFragment(R.id.fragmentContainer, introFragment!!)
    }

    /** The contact held for the card must be verified first: the code sent to it is entered there. */
    fun openVerification(contact: String) {
        // This activity is not finished here and stays beneath the verification screen.
        startActivity(Intent(this, VerificationActivity::class.java).apply {
            putExtra("tag_user_name", contact)
            // Any contact containing "@" counts as an email; for example, "name@host" gives EMAIL
            // and "0123" gives MOBILE_PHONE.
            putExtra("LoginType", if (contact.contains("@")) "EMAIL" else "MOBILE_PHONE")
        })
    }

    /**
     * The answer of the token request the back press sends after a verification (ResultObserver 7,
     * BackPressHandler): the registration closes once it is through, or shows the error.
     */
    fun onTokenResult(result: ApiResult<*>) {
        // Statuses other than SUCCESS and ERROR are ignored, so the loading indicator keeps
        // showing.
        when (result.status) {
            Status.SUCCESS -> {
                dismissLoading()
                finish()
            }
            Status.ERROR -> {
                dismissLoading()
                handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }
}
