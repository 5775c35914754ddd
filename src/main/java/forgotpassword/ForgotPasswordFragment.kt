/*
 * Screen that collects a user name or phone number and asks for a password-reset code, handing the
 * later steps to its host activity. onAttach keeps the host, onCreateView builds the binding from
 * two required child views, and onViewCreated wires the button so that a valid, trimmed entry
 * shows loading and calls sendCode on the activity-scoped view model. The answer comes back
 * through uiState to stateObserver, which clears loading and then either stores the name on the
 * host and calls sendResetRequest, or passes the error to handleError. A stored
 * "is_need_to_open_verification" flag of "true" skips the form and calls sendResetRequest at once.
 */
package forgotpassword

import app.ui.TextHelpers
import fragments.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.observers.ViewUtils
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status

import app.databinding.ConfirmClubCardBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import config.AppFlavor
import prefs.PreferencesHolder
import androidx.viewbinding.ViewBindings
import utils.hideProgressIndicator

class ForgotPasswordFragment : BaseFragment() {
    private var binding: ConfirmClubCardBinding? = null
    /**
     * Set by casting the context in onAttach, so attaching to an activity of any other type throws
     * ClassCastException.
     */
    private var activity: ForgotPasswordActivity? = null
    /**
     * Scoped to the host activity, so the same instance and its uiState are shared beyond the life
     * of this fragment's view.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModels()

    /** The send-code answer: success moves on to the code, an error is shown. */
    private val stateObserver = Observer<ApiResult<*>> { result ->
        val host = activity ?: return@Observer
        host.dismissLoading()
        when (result.status) {
            Status.SUCCESS -> {
                // The name is read again from the field when the answer arrives and is trimmed; it
                // is null if the binding is gone.
                host.userName = binding?.cnUserPhone?.getInputText()?.trim()
                host.sendResetRequest()
            }
            Status.ERROR -> host.handleError(result.code, result.message, result.details)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as ForgotPasswordActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_forgot_password_send_code, container, false)
        // Id reported when a required child view is absent
        var missingId = 2131362006
        // missingId is updated before each lookup, so the exception names the first required view
        // that is absent.
        val button = ViewBindings.findChildViewById(view, 2131362006) as Button?
        if (button != null) {
            missingId = 2131363084
            val cnUserPhone = ViewBindings.findChildViewById(view, 2131363084) as CustomTextInputEditText?
            if (cnUserPhone != null) {
                val root = view as LinearLayout
                binding = ConfirmClubCardBinding(root, button, cnUserPhone, 0)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        viewModel.uiState.observe(viewLifecycleOwner, stateObserver)
        binding.button.setOnClickListener {
            val name = binding.cnUserPhone.getInputText().trim()
            // A failed validation sends nothing and shows no loading.
            if (binding.cnUserPhone.validate()) {
                TextHelpers.hideKeyboard(requireActivity(), requireView())
                activity?.showLoading()
                viewModel.sendCode(name, getString(R.string.client_id))
            }
        }
        binding.cnUserPhone.setOnTextChangeListener { }
        binding.button.hideProgressIndicator()
        val currentBinding = this.binding!!
        // A null name on the host leaves the field empty.
        val name = activity?.userName ?: ""
        val cnUserPhone = currentBinding.cnUserPhone
        cnUserPhone.inputText = name
        // A missing preference counts as not "true", so the input gets focus, once the entering view is shown (the
        // fragment manager hides it until then, which would take the focus away and validate the empty field).
        if (PreferencesHolder.prefs?.getString("is_need_to_open_verification", null) != "true") {
            cnUserPhone.input?.let { it.post { ViewUtils.focusAndShowKeyboard(it) } }
        }
        val flavor = AppFlavor.getFlavor()
        val currentFlavor = AppFlavor.getFlavor()
        if (flavor == "Lakeview") {
            cnUserPhone.setHint(getString(2131952010))
        }
        // Runs after the prefill, so the field keeps the host's earlier name while the host's
        // userName is replaced by the stored one before the request.
        if (PreferencesHolder.prefs?.getString("is_need_to_open_verification", null) == "true") {
            activity?.userName = PreferencesHolder.prefs?.getString("user_name_for_verification", null)
            activity?.sendResetRequest()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
