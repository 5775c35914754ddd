/*
 * A form section that inflates a layout holding two text inputs and a switch, checks that all
 * three exist and keeps them in a RecyclerBinding whose firstView is the recipient input,
 * secondView the sender input and thirdView the switch. The constructor throws
 * NullPointerException naming the first child it cannot find, so binding is set whenever
 * construction succeeds. The recipient and sender names are read from and written to those inputs:
 * an empty recipient reads as "", an empty sender as null. Switch changes go to a
 * CheckedChangeHandler built with this view, while isForMySelf reports the checked field, which no
 * code here writes.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings
import app.databinding.RecyclerBinding
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.listener.GiftCardListener
import app.address.CheckedChangeHandler

class CustomWhoIsEGiftSection(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Holder for the caller's GiftCardListener; setOnCustomCheckedChangeListener assigns this same
     * field, and no code here calls it.
     */
    @JvmField
    var onCustomCheckedChangeListener: GiftCardListener? = null

    /**
     * Read back through isForMySelf; setIsForMySelf moves the switch but does not assign this
     * field itself.
     */
    @JvmField
    var checked = false

    /**
     * Declared nullable, so each accessor uses safe calls and casts, but init throws before
     * completing if any child view is missing.
     */
    @JvmField
    val binding: RecyclerBinding?

    @set:JvmName("assignRecipientName")
    var recipientName: String
        get() = if (TextUtils.isEmpty((binding?.firstView as CustomTextInputEditText?)?.inputText)) {
            ""
        } else {
            (binding?.firstView as CustomTextInputEditText?)?.inputText!!
        }
        set(name) {
            (binding?.firstView as CustomTextInputEditText?)?.inputText = name
        }

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // child of this LinearLayout.
        val rootView = LayoutInflater.from(context).inflate(2131558527, this, false)
        addView(rootView)
        // missingId is advanced just before each lookup, so the exception names the first absent
        // view; with the recipient input found but the sender input absent, it holds 2131363105 at
        // the throw.
        var missingId = 2131363104
        var viewBinding: RecyclerBinding? = null
        val recipientInput = ViewBindings.findChildViewById(rootView, 2131363104) as CustomTextInputEditText?
        if (recipientInput != null) {
            missingId = 2131363105
            val senderInput = ViewBindings.findChildViewById(rootView, 2131363105) as CustomTextInputEditText?
            if (senderInput != null) {
                missingId = 2131364284
                val forMySelfSwitch = ViewBindings.findChildViewById(rootView, 2131364284) as SwitchCompat?
                if (forMySelfSwitch != null) {
                    viewBinding = RecyclerBinding(rootView as LinearLayout, recipientInput, senderInput, forMySelfSwitch, 6)
                    // The handler is attached only once all three views are found, right after the
                    // binding is built.
                    forMySelfSwitch.setOnCheckedChangeListener(CheckedChangeHandler(2, context, this))
                }
            }
        }
        if (viewBinding == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        binding = viewBinding

        (binding?.firstView as CustomTextInputEditText?)?.apply {
            // The same string resource is used for both the empty-text error and the validation
            // error of the recipient input.
            this@apply.emptyTextError = context.getString(2131953013)
        }
        (binding?.firstView as CustomTextInputEditText?)?.apply {
            this@apply.validationTextError = context.getString(2131953013)
            this@apply.validationMode = 1
        }
    }

    /**
     * Returns null, unlike the recipient getter which returns an empty string, so callers can tell
     * "no sender" apart from a name.
     */
    fun getSenderName(): String? = if (TextUtils.isEmpty((binding?.secondView as CustomTextInputEditText?)?.inputText)) {
        null
    } else {
        (binding?.secondView as CustomTextInputEditText?)?.inputText!!
    }

    fun setRecipientName(name: String) {
        recipientName = name
    }

    // Kotlin callers (the gift card form) read and write these as properties.
    var senderName: String?
        @JvmName("senderNameValue") get() = getSenderName()
        /**
         * The renamed accessors avoid clashing with getSenderName and setSenderName; assigning
         * null writes an empty string, which clears the input.
         */
        @JvmName("assignSenderName") set(value) = setSenderName(value.orEmpty())

    val isForMySelf: Boolean
        get() = checked

    fun setSenderName(name: String) {
        (binding?.secondView as CustomTextInputEditText?)?.inputText = name
    }

    /**
     * Changes only the switch; SwitchCompat calls the handler registered in init only when the
     * checked state actually changes.
     */
    fun setIsForMySelf(isForMySelf: Boolean) {
        (binding?.thirdView as SwitchCompat?)?.isChecked = isForMySelf
    }

    fun setOnCustomCheckedChangeListener(pOnCustomCheckedChangeListener: GiftCardListener) {
        onCustomCheckedChangeListener = pOnCustomCheckedChangeListener
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}

/** The recipient name field of the section's binding, as the gift card form validates and resets it. */
val RecyclerBinding.messageInput: CustomTextInputEditText?
    get() = firstView as CustomTextInputEditText?
