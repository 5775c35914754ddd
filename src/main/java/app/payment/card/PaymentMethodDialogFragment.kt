/*
 * Shows a bottom sheet with a card input widget that either adds a new card or displays a saved
 * payment method, passing each action to the host activity. The constructor arguments set the
 * mode. A non-null payment method gives a read-only view with a primary checkbox and a delete
 * button. Null gives a styled blank entry form with a scan button. All views and handlers are
 * built in setupDialog, and the handlers call add, edit, delete and scan methods on the activity
 * stored in onAttach, so attachment must happen before any click.
 */
package app.payment.card

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.args.PaymentMethodArgs
import app.base.BaseActivity
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.observers.ViewUtils
import prefs.PreferencesHolder
import app.styling.CardWidgetStyler
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.customviews.CustomCheckbox

/**
 * When args is null, the three derived fields fall back to null, null and false, which selects the
 * new-card flow.
 */
class PaymentMethodDialogFragment(args: PaymentMethodArgs? = null) : BottomSheetDialogFragment() {
    var rootView: View? = null
    var cardWidget: CardMultilineWidget? = null
    /**
     * Set only in onAttach; every click handler dereferences it with !!.
     */
    var callback: BaseActivity? = null
    /**
     * Derived from paymentMethod in setupDialog, so it is false until the dialog is set up.
     */
    var isExistingMethod = false
    val argsListener: ScanArgsListener? = args?.argsListener
    val paymentMethod: GarlatraPaymentMethod? = args?.paymentMethod
    val lockPrimary: Boolean = args?.lockPrimary ?: false
    var saveCheckbox: CustomCheckbox? = null
    var cardScanSheet: CardScanSheet? = null

    override fun getTheme(): Int {
        return R.style.TransparentBottomDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a BaseActivity, so this sheet can
        // only be shown from one.
        callback = context as BaseActivity
    }

    /**
     * Passing theme routes the style from getTheme into the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            theme
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        rootView = View.inflate(context, R.layout.payment_dialog_fragment, null)

        dialog.setContentView(rootView!!)
        this.dialog?.setOnShowListener(BottomSheetShowListener(0))

        isExistingMethod = paymentMethod != null

        saveCheckbox = rootView?.findViewById(R.id.saveCheckbox)
        cardWidget = rootView?.findViewById(R.id.cardWidget)
        cardWidget?.cardNumberEditText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        cardWidget?.cardNumberEditText?.setAutofillHints("creditCardSecurityCode")
        cardWidget?.expiryDateEditText?.setErrorMessage(getString(R.string.expire_date_error))
        cardWidget?.cardNumberEditText?.setErrorMessage(getString(R.string.card_number_error))
        cardWidget?.cvcEditText?.setErrorMessage(getString(R.string.cvc_error))

        if (isExistingMethod) {
            rootView?.findViewById<View>(R.id.scanCardButton)?.visibility =
                View.GONE

            val saveButton = rootView?.findViewById<TextView>(R.id.saveButtonText)
            saveButton?.text = getString(R.string.save)

            // The checked state is set before the listener is attached, so this initial value does
            // not trigger an edit.
            saveCheckbox?.checkbox?.isChecked = paymentMethod?.isPrimary ?: false
            // Toggling changes isPrimary on the shared paymentMethod object and calls editPayment
            // at once, with no need to press save.
            saveCheckbox?.checkbox?.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
                if (cardWidget == null) return@setOnCheckedChangeListener
                if (paymentMethod == null) return@setOnCheckedChangeListener
                paymentMethod.isPrimary = b
                callback!!.editPayment(cardWidget!!, paymentMethod)
            }

            // Payment methods of type 3 carry no card details to show
            if (paymentMethod?.type == 3) {
                cardWidget?.visibility = View.GONE
            } else {
                // For example, last4Digits "4242" displays as "**** **** **** 4242".
                val cardText = "**** **** **** " + paymentMethod?.last4Digits
                cardWidget?.cardNumberEditText?.setText(cardText)
                cardWidget?.cardNumberEditText?.setTextColor(resources.getColor(R.color.grey))
                cardWidget?.expiryDateEditText?.setTextColor(resources.getColor(R.color.grey))
                cardWidget?.cvcEditText?.setTextColor(resources.getColor(R.color.grey))
                // Expects two numeric parts around a slash. For example, "04/27" splits into
                // ["04", "27"], and setExpiryDate receives month 4 and year 27. A null date, a
                // missing slash or non-digits throw here.
                val expireDate = paymentMethod?.expireDate!!.split("/".toRegex()).toTypedArray()
                cardWidget?.setExpiryDate(expireDate[0].toInt(), expireDate[1].toInt())
            }

            // Disabling the widget leaves only the checkbox and the buttons active for a saved
            // method.
            cardWidget?.isEnabled = false
        } else {
            // The same fill mode, hint colour, background and padding are applied in turn to the
            // number, expiry and CVC fields.
            cardWidget?.let { mCardElement: CardMultilineWidget ->
                mCardElement.cardNumberTextInputLayout.apply {
                    val strokeColor = R.color.card_input_stroke
                    boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_FILLED
                    hintTextColor = ContextCompat.getColorStateList(requireContext(), strokeColor)
                    setBoxStrokeColor(resources.getColor(strokeColor, null))
                }
                mCardElement.cardNumberEditText.apply {
                    val textHint = R.color.card_input_stroke
                    setHintTextColor(resources.getColor(textHint, null))
                    backgroundTintList = null
                    background = resources.getDrawable(R.color.payment_edit_text_background, null)
                    // Converts dp to pixels and rounds. At density 2.75, 18 dp gives 49.5 + 0.5 =
                    // 50 px, and 8 dp gives 22 + 0.5 = 22.5, which truncates to 22 px.
                    val paddingTop = (resources.displayMetrics.density * 18 + 0.5f).toInt()
                    val padding = (resources.displayMetrics.density * 8 + 0.5f).toInt()
                    setPadding(padding, paddingTop, padding, padding)
                }

                mCardElement.expiryTextInputLayout.apply {
                    val strokeColor = R.color.card_input_stroke
                    boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_FILLED
                    hintTextColor = ContextCompat.getColorStateList(requireContext(), strokeColor)
                    setBoxStrokeColor(resources.getColor(strokeColor, null))
                }
                mCardElement.expiryDateEditText.apply {
                    val textHint = R.color.card_input_stroke
                    setHintTextColor(resources.getColor(textHint, null))
                    backgroundTintList = null
                    background = resources.getDrawable(R.color.payment_edit_text_background, null)
                    val paddingTop = (resources.displayMetrics.density * 18 + 0.5f).toInt()
                    val padding = (resources.displayMetrics.density * 8 + 0.5f).toInt()
                    setPadding(padding, paddingTop, padding, padding)
                }

                mCardElement.cvcInputLayout.apply {
                    val strokeColor = R.color.card_input_stroke
                    boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_FILLED
                    hintTextColor = ContextCompat.getColorStateList(requireContext(), strokeColor)
                    setBoxStrokeColor(resources.getColor(strokeColor, null))
                }
                mCardElement.cvcEditText.apply {
                    val textHint = R.color.card_input_stroke
                    setHintTextColor(resources.getColor(textHint, null))
                    backgroundTintList = null
                    background = resources.getDrawable(R.color.payment_edit_text_background, null)
                    val paddingTop = (18 * resources.displayMetrics.density + 0.5f).toInt()
                    val padding = (8 * resources.displayMetrics.density + 0.5f).toInt()
                    setPadding(padding, paddingTop, padding, padding)
                }
            }
            // Runs after the per-field settings above, so for any property both set, its value is
            // the one kept.
            cardWidget?.let { CardWidgetStyler.applyDefaultStyle(it) }
        }

        if (paymentMethod?.type == 3) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            rootView?.findViewById<View>(R.id.deleteButton)?.visibility = View.INVISIBLE
        }

        // This runs after the checkbox listener is attached. For a saved method that is not yet
        // primary, forcing the box checked fires that listener and calls editPayment with
        // isPrimary true.
        if (lockPrimary) {
            saveCheckbox?.checkbox?.isChecked = true
            saveCheckbox?.checkbox?.isClickable = false
        }

        // Runs after the fields are filled, so none of the three starts in an error state.
        clearErrors()

        rootView?.findViewById<View>(R.id.closeButton)?.setOnClickListener {
            dismiss()
        }

        // For a new card paymentMethod is null, so this button does nothing.
        rootView?.findViewById<View>(R.id.deleteButton)?.setOnClickListener {
            if (cardWidget == null) return@setOnClickListener
            if (paymentMethod == null) return@setOnClickListener
            callback!!.deletePayment(paymentMethod)
        }

        rootView?.findViewById<View>(R.id.cancelButton)?.setOnClickListener {
            dismiss()
        }

        rootView?.findViewById<View>(R.id.saveButton)?.setOnClickListener {
            if (cardWidget == null) return@setOnClickListener
            // isExistingMethod is true only when paymentMethod is non-null, so the !! holds. In
            // the other branch paymentMethod is always null.
            if (isExistingMethod) {
                callback!!.editPayment(cardWidget!!, paymentMethod!!)
            } else {
                callback!!.addPayment(cardWidget!!, paymentMethod)
            }
        }

        rootView?.findViewById<View>(R.id.scanCardButton)?.setOnClickListener {
            // The sheet is dismissed first, and then both the args listener and the host are told
            // to start scanning.
            dismiss()
            argsListener?.scan()
            callback!!.onScanCard()
        }

        ViewUtils.addClickEffect(
            rootView?.findViewById<View>(R.id.closeButton),
            *arrayOf(
                rootView?.findViewById<View>(R.id.deleteButton),
                rootView?.findViewById<View>(R.id.cancelButton),
                rootView?.findViewById<View>(R.id.saveButton)
            )
        )

        // A missing key yields the default empty string. A null prefs holder makes the chain null,
        // which toString turns into the text "null". Scan results go to a CardScanResultHandler
        // bound to this fragment.
        cardScanSheet = CardScanSheet.create(this, PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString(), CardScanResultHandler(this))
    }

    /**
     * Turns off error display on all three fields without changing their contents, so callers can
     * reset the visible validation state at any time.
     */
    fun clearErrors() {
        cardWidget?.expiryDateEditText?.shouldShowError = false
        cardWidget?.cardNumberEditText?.shouldShowError = false
        cardWidget?.cvcEditText?.shouldShowError = false
    }

    /** Closes the sheet (the name its click handlers use). */
    fun x() = dismiss()

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
