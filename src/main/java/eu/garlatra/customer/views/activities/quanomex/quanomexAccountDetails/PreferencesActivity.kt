/*
 * Shows and saves the entries of five PreferencesItem rows, one of them a biometric switch.
 * onCreate confirms fifteen required child views, builds PreferencesBinding, sets the content view
 * and only then calls setUpScreen. setUpScreen registers back handling, logs an analytics event
 * and prepares a message bottom sheet. It then ties four view-model LiveData values to the
 * PreferencesObserver fields, attaches the listeners, starts the detail fetch and decides whether
 * the biometric row shows. Helper classes are handed this activity, and its public fields are the
 * state they can share.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails

import analytics.trackEvent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.backpress.BackPressHandler as BackPressedHandler
import bindings.PreferencesBinding
import biometric.BiometricHelper
import bottomsheets.MessageBottomSheet
import bottomsheet.BottomSheetBuilder as DialogBuilder
import app.address.CheckedChangeHandler as EditorActionHandler
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.customviews.PreferencesItem
import eu.garlatra.customer.views.customviews.ToolbarBack
import base.BaseViewActivity
import org.json.JSONObject
import prefs.PreferencesHolder
import telmenia.PreferencesActions
import telmenia.PreferencesDialogListener
import telmenia.PreferencesEditorActions
import app.paperless.PaperlessResultCallback as PreferencesLoadCallback
import telmenia.PreferencesObserver
import telmenia.PreferencesViewModel
import androidx.viewbinding.ViewBindings

class PreferencesActivity : BaseViewActivity(30) {
    var binding: PreferencesBinding? = null
    /**
     * lateinit: any read before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var telmeNiaRegister: TelmeNiaRegister
    /**
     * Renaming the generated getter to viewModelValue keeps it from clashing on the JVM with the
     * explicit getViewModel() below, which would otherwise have the same signature.
     */
    @get:JvmName("viewModelValue")
    val viewModel by viewModels<PreferencesViewModel>()
    var isFirstLaunch = true
    lateinit var biometricHelper: BiometricHelper
    /**
     * Backing value for enteredPassword; reading or writing through either name reaches the same
     * field.
     */
    var pendingPassword: String? = null

    /** The password the biometric switch's sheet checks (PasswordClickListener), kept for ActionDispatcher 1. */
    var enteredPassword: String?
        get() = pendingPassword
        set(value) {
            pendingPassword = value
        }

    /** The view model under the name CheckedChangeHandler kind 1 calls. */
    fun getViewModel(): PreferencesViewModel = viewModel
    /**
     * Set in setUpScreen to whether a biometric_user_password preference exists.
     */
    var hasBiometricPassword = false
    var isBiometricEnabled = false
    /**
     * Assigned in setUpScreen; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheet: MessageBottomSheet
    val faqUrl = "https://www.retailer.example/customer-services/faqs/telmenia/digital-vouchers?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links"
    /**
     * Each observer is built with a kind from 0 to 3 and paired with one LiveData in setUpScreen:
     * 0 registerDetails, 1 errorMessage, 2 saveCompleted, 3 biometricState. All four exist from
     * construction, before onCreate runs.
     */
    val registerObserver = PreferencesObserver(this, 0)
    val errorObserver = PreferencesObserver(this, 1)
    val saveObserver = PreferencesObserver(this, 2)
    val biometricObserver = PreferencesObserver(this, 3)

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558464, null, false)
        // Every required child view must exist, otherwise the id of the missing one is reported
        var missingViewId = 2131362221
        val saveButton = ViewBindings.findChildViewById(view, 2131362221) as Button?
        if (saveButton != null) {
            missingViewId = 2131363032
            val firstImageView = ViewBindings.findChildViewById(view, 2131363032) as ImageView?
            if (firstImageView != null) {
                missingViewId = 2131363033
                val secondImageView = ViewBindings.findChildViewById(view, 2131363033) as ImageView?
                if (secondImageView != null) {
                    missingViewId = 2131363522
                    val firstTextView = ViewBindings.findChildViewById(view, 2131363522) as TextView?
                    if (firstTextView != null) {
                        missingViewId = 2131363550
                        val secondTextView = ViewBindings.findChildViewById(view, 2131363550) as TextView?
                        if (secondTextView != null) {
                            missingViewId = 2131363551
                            val thirdTextView = ViewBindings.findChildViewById(view, 2131363551) as TextView?
                            if (thirdTextView != null) {
                                missingViewId = 2131363638
                                val contentLayout = ViewBindings.findChildViewById(view, 2131363638) as LinearLayout?
                                if (contentLayout != null) {
                                    missingViewId = 2131363733
                                    val biometricLayout = ViewBindings.findChildViewById(view, 2131363733) as LinearLayout?
                                    if (biometricLayout != null) {
                                        missingViewId = 2131363734
                                        val infoLayout = ViewBindings.findChildViewById(view, 2131363734) as RelativeLayout?
                                        if (infoLayout != null) {
                                            missingViewId = 2131364022
                                            val biometricItem = ViewBindings.findChildViewById(view, 2131364022) as PreferencesItem?
                                            if (biometricItem != null) {
                                                missingViewId = 2131364023
                                                val phoneNumberItem = ViewBindings.findChildViewById(view, 2131364023) as PreferencesItem?
                                                if (phoneNumberItem != null) {
                                                    missingViewId = 2131364024
                                                    val addressLineTwoItem = ViewBindings.findChildViewById(view, 2131364024) as PreferencesItem?
                                                    if (addressLineTwoItem != null) {
                                                        missingViewId = 2131364025
                                                        val firstNameItem = ViewBindings.findChildViewById(view, 2131364025) as PreferencesItem?
                                                        if (firstNameItem != null) {
                                                            missingViewId = 2131364026
                                                            val addressLineOneItem = ViewBindings.findChildViewById(view, 2131364026) as PreferencesItem?
                                                            if (addressLineOneItem != null) {
                                                                missingViewId = 2131364398
                                                                val toolbar = ViewBindings.findChildViewById(view, 2131364398) as ToolbarBack?
                                                                if (toolbar != null) {
                                                                    // The cast throws ClassCastException if the layout's
                                                                    // root is not a LinearLayout.
                                                                    val root = view as LinearLayout
                                                                    binding = PreferencesBinding(
                                                                        root, saveButton, firstImageView, secondImageView,
                                                                        firstTextView, secondTextView, thirdTextView,
                                                                        contentLayout, biometricLayout, infoLayout,
                                                                        biometricItem, phoneNumberItem, addressLineTwoItem,
                                                                        firstNameItem, addressLineOneItem, toolbar
                                                                    )
                                                                    setContentView(root)
                                                                    // setUpScreen reads binding, so it may run only
                                                                    // after binding is assigned and the content view is
                                                                    // set.
                                                                    setUpScreen()
                                                                    return
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingViewId still holds the id set just
        // before it, so the message names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    private fun setUpScreen() {
        onBackPressedDispatcher.addCallback(
            this,
            BackPressedHandler(this, 13)
        )
        // Sent on every onCreate, so again each time the activity is recreated, for example after
        // a rotation.
        JSONObject().trackEvent("Preferences (views)")

        // The builder's content, button text and listener are copied onto the sheet. Inside apply,
        // buttonClickListener is the sheet's own property, set one line earlier, so its second
        // button runs the same PreferencesDialogListener as the first.
        DialogBuilder(10, 0).let {
            it.firstButtonText = getString(R.string.label_that_is_a_typo)
            it.title = getString(R.string.label_close)
            it.buttonClickListener = PreferencesDialogListener(this)
            bottomSheet = MessageBottomSheet().apply {
                content = it.build()
                firstButtonText = it.firstButtonText
                buttonClickListener = it.buttonClickListener
                secondButtonClickListener = buttonClickListener
            }
        }

        // Every listener and observer in this block is skipped if binding is null. The
        // firstNameItem row uses CheckedChangeHandler kind 1, which also gets the binding. The
        // phone, address and biometric rows use PreferencesEditorActions kinds 0 to 3.
        binding?.let { preferencesBinding ->
            (preferencesBinding.toolbar as ToolbarBack).setOnBackPressListener (PreferencesActions(this, 0))

            // With this activity as lifecycle owner, values arrive only while it is at least
            // started, and the observers are removed when it is destroyed.
            viewModel.registerDetails.observe(this, registerObserver)
            viewModel.errorMessage.observe(this, errorObserver)
            viewModel.saveCompleted.observe(this, saveObserver)
            viewModel.biometricState.observe(this, biometricObserver)

            (preferencesBinding.firstNameItem as PreferencesItem).setOnEditorActionListener(EditorActionHandler(1, this, preferencesBinding))

            (preferencesBinding.phoneNumberItem as PreferencesItem).setOnEditorActionListener (PreferencesEditorActions(this, 0))

            (preferencesBinding.addressLineOneItem as PreferencesItem).setOnEditorActionListener (PreferencesEditorActions(this, 1))

            (preferencesBinding.addressLineTwoItem as PreferencesItem).setOnEditorActionListener (PreferencesEditorActions(this, 2))

            (preferencesBinding.biometricItem as PreferencesItem).let { preferencesItem ->
                preferencesItem.setOnEditorActionListener (PreferencesEditorActions(this, 3))
                preferencesItem.setOnTouchListenerCustom (com.google.android.material.textfield.g_2(this, 5))
            }


            (preferencesBinding.infoLayout as RelativeLayout).setOnClickListener (PreferencesActions(this, 1))


            (preferencesBinding.saveButton as Button).setOnClickListener (PreferencesActions(this, 2))

        }

        // The loading state is shown before the fetch starts.
        showLoading()
        val preferencesViewModel = viewModel
        // The fetch reports to PreferencesLoadCallback kind 1, which holds the view model rather
        // than the activity.
        preferencesViewModel.checkoutUseCase.fetchDetails(PreferencesLoadCallback(preferencesViewModel, 1))

        // biometricHelper is lateinit and is first assigned here, after all listeners are
        // attached.
        biometricHelper = BiometricHelper(this)

        // If the device cannot authenticate, the row is set to GONE, so it takes no space and the
        // switch state is left as it is.
        if (biometricHelper.canAuthenticate()) {
            (binding?.biometricLayout as LinearLayout?)?.visibility = View.VISIBLE
            // Only presence is checked: any stored value gives true, while a missing key or no
            // preferences gives false.
            hasBiometricPassword = PreferencesHolder.prefs?.getString("biometric_user_password", null) != null


            (binding?.biometricItem as PreferencesItem?)?.setChecked(hasBiometricPassword)

        } else {
            (binding?.biometricLayout as LinearLayout?)?.visibility = View.GONE
        }
    }
}
