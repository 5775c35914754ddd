/*
 * Shows a form for a gift card number and PIN, binds its views by hand, and wires input limits,
 * validation and click handlers. onViewCreated first subscribes the two result observers to the
 * view model, then fills the inputs from the arguments. A scanned value from a deep link starts a
 * lookup whose result reaches selectResult through ResultForwarder kind 1; otherwise the value
 * goes straight into the number field. onCreateView must set the binding before any other method
 * runs, because each one reads it with !!.
 */
package quanomex.giftcard

import app.giftcard.GiftCardViewModel2
import kotlinx.coroutines.CoroutineScope
import app.ui.adapters.ClickActionListener
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import app.dispatch.DispatcherProvider as CoroutineDispatchers
import app.databinding.SwipeLayoutBinding
import app.chat.callbacks.DialogHelper
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.checkout.ui.FocusErrorListener
import app.home.ClickDispatcher
import fragments.BaseFragment
import app.coroutines.StringRequestCall
import launcher.CoroutineLauncher
import app.ui.SpaceStrippingLengthFilter
import androidx.viewbinding.ViewBindings
import app.observers.ViewUtils

class GiftCardFragment : BaseFragment() {

    /**
     * Stays null until onCreateView succeeds; every later access uses !!, so calling those methods
     * before the view exists throws.
     */
    var binding: SwipeLayoutBinding? = null

    /**
     * Created lazily by the viewModels delegate on first access and scoped to this fragment, so it
     * survives configuration changes.
     */
    private val viewModel by viewModels<GiftCardViewModel2>()

    /** The view model as the submit click (ClickActionListener kind 12) reads it. */
    val viewModelLazy: Lazy<GiftCardViewModel2> get() = lazyOf(viewModel)

    // Subscribe for result
    val addCardObserver = GiftCardResultObserver(this, 0)
    /**
     * Kind 0 handles add-card results and kind 1 handles card lookup results; the kind picks the
     * branch in GiftCardResultObserver.onChanged.
     */
    val selectCardObserver = GiftCardResultObserver(this, 1)

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The third argument is false so that the view is not attached to the container here; the
        // fragment manager attaches the returned root.
        val view = inflater.inflate(2131558611, container, false)
        // Bind the layout's views, reporting the first one that is missing
        var id = 2131362135
        // Each nested lookup first stores the id it is about to try, so when a lookup fails id
        // holds the id of the missing view; for example, a found text view but a missing button
        // leaves id at the button's id.
        val textView: TextView? = ViewBindings.findChildViewById(view, 2131362135)
        if (textView != null) {
            id = 2131362136
            val button: Button? = ViewBindings.findChildViewById(view, 2131362136)
            if (button != null) {
                id = 2131363114
                val numberInput: CustomTextInputEditText? = ViewBindings.findChildViewById(view, 2131363114)
                if (numberInput != null) {
                    id = 2131363115
                    val pinInput: CustomTextInputEditText? = ViewBindings.findChildViewById(view, 2131363115)
                    if (pinInput != null) {
                        id = 2131363370
                        val secondTextView: TextView? = ViewBindings.findChildViewById(view, 2131363370)
                        if (secondTextView != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // NestedScrollView.
                            val root = view as NestedScrollView
                            binding = SwipeLayoutBinding(root, textView, button, numberInput, pinInput, secondTextView)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Resolves the failing id to its resource name so the error names the missing view.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = viewModel
        // Both observers are tied to viewLifecycleOwner, so they stop receiving results once the
        // fragment's view is destroyed.
        viewModel.addResult
            .observe(viewLifecycleOwner, addCardObserver)
        viewModel.selectResult
            .observe(viewLifecycleOwner, selectCardObserver)

        // Underline the link text
        val policyText = getString(R.string.gift_card_to_add_card_quanomex_option)
        val spannableString = SpannableString(policyText)
        // The span covers the whole text, from 0 to its length, with flags 0.
        spannableString.setSpan(
            UnderlineSpan(), 0, spannableString.length, 0
        )
        (binding!!.footerView as TextView).text = spannableString

        if (requireArguments().containsKey("tag_scanned_barcode_value")) {

            // The string template always produces a non-null String; a missing value becomes the
            // text "null".
            val cardNumber = "${requireArguments().getString("tag_scanned_barcode_value")}"

            // Look up the card from the deep link
            if (requireArguments().containsKey("tag_from_deep_link")
                && requireArguments().getBoolean("tag_from_deep_link")
            ) {
                // The loading indicator is dismissed by selectCardObserver when the result arrives
                // with SUCCESS or ERROR status; any other status leaves it showing.
                baseActivity().showLoading()
                val onResult = ResultForwarder(viewModel, 1)
                val useCase = viewModel.quanomexGiftCardUseCase
                // The launched job is stored on the use case; the lookup runs on the worker
                // dispatcher, and its result is passed to ResultForwarder kind 1, which sets
                // selectResult.
                useCase.job = CoroutineLauncher.launch(
                    CoroutineScope(CoroutineDispatchers.worker),
                    null,
                    null,
                    StringRequestCall(useCase, cardNumber, onResult, null),
                    3
                )
            } else {
                (binding!!.bodyView as CustomTextInputEditText).setInputText(cardNumber)
                // The text change handlers are attached only at the end of this method, so a
                // prefilled value needs an explicit call to set the button state.
                updateSubmitButton()
            }
        }

        if (requireArguments().containsKey("tag_pin_value")) {
            (binding!!.emptyView as CustomTextInputEditText).setInputText("${requireArguments().getString("tag_pin_value")}")
            updateSubmitButton()
        }

        val numberInput = binding!!.bodyView as CustomTextInputEditText
        val numberError = getString(R.string.gift_card_number)
        // The same limit of 19 is given to FocusErrorListener, which shows numberError for this
        // field.
        val numberFilters = arrayOf<InputFilter>(SpaceStrippingLengthFilter(19))
        (numberInput.binding?.editText as TextInputEditText?)?.filters = numberFilters
        (numberInput.binding?.editText as TextInputEditText?)?.onFocusChangeListener =
            FocusErrorListener(numberInput, numberError, 19)

        val pinInput = binding!!.emptyView as CustomTextInputEditText
        val pinError = getString(R.string.gift_card_pin)
        // The standard LengthFilter caps the PIN at 4 characters; FocusErrorListener gets the same
        // limit of 4.
        val pinFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        (pinInput.binding?.editText as TextInputEditText?)?.filters = pinFilters
        (pinInput.binding?.editText as TextInputEditText?)?.onFocusChangeListener =
            FocusErrorListener(pinInput, pinError, 4)

        val footer = binding!!.footerView as TextView
        // The footer click goes to ClickDispatcher kind 20, and the submit click goes to
        // ClickActionListener kind 12, which also receives the binding.
        footer.setOnClickListener(ClickDispatcher(this, 20))
        val submitButton = binding!!.headerView as Button
        submitButton.setOnClickListener(ClickActionListener(12, this, binding!!))
        ViewUtils.addClickEffect(footer, submitButton)
        (binding!!.bodyView as CustomTextInputEditText).onTextChangeListener =
            TextChangeHandler(binding!!, this, 0)
        (binding!!.emptyView as CustomTextInputEditText).onTextChangeListener =
            TextChangeHandler(binding!!, this, 1)
    }

    /**
     * Enables submit only when both fields pass validate(); because && short-circuits, the PIN is
     * validated only after the number passes.
     */
    fun updateSubmitButton() {
        (binding!!.headerView as Button).isEnabled = (binding!!.bodyView as CustomTextInputEditText).validate() &&
                (binding!!.emptyView as CustomTextInputEditText).validate()
    }

    /**
     * A null message shows nothing; otherwise a cancelable dialog with the oops title appears, and
     * showButtonOk is false.
     */
    fun showError(s: String?) {
        s?.let {
            val activity = baseActivity()
            DialogHelper.show(
                baseActivity = activity,
                title = getString(R.string.oops),
                message = it,
                buttonOkLabel = getString(R.string.ok),
                isCancelable = true,
                showButtonOk = false
            )
        }
    }
}
