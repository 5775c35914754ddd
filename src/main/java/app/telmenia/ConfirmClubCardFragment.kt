/*
 * Shows the club card confirmation screen. onCreateView inflates the layout and binds the button
 * and card input by hand. onViewCreated subscribes a kind 0 ClubCardResultObserver to checkState
 * and a kind 1 observer to signInState, attaches the click and text listeners, and pre-fills the
 * input. binding is assigned in onCreateView and read with !! from then on, so onCreateView must
 * run before any of those reads.
 */
package app.telmenia

import app.ui.TextHelpers
import fragments.BaseFragment
import app.ui.adapters.ClickActionListener as ViewClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.fragments.ForgotPasswordCallback
import app.databinding.ConfirmClubCardBinding
import app.analytics2.AnalyticsTracker

class ConfirmClubCardFragment : BaseFragment() {

    /**
     * The store and extras come from owner, which yields this fragment, so the view model is
     * scoped to the fragment. owner is declared below this delegate, but its lambdas run only on
     * first access to value, after construction is complete.
     */
    val viewModelDelegate = createViewModelLazy(
        viewModelClass = ClubCardViewModel::class,
        storeProducer = { owner.value.viewModelStore },
        extrasProducer = { owner.value.defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory },
    )

    private val owner = lazy(LazyThreadSafetyMode.NONE) { this }

    var binding: ConfirmClubCardBinding? = null

    /** The view model as the confirm click (ClickActionListener kind 15) reads it. */
    val viewModelLazy: Lazy<ClubCardViewModel> get() = viewModelDelegate

    val resultObserver = ClubCardResultObserver(this, 0)

    val signInObserver = ClubCardResultObserver(this, 1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.confirm_club_card, container, false)

        // A missing button or card input throws NullPointerException naming that view's resource;
        // the root is cast to LinearLayout, so a layout with another root type throws
        // ClassCastException.
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button)
        if (button != null) {
            val clubCardInput =
                ViewBindings.findChildViewById<CustomTextInputEditText>(view, R.id.club_card_input)
            if (clubCardInput != null) {
                val layout = view as LinearLayout
                binding = ConfirmClubCardBinding(layout, button, clubCardInput, 1)
                return layout
            }
            val resources = view.resources
            throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.club_card_input)))
        }
        val resources2 = view.resources
        throw NullPointerException("Missing required view with ID: ".plus(resources2.getResourceName(R.id.button)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackSignUpScreenView("confirm clubcard number")
        // Both subscriptions use viewLifecycleOwner, so the observers stop receiving results once
        // the view is destroyed and start again when it is recreated.
        viewModelDelegate.value.checkState.observe(viewLifecycleOwner, resultObserver)
        viewModelDelegate.value.signInState.observe(viewLifecycleOwner, signInObserver)
        binding!!.apply {
            button.setOnClickListener(ViewClickListener(15, this@ConfirmClubCardFragment, this@apply))

            clubCardInput.setOnTextChangeListener(ForgotPasswordCallback(this@apply, 5))

            // requireArguments is reached only after arguments has been checked for null, so it
            // cannot throw here. Without the club number key, the placeholder string is shown as
            // the input text.
            if (arguments != null && requireArguments().containsKey("tag_value_club_number")) {
                clubCardInput.setInputText("${requireArguments().getString("tag_value_club_number")}")
            } else {
                clubCardInput.setInputText(getString(R.string.add_telmenia_club_card_emptyview))
            }
            TextHelpers.hideKeyboard(requireContext(), clubCardInput.getInput()!!)
        }
    }

    companion object {

        val DEFAULT_KEY: Int = 0

    }
}
