/*
 * Builds the gift card "how to send" form: an Email/SMS tab control, a recipient email input, a
 * country code picker paired with a phone number field, and a message box capped at 200
 * characters. Picking a tab sets deliveryOption and shows or hides the phone inputs.
 * setCountryCodes fills availableCountries, restricts the picker to those countries and picks an
 * initial one. loadUserPhone finds a country only if that list is already filled, and it prefills
 * the number from the stored user JSON. Callers read the entries through phone, recipientEmail and
 * message, which return cleaned text, empty text or null.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import app.databinding.ChildSendGiftCardViewBinding
import enums.DeliveryOption
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.User
import prefs.PreferencesHolder
import app.observers.ViewUtils
import app.checkout.ui.RemainingCharsWatcher

class CustomHowSendGiftCard constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * A copy of the list passed to setCountryCodes; loadUserPhone and selectFirstCountry read it
     * and find no country while it is empty.
     */
    private val availableCountries: MutableList<AvailableCountry> = ArrayList()

    /**
     * Only the tab listener and setDeliveryType assign this, so it follows the tab the user or the
     * caller chose.
     */
    var deliveryOption = DeliveryOption.Email
        private set

    @JvmField
    val binding: ChildSendGiftCardViewBinding
    /**
     * Set to true by setCountryCodes; nothing in this class resets it.
     */
    var countriesLoaded = false
    /**
     * Starts empty, so setCountryCodes selects the first country until loadUserPhone has stored a
     * number.
     */
    private var userPhone: String? = ""
    private var enabled = true
    // Set by the country sheet (AdapterClickListener 2, kind 3) when the user picks a country.
    var countrySelected = false
    val isInputEnabled: Boolean
        get() = enabled

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.child_send_gift_card_view, this, false)
        addView(view)
        binding = ChildSendGiftCardViewBinding.bind(view)

        // Each label holds a placeholder token, which is passed to ViewUtils.replaceWithIcon with
        // the matching drawable and a 12sdp width and height.
        binding.actionButton.binding.view.text = "[email-icon] Email"
        ViewUtils.replaceWithIcon(binding.actionButton.binding.view, "[email-icon]", R.drawable.ic_email_account_colored, binding.actionButton.resources.getDimensionPixelOffset(R.dimen._12sdp), binding.actionButton.resources.getDimensionPixelOffset(R.dimen._12sdp))
        binding.actionButton.binding.extra.text = "[sms-icon] SMS"
        ViewUtils.replaceWithIcon(binding.actionButton.binding.extra, "[sms-icon]", R.drawable.ic_sms_account_colored, binding.actionButton.resources.getDimensionPixelOffset(R.dimen._12sdp), binding.actionButton.resources.getDimensionPixelOffset(R.dimen._12sdp))
        binding.layoutInputNumber.validationTextError = context.getString(R.string.msg_invalid_number)
        binding.layoutInputNumber.emptyTextError = context.getString(R.string.label_phone_number)

        // Index 1 maps to Email and any other index to Sms. The Sms branch shows the country
        // picker and the number field. The Email branch hides them, restores the email empty error
        // and runs validate on the email input at once.
        binding.actionButton.setOnTabSelectListener { index ->
            deliveryOption = if (index == 1)
                DeliveryOption.Email
            else
                DeliveryOption.Sms

            when (deliveryOption) {
                DeliveryOption.Sms -> {
                    binding.inputView.setEmptyTextEnable("")
                    binding.countryPicker.visibility = View.VISIBLE
                    binding.layoutInputNumber.visibility = View.VISIBLE
                }
                DeliveryOption.Email -> {
                    binding.countryPicker.visibility = View.GONE
                    binding.layoutInputNumber.visibility = View.GONE
                    binding.inputView.setEmptyTextEnable(context.getString(R.string.email_errorLabel))
                    binding.inputView.validate()
                }
            }
        }
        // Linking the number field lets the picker combine the dial code with the typed digits,
        // which isPhoneValid, getPhone, setPhone and loadUserPhone rely on.
        binding.subtitleView.registerCarrierNumberEditText(binding.layoutInputNumber.input)
        // Keeps the visible dial code field in step with the picker; choosing Spain, for example,
        // writes "+34".
        binding.subtitleView.setOnCountryChangeListener(CountryCodePicker.OnCountryChangeListener {
            binding.countryPicker.value = binding.subtitleView.selectedCountryCodeWithPlus
        })
        binding.countryPicker.setOnPrimaryClick {
            binding.subtitleView.launchCountrySelectionDialog()
        }
        binding.messageInput.input?.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> }

        // The message is limited to 200 characters
        binding.messageInput.input?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        // Both watchers use the same 200 limit as the length filter and differ only in their last
        // argument.
        binding.messageInput.input?.addTextChangedListener(RemainingCharsWatcher(200, binding.messageInput, 1))
        binding.messageInput.input?.addTextChangedListener(RemainingCharsWatcher(200, binding.messageInput, 0))

        binding.inputView.emptyTextError = context.getString(R.string.email_errorLabel)
        binding.inputView.validationTextError = context.getString(R.string.msg_invalid_email)
        binding.inputView.onlyValidation = true

        // These run after the earlier assignments, so the number field's validation error becomes
        // the label_phone_number text instead of msg_invalid_number.
        binding.layoutInputNumber.emptyTextError = context.getString(R.string.label_phone_number)
        binding.layoutInputNumber.validationTextError = context.getString(R.string.label_phone_number)
        binding.layoutInputNumber.onlyValidation = true

        // Leaving the number field runs isPhoneValid, so an invalid number gets its error as soon
        // as focus moves away.
        binding.layoutInputNumber.binding?.view?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                isPhoneValid()
            }
        }
    }
    /**
     * Updates both the library picker (by ISO code) and the visible dial code field so they agree;
     * a null country passes null to both.
     */
    private fun setCountryCode(availableCountry: AvailableCountry?) {
        binding.subtitleView.setCountryForNameCode(availableCountry?.isoCode)
        binding.countryPicker.setValue(availableCountry?.dialCode)
    }

    fun selectCountry(country: AvailableCountry?) = setCountryCode(country)

    /**
     * Uses the picker's check of dial code plus typed digits; only a failed check calls validate
     * on the number field.
     */
    fun isPhoneValid(): Boolean{
        val isValid = binding.subtitleView.isValidFullNumber
        if (!isValid) binding.layoutInputNumber.validate()
        return isValid
    }
    fun selectFirstCountry(){
        if (availableCountries.size > 0) {
            setCountryCode(availableCountries[0])
        }
    }
    fun loadUserPhone(){
        val phoneCode: String? = try {
            val userConsumer = Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java) as User?
            userPhone = userConsumer?.mobileNumber?.toString()
            // Assigning the full number lets the picker fill the linked field. Stripping that
            // field's text (without spaces) from the end of the stored number leaves the prefix:
            // "+34600111222" minus "600111222" gives "+34", which is then compared with each
            // dialCode.
            binding.subtitleView.fullNumber = userPhone
            userPhone?.let { phone ->
                phone.removeSuffix(binding.layoutInputNumber.inputText?.replace("\\s".toRegex(), "").toString())
            }
        } catch (e: Exception) {
            // If reading or parsing the stored user fails, the stack trace is printed and the code
            // used for matching is empty.
            e.printStackTrace()
            ""
        }
        var aCountry: AvailableCountry? = null
        var secureIsoCode = ""
        // Builds the comma-separated ISO list, so ES and FR give "ES,FR,", and keeps the last
        // country whose dialCode equals the derived code.
        for (country in availableCountries) {
            secureIsoCode += "${country.isoCode},"
            if (country.dialCode == phoneCode) {
                aCountry = country
            }
        }
        binding.subtitleView.setCustomMasterCountries(secureIsoCode)
        // With no stored phone the first country is chosen; otherwise the match is applied, which
        // is null when no dialCode matched.
        when {
            (android.text.TextUtils.isEmpty(userPhone))-> {
                if (availableCountries.size > 0) {
                    setCountryCode(availableCountries[0])
                }
            }
            else -> {
                setCountryCode(aCountry)
            }
        }
    }

    /**
     * Only listGroup changes; GONE also frees the space it took in the layout.
     */
    fun setOptionsVisible(pIS_visible: Boolean) {
        val visibility: Int = if (pIS_visible) View.VISIBLE else View.GONE
        binding.listGroup.visibility = visibility
    }

    fun setMessage(message: String) {
        binding.messageInput.inputText = message
    }

    fun getMessage(): String? {
        var text: String? = null
        // Returns null instead of empty text when the box is empty, and every call replaces the
        // message input's focus listener with a no-op.
        if (!android.text.TextUtils.isEmpty(binding.messageInput.inputText)) text = binding.messageInput.inputText
        binding.messageInput.input?.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> }
        return text
    }
    // Kotlin callers (the gift card form) read and write these as properties.
    var phone: String
        /**
         * The explicit JVM names keep these accessors from clashing with the getPhone, setPhone
         * and similar methods of the same names below.
         */
        @JvmName("phoneValue") get() = getPhone()
        @JvmName("assignPhone") set(value) = setPhone(value)

    var recipientEmail: String
        @JvmName("recipientEmailValue") get() = getRecipientEmail()
        @JvmName("assignRecipientEmail") set(value) = setRecipientEmail(value)

    val message: String?
        @JvmName("messageValue") get() = getMessage()

    /**
     * Gives the picker's number with a leading plus, or empty text when it has none.
     */
    fun getPhone(): String {
        return if (!android.text.TextUtils.isEmpty(binding.subtitleView.fullNumberWithPlus)) binding.subtitleView.fullNumberWithPlus!! else ""
    }
    fun setPhone(phone: String) {
        // Empty input is ignored and the current number stays. Whitespace is removed first, so
        // "+34 600 111 222" becomes "+34600111222".
        if (!android.text.TextUtils.isEmpty(phone)) {
            val number = phone.replace("\\s".toRegex(), "")
            binding.subtitleView.fullNumber = number
        }
    }


    fun getRecipientEmail(): String {
        var email: String? = ""
        // Empty or null input text is returned as empty text, never null.
        if (!android.text.TextUtils.isEmpty(binding.inputView.inputText)) email = binding.inputView.inputText
        return email ?: ""
    }

    fun setRecipientEmail(email: String) {
        binding.inputView.inputText = email
    }
    fun setCountryCodes(availableCountries: List<AvailableCountry>) {
        // Replaces the stored list instead of adding to it, then restricts the picker to these ISO
        // codes the same way loadUserPhone does.
        this.availableCountries.clear()
        this.availableCountries.addAll(availableCountries)
        var aCountry: AvailableCountry? = null
        var secureIsoCode = ""
        for (country in availableCountries) {
            secureIsoCode += "${country.isoCode},"
            if(country.dialCode == "")
                aCountry = country
        }
        binding.subtitleView.setCustomMasterCountries(secureIsoCode)
        countriesLoaded = true
        when {
            // While userPhone is still empty, the first country is selected.
            android.text.TextUtils.isEmpty(userPhone) ->
                if (availableCountries.isNotEmpty()) setCountryCode(availableCountries[0])
            else ->
                setCountryCode(aCountry)
        }
    }

    fun setDeliveryType(id: Int) {
        // Id 1 means Email and any other id means Sms, matching the tab indices; the property is
        // set here before the tab control is asked to show that option.
        deliveryOption = if (id == 1) DeliveryOption.Email
        else DeliveryOption.Sms
        binding.actionButton.setSelectedTab(deliveryOption)
    }

    companion object{
        /**
         * JvmStatic lets Java call this as CustomHowSendGiftCard.applyCountry; it forwards to the
         * private setCountryCode.
         */
        @JvmStatic
        fun applyCountry(view: CustomHowSendGiftCard, availableCountry: AvailableCountry?) {
            view.setCountryCode(availableCountry)

        }
    }
}
