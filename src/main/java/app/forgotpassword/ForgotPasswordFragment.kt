/*
 * Runs the reset-password screen. onCreateView inflates the layout, checks that five required
 * child views exist and wraps them in a SwipeLayoutBinding. onViewCreated copies the user name and
 * code from the arguments, starts observing the view model's loginResult, and attaches the
 * text-change and click listeners. A reset click sends the user name, the typed text and the code
 * through the view model's API client. A back click returns the activity's user name as the
 * activity result and finishes the activity.
 */
package app.forgotpassword

import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.DispatchLambda
import app.databinding.SwipeLayoutBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator
import account.ui.ViewModelFactory
import fragments.BaseFragment
import account.ui.CreationExtrasLambda
import account.ui.DefaultFactoryLambda
import account.ui.ViewModelStoreLambda
import app.observers.ResultObserver
import app.observers.ViewUtils
import androidx.viewbinding.ViewBindings

class ForgotPasswordFragment : BaseFragment() {
    companion object {
        //region Variables
        val REQUEST_CODE = 0 + 1000
        //endregion

        fun onResetPasswordClick(fragment: ForgotPasswordFragment, view: View) {
            // The fields are read when the click happens, so userName and code hold whatever
            // onViewCreated copied from the arguments, or empty strings if tag_user_name was
            // absent.
            val viewModel = fragment.viewModel
            val userName = fragment.userName
            val b: SwipeLayoutBinding? = fragment.binding
            // The typed text has surrounding whitespace trimmed before it is sent, and binding is
            // force-unwrapped, so a click while binding is null throws NullPointerException.
            viewModel.identityUseCase.resetPassword(
                userName,
                (b!!.bodyView as CustomTextInputEditText).inputText.trim().toString(),
                fragment.code,
                fragment.getString(2131951706), DispatchLambda(viewModel, 24)
            )
        }

        fun onBackClick(fragment: ForgotPasswordFragment, view: View) {
            AnalyticsTracker.trackForgotPassword("reset password back", null, "forgot pass")
            // The cast requires the host to be ForgotPasswordActivity; any other host activity
            // throws ClassCastException.
            val context: ForgotPasswordActivity = fragment.requireActivity() as ForgotPasswordActivity
            val intent = Intent()
            // The activity's userName is returned, not this fragment's own field.
            intent.putExtra("tag_user_name", context.userName)
            // The result code passed is REQUEST_CODE, which is 1000, rather than a standard
            // RESULT_ constant.
            context.setResult(REQUEST_CODE, intent)
            context.finish()
        }

    }

    /**
     * This is set only in onCreateView after every required child has been found, and later code
     * force-unwraps it, so it must not be read before the view exists.
     */
    var binding: SwipeLayoutBinding? = null

    /**
     * The view model is created on first access, with this fragment acting as the store,
     * creation-extras and default-factory owner. LazyThreadSafetyMode.NONE means first access must
     * not race across threads.
     */
    val viewModel: ForgotPasswordViewModel by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = { this as ViewModelStoreOwner }
    ).let { owner ->
        ViewModelFactory.createViewModelLazy(
            this,
            ForgotPasswordViewModel::class,
            ViewModelStoreLambda(owner, 4),
            CreationExtrasLambda(owner, 4),
            DefaultFactoryLambda(this, owner, 4)
        )
    }

    /**
     * This stays an empty string unless onViewCreated finds tag_user_name in the arguments.
     */
    var userName: String = ""
    var code: String = ""
    /**
     * This is registered on loginResult in onViewCreated.
     */
    val observer: ResultObserver = ResultObserver(this, 14)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        // Before each lookup, id is set to the view about to be checked, so the exception below
        // names exactly the missing view. For example, if btnResetPassword is absent, id still
        // equals R.id.btnResetPassword when control falls through.
        var id: Int = R.id.btnCheckEmail
        val btnCheckEmail: Button? =
            ViewBindings.findChildViewById(view, R.id.btnCheckEmail) as Button?
        if (btnCheckEmail != null) {
            id = R.id.btnResetPassword
            val btnResetPassword: Button? =
                ViewBindings.findChildViewById(view, R.id.btnResetPassword) as Button?
            if (btnResetPassword != null) {
                id = R.id.showErrorMessage
                val showErrorMessage: CustomTextInputEditText? =
                    ViewBindings.findChildViewById(view, R.id.showErrorMessage) as CustomTextInputEditText?
                if (showErrorMessage != null) {
                    id = R.id.strengthMeter
                    val strengthMeter: RelativeLayout? =
                        ViewBindings.findChildViewById(view, R.id.strengthMeter) as RelativeLayout?
                    if (strengthMeter != null) {
                        id = R.id.tvPasswordStrength
                        val tvPasswordStrength: PasswordStrengthIndicator? =
                            ViewBindings.findChildViewById(view, R.id.tvPasswordStrength) as PasswordStrengthIndicator?
                        if (tvPasswordStrength != null) {
                            // The binding is built only when all five lookups return non-null
                            // views.
                            binding = SwipeLayoutBinding(
                                view as RelativeLayout?,
                                btnCheckEmail,
                                btnResetPassword,
                                showErrorMessage,
                                strengthMeter,
                                tvPasswordStrength,
                                4
                            )
                            return binding!!.getRelativeGroup()
                        }
                    }
                }
            }
        }

        // This is reached only when one of the five lookups returns null, and the message carries
        // the resource name of the last recorded id.
        throw NullPointerException(
            "Missing required view with ID: " +
                view.resources.getResourceName(
                    id
                )
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on onCreateView having set binding already.
        InputUtils.setupInput((binding!!.bodyView as CustomTextInputEditText).input)
        // Only tag_user_name is checked. If tag_code is missing, getString returns null and
        // toString turns it into the text "null"; the same happens to the user name if its value
        // is null.
        if (arguments != null && this.requireArguments().containsKey("tag_user_name")) {
            val savedUserName = this.requireArguments().getString("tag_user_name")
            userName = savedUserName.toString()
            code = this.requireArguments().getString("tag_code").toString()
        }
        // The observer is bound to the view's lifecycle owner rather than the fragment's.
        viewModel.loginResult.observe(this.getViewLifecycleOwner(), observer)
        (binding!!.bodyView as CustomTextInputEditText).setOnTextChangeListener(
            DispatchLambda(
                this, 23
            )
        )
        (binding!!.headerView as Button)
            .setOnClickListener(ForgotPasswordClickListener(this, 0))
        (binding!!.footerView as Button)
            .setOnClickListener(
                ForgotPasswordClickListener(
                    this, 1
                )
            )
        // Only headerView, which triggers the reset, gets the click effect; footerView does not.
        ViewUtils.addClickEffect(binding!!.headerView as Button)
    }
}
