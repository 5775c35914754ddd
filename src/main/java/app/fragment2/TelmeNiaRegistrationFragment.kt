/*
 * Drives the details check screen of the club card registration: it shows the subset of fields
 * named in its arguments, counts how many must be filled, and enables the next button once enough
 * have text. onCreateView inflates the binding that onViewCreated and every later method
 * dereference with !!, so the view must exist before those run. Text changes in the three input
 * fields all end in updateNextButtonState. The view model's validationResult feeds
 * onValidationResult, which asks the host activity to show the next screen.
 */
package app.fragment2

import status.CardLinkStatus
import eu.garlatra.customer.domain.models.Status
import app.result.ApiResult
import app.analytics2.AnalyticsTracker
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.chat.callbacks.DateChangedListener
import app.chat.callbacks.TimeChangedListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ClubFieldsBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.ValidationFields
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import app.ui.adapters.ClickActionListener as IndexedClickListener
import app.observers.ResultObserver
import app.observers.ViewUtils
import app.checkout.ui.DateTimePickerDialog
import utils.ActivityUtils
import java.util.Calendar

@AndroidEntryPoint
class TelmeNiaRegistrationFragment : HiltFragment() {
    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but not the
     * fragment's removal.
     */
    private val viewModel: TelmeNiaViewModel by viewModels()
    private var registrationSource: String? = null

    private var binding: ClubFieldsBinding? = null
    /** The details check's views (read by the registration test). */
    val fieldsBinding: ClubFieldsBinding? get() = binding
    private var dobPicker: DateTimePickerDialog? = null

    private var secondAttempt: Boolean = false
    /**
     * Number of fields that must be filled; when the argument is absent it stays null, which keeps
     * the next button always enabled and formats the title with 1.
     */
    private var fieldsToValidate: Int? = null
    @JvmField var timestamp: Long? = null

    // What the details' submit click (ClickActionListener) reads: the view model, the chosen date
    // of birth and the club card number.
    val viewModelLazy: Lazy<TelmeNiaViewModel> get() = lazyOf(viewModel)
    val selectedDateMillis: Long? get() = timestamp
    val clubCardNumber: String? get() = registrationSource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.trackSignUpScreenView("verify 2 of 4 fields")

        // Observed with viewLifecycleOwner, so results stop arriving once this view is destroyed.
        viewModel.validationResult.observe(viewLifecycleOwner, resultObserver)

        // Without these keys fieldsToValidate stays null and secondAttempt stays false.
        arguments?.run {
            if (containsKey("tag_fields_to_validate")) {
                fieldsToValidate = requireArguments().getInt("tag_fields_to_validate")
            }
            if (containsKey("tag_second_attempt")) {
                secondAttempt = requireArguments().getBoolean("tag_second_attempt")
            }
        }
        // Throws ClassCastException if the fragment is hosted by another activity;
        // onValidationResult makes the same cast.
        registrationSource =
            (requireActivity() as QuanomexTelmeNiaRegistrationActivity).currentTitle
        // Starts the picker on today's day and month, eighteen years back.
        val dobCalendar = Calendar.getInstance()
        dobCalendar.set(
            dobCalendar.get(Calendar.YEAR) - 18,
            dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH)
        )
        dobPicker =
            DateTimePickerDialog(
                requireActivity(),
                dobCalendar.timeInMillis,
                dobChangeListener,
                dobValidator,
                true
            )
        // Needs dobPicker from the step above; were this moved before that assignment, the safe
        // call would silently skip setting the helper.
        binding!!.run { dobPicker?.pickerHelper = DateInputBinder(this@TelmeNiaRegistrationFragment, binding!!) }
        ActivityUtils.prepareActivity(activity)
        binding!!.run {
            subtitleView.paintFlags = subtitleView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            arguments?.run {
                if (containsKey("tag_fields_for_show")) {
                    val fieldsForShow = requireArguments().getIntArray("tag_fields_for_show")
                    fieldsForShow?.run {
                        // Each optional field is shown only if its ValidationFields ordinal is in
                        // the array; toolbarView has no such switch and is always shown.
                        countryPicker.visibility =
                            if (contains(ValidationFields.ADDRESS.ordinal)) View.VISIBLE else View.GONE
                        listGroup.visibility =
                            if (contains(ValidationFields.DOB.ordinal)) View.VISIBLE else View.GONE
                        sectionGroup.visibility =
                            if (contains(ValidationFields.LANDLINE.ordinal)) View.VISIBLE else View.GONE
                    }
                }
            }
            if (secondAttempt) {
                extraObject.text = getString(R.string.verify_details_error_message)
            }
            if (fieldsToValidate != null) {
                // With fieldsToValidate at 3 the title is formatted with 2.
                titleView.text = getString(R.string.two_more_fields_left_pattern, fieldsToValidate!! - 1)
            } else titleView.text = getString(R.string.two_more_fields_left_pattern, 1)
            actionButton.setOnClickListener(IndexedClickListener(16, this@TelmeNiaRegistrationFragment, this))
            // Clears the date field before reopening the picker.
            subtitleView.setOnClickListener {
                dobPicker?.show()
                listGroup.resetEditText()
            }
            listGroup.run {
                setOnPrimaryClick {
                    dobPicker?.show()
                }
            }

            // Any edit in these fields re-runs updateNextButtonState; the index argument does not
            // change what happens.
            toolbarView.setOnTextChangeListener(OnFieldTextChangedListener(this@TelmeNiaRegistrationFragment, 0))
            countryPicker.setOnTextChangeListener(OnFieldTextChangedListener(this@TelmeNiaRegistrationFragment, 1))
            sectionGroup.setOnTextChangeListener(OnFieldTextChangedListener(this@TelmeNiaRegistrationFragment, 2))

            ViewUtils.addClickEffect(subtitleView, actionButton)
        }
    }

    /**
     * Property initializers run at construction, so these are set before onViewCreated reads them.
     */
    private val dobValidator = TimeChangedListener(4)
    private val dobChangeListener = DateChangedListener(this, 4)
    private val resultObserver = ResultObserver(this, 20)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ClubFieldsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Update enable state of next button based on filled fields
     */
    internal fun updateNextButtonState() {
        // Counts down from fieldsToValidate once per non-empty field (toolbarView, countryPicker,
        // sectionGroup and the date value), whether or not the field is visible. With 2 required
        // and two fields filled, fields reaches 0 and the button enables; with one filled it stays
        // at 1 and the button disables.
        var fields = fieldsToValidate
        binding!!.run {
            if (!TextUtils.isEmpty(toolbarView.getInputText()) && fields != null) {
                fields--
            }
            if (!TextUtils.isEmpty(countryPicker.getInputText()) && fields != null) {
                fields--
            }
            if (!TextUtils.isEmpty(sectionGroup.getInputText()) && fields != null) {
                fields--
            }
            if (!TextUtils.isEmpty(listGroup.getValue()) && fields != null) {
                fields--
            }
            actionButton.isEnabled = fields == null || fields <= 0 || fields <= 0
        }
    }

    /**
     * The details check's answer (ResultObserver 20): a match links the card; the first miss shows
     * the same fields again with the error line, a second miss the "could not verify" screen.
     */
    fun onValidationResult(result: ApiResult<*>) {
        // Same cast as in onViewCreated; it throws if another activity hosts this fragment.
        val host = requireActivity() as QuanomexTelmeNiaRegistrationActivity
        // Statuses other than SUCCESS and ERROR do nothing here, not even dismissLoading.
        when (result.status) {
            Status.SUCCESS -> {
                host.dismissLoading()
                AnalyticsTracker.trackTelmeNiaRegistration("verify details", "success")
                host.showLinkResult(null, CardLinkStatus.LINKED)
            }
            Status.ERROR -> {
                host.dismissLoading()
                AnalyticsTracker.trackTelmeNiaRegistration("verify details", "fail")
                if (secondAttempt) host.showDefaultFragment()
                else host.showFieldsFragment(arguments?.getIntArray("tag_fields_for_show"), fieldsToValidate, null, true)
            }
            else -> {}
        }
    }

    companion object {
        const val INITIAL_ATTEMPTS = 0

        /** The date field's binder (Java) refreshes the next button through this. */
        @JvmStatic
        fun updateNextButtonState(fragment: TelmeNiaRegistrationFragment) = fragment.updateNextButtonState()
    }
}
