/*
 * Runs one step of club card registration. onCreateView inflates the contact layout and wraps its
 * views in a ToolbarLayoutBinding. onViewCreated then reads the step from the arguments, observes
 * the view model's three states, wires the button, the "other way" text and the inputs to listener
 * objects, and asks for the available countries. showInput switches between the phone group and
 * the email group by inputType. The binding must exist before onViewCreated and showInput use it,
 * and the fragment lifecycle calls onCreateView first.
 */
package telmenia.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.databinding.ToolbarLayoutBinding
import app.observers.ViewUtils
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import fragments.BaseFragment

/**
 * The club card registration step that proves the card is the user's: the mobile number or email
 * address held for the card is entered and checked (inputType MOBILE_PHONE or EMAIL, from the
 * card check). "Another way" moves on to the email, then to the card's other details.
 */
class RegistrationFragment : BaseFragment() {

    /**
     * Scoped to this fragment and created on first access.
     */
    val viewModel: TelmeNiaViewModel by viewModels()

    fun telmeNiaViewModel(): TelmeNiaViewModel = viewModel

    /**
     * The JVM name viewModel keeps this function from clashing with the getViewModel getter Kotlin
     * generates for the property above; both return the same instance.
     */
    @JvmName("viewModel")
    fun getViewModel(): TelmeNiaViewModel = viewModel

    /**
     * Null until onCreateView sets it; showInput returns early while it is null.
     */
    var binding: ToolbarLayoutBinding? = null
    var inputType: String = "MOBILE_PHONE"
    var isEmailStep = false
    var isFieldsStep = false
    var fieldIds: IntArray? = null
    /**
     * Null rather than 0 when the argument is absent, since getInt alone cannot tell a missing key
     * from a stored 0.
     */
    var sectionId: Int? = null
    val availableCountries = ArrayList<AvailableCountry>()

    /** The club card number being registered. */
    val clientId: String
        get() = (requireActivity() as QuanomexTelmeNiaRegistrationActivity).currentTitle.orEmpty()

    /**
     * Like clientId, this throws unless the fragment is attached to a
     * QuanomexTelmeNiaRegistrationActivity.
     */
    val isFromVerification: Boolean
        get() = (requireActivity() as QuanomexTelmeNiaRegistrationActivity).isFromVerification

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_club_registration_contact, container, false)
        binding = ToolbarLayoutBinding(
            view as LinearLayout,
            view.findViewById<Button>(R.id.registration_contact_confirm),
            view.findViewById<CountryCodePicker>(R.id.registration_contact_country),
            view.findViewById<CustomTextInputEditText>(R.id.registration_contact_email),
            view.findViewById<CustomTextInputEditText>(R.id.registration_contact_unused),
            view.findViewById<CustomComponentInputView>(R.id.registration_contact_dial_code),
            view.findViewById<TextView>(R.id.registration_contact_title),
            view.findViewById<TextView>(R.id.registration_contact_other_way),
            view.findViewById<LinearLayout>(R.id.registration_contact_phone_group),
            view.findViewById<LinearLayout>(R.id.registration_contact_email_group),
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        inputType = args.getString("LoginType") ?: "MOBILE_PHONE"
        fieldIds = args.getIntArray("tag_fields_for_show")
        sectionId = if (args.containsKey("tag_fields_to_validate")) args.getInt("tag_fields_to_validate") else null
        // With both contacts held, "another way" offers the email after the phone.
        isEmailStep = inputType == "MOBILE_PHONE" && args.getBoolean("should_go_to_email_input")
        // The fields step is only possible when the email step is not, so at most one of the two
        // flags is true.
        isFieldsStep = !isEmailStep && args.getBoolean("tag_second_attempt")

        // The integer picks which state RegistrationStateObserver handles; tying the observers to
        // viewLifecycleOwner stops them when the view is destroyed.
        viewModel.countriesState.observe(viewLifecycleOwner, RegistrationStateObserver(this, 0))
        viewModel.registrationState.observe(viewLifecycleOwner, RegistrationStateObserver(this, 1))
        viewModel.telmeNiaState.observe(viewLifecycleOwner, RegistrationStateObserver(this, 2))

        // Not null here, because onCreateView has already set it.
        val b = binding!!
        b.actionButton.setOnClickListener { button ->
            mActivity.showLoading()
            RegistrationClickListener(this, b).onClick(button)
        }
        // Takes its arguments in the reverse order of the action button's listener.
        b.subtitleView.setOnClickListener(RegistrationClickListener(b, this))
        (b.toolbarView as CustomTextInputEditText).setOnTextChangeListener { text -> RegistrationInputListener(this, b, 0)(text.orEmpty()) }
        (b.countryPicker as CountryCodePicker).registerCarrierNumberEditText(view.findViewById(R.id.registration_contact_phone))
        (b.countryPicker as CountryCodePicker).setPhoneNumberValidityChangeListener { RegistrationInputListener(this, b, 1)("") }
        ViewUtils.addClickEffect(b.actionButton, b.subtitleView)
        // Draws the step's input once the listeners are in place.
        showInput()
        viewModel.availableCountryUseCase.getAvailableCountries(getString(R.string.client_id), 2, StateForwarder(viewModel, 1))
    }

    /** The input of the current step: the phone number or the email address. */
    fun showInput() {
        val b = binding ?: return
        val phone = inputType == "MOBILE_PHONE"
        // For MOBILE_PHONE only the phone group shows; for any other type, such as EMAIL, only the
        // email group shows.
        b.listGroup.visibility = if (phone) View.VISIBLE else View.GONE
        b.sectionGroup.visibility = if (phone) View.GONE else View.VISIBLE
        b.titleView.text = getString(if (phone) R.string.club_registration_confirm_phone else R.string.club_registration_confirm_email)
        // The button starts disabled each time an input is shown.
        b.actionButton.isEnabled = false
    }

    /** "Another way" after the email: the card's other details (the fields step). */
    fun showFieldsStep() {
        // Redraws the input for whatever inputType holds at the time.
        showInput()
    }
}
