/*
 * Wraps a Material text field in a RelativeLayout and drives both its keyboard setup and its
 * checking from one integer, validationType, read from XML attributes at construction. The
 * constructor inflates the layout, builds the binding, and applies helper text, hint, IME action
 * and disabled state. It then calls applyInputType, which picks the input type and, for some
 * types, overwrites maxLength and the two error strings. validate later reads validationType
 * together with maxLength, minValue, maxValue, needDoValidation and the error strings, and returns
 * the verdict. Unless onlyValidation is set, it also writes the chosen error into the layout, so
 * values set through the public setters after construction win over those applyInputType chose.
 */
package eu.garlatra.customer.views.customviews

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import app.checkout.ui.FocusValidationListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.databinding.ConditionalLayoutBinding
import app.checkout.ui.InputFormatWatcher
import app.checkout.ui.NoOpStringCallback
import app.ui.adapters.ClickActionListener
import app.callbacks.CustomSearchStyleable
import textwatchers.TextChangeWatcher
import app.observers.ViewUtils
import app.ui.TextHelpers
import eu.garlatra.customer.R
import java.text.DecimalFormatSymbols
import kotlin.jvm.internal.Ref

/**
 * The two-argument constructor lets the view be inflated from XML; attrs may be null, in which
 * case obtainStyledAttributes yields the defaults given to each getter below.
 */
class CustomTextInputEditText constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    // Minimum trimmed text length for the plain text validation
    var maxLength = 0
    /**
     * Selects a branch in both applyInputType and validate; 2 matches no branch in either, so by
     * default the field takes plain text and validate uses the final length check.
     */
    private var validationType = 2
    /**
     * The JVM name keeps the generated setter from clashing with the explicit setEmptyTextError
     * function; the other renamed accessors avoid the same kind of clash.
     */
    @set:JvmName("assignEmptyTextError")
    var emptyTextError: String = ""
    @set:JvmName("assignValidationTextError")
    var validationTextError: String = ""
    /**
     * Inclusive bounds used only by type 14: with the defaults 0 and 10000, "250" passes and
     * "20000" shows validationTextError.
     */
    var minValue = 0
    var maxValue = 10000
    /**
     * Read only by the type 14 branch of validate; when false, that branch returns false with an
     * empty error.
     */
    private var needDoValidation = true
    var required = false
    @set:JvmName("assignOnlyValidation")
    var onlyValidation = false
    /**
     * Assigned once in init, which either builds it or throws, so it is not null after
     * construction despite the nullable type.
     */
    val binding: ConditionalLayoutBinding?

    init {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(2131558547, this, false)
        addView(rootView)
        // Each required child is looked up in the inflated root; the second lookup runs only when
        // the first one succeeded.
        val view = ViewBindings.findChildViewById(rootView, 2131363110) as TextInputEditText?
        val editText = if (view != null) ViewBindings.findChildViewById(rootView, 2131364331) as TextInputLayout? else null
        if (view == null || editText == null) {
            // Reports the first missing ID, so only one name appears even when both views are
            // absent.
            val name = rootView.resources.getResourceName(if (view == null) 2131363110 else 2131364331)
            throw NullPointerException("Missing required view with ID: $name")
        }
        binding = ConditionalLayoutBinding(
            rootView as RelativeLayout,
            view,
            editText,
            8
        )

        val styledAttributes =
            context.obtainStyledAttributes(attrs, CustomSearchStyleable.textInputAttrs)
        // Any exception while applying attributes is printed and swallowed, leaving the field
        // partly configured; recycle in finally still runs.
        try {
            styledAttributes.getString(7)
            val hint = styledAttributes.getString(1)
            val title = styledAttributes.getString(0)
            val needDisable = styledAttributes.getBoolean(4, false)
            required = styledAttributes.getBoolean(6, false)
            // Read before applyInputType below, which depends on it; the attribute default of 2
            // matches the field default.
            validationType = styledAttributes.getInt(3, 2)
            val imeType = styledAttributes.getInt(2, 0)
            if (title != null) {
                val textInputLayout = binding?.extra as TextInputLayout?
                textInputLayout?.setHelperText(title)
            }
            if (needDisable) {
                disable()
            }
            // Values other than 0, 1 and 2 leave the edit text's IME options as they are.
            if (imeType == 0) {
                (binding?.view as TextInputEditText?)?.imeOptions = EditorInfo.IME_ACTION_DONE
            } else if (imeType == 1) {
                (binding?.view as TextInputEditText?)?.imeOptions = EditorInfo.IME_ACTION_NEXT
            } else if (imeType == 2) {
                (binding?.view as TextInputEditText?)?.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
            }
            val textInputLayout = binding?.extra as TextInputLayout?
            textInputLayout?.setHint(hint)
            // Each call to setOnTextChangeListener adds another watcher, so this one stays
            // attached alongside any added later.
            this.setOnTextChangeListener(NoOpStringCallback)
            // Runs after validationType is read, so the XML attribute decides the keyboard; the
            // maxLength and error strings it may set can only be changed by setters called after
            // construction.
            applyInputType()
            (binding?.view as TextInputEditText?)?.onFocusChangeListener = FocusValidationListener(this, 9)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            styledAttributes.recycle()
        }
    }

    // ClickActionListener 11 checks the sign-up fields under this name.
    fun isInputValid(): Boolean = validate()

    /**
     * error starts empty, so a failing branch that sets none clears any shown error instead of
     * showing one: types 8 and 11, and type 14 with validation off or with unparseable text.
     */
    fun validate(): Boolean {
        var isValid = false
        var error = ""
        if (validationType == 0) {
            if (TextUtils.isEmpty((binding?.view as TextInputEditText?)?.text.toString())) {
                isValid = false
                error = context.getString(2131951793)
            } else {
                isValid = true
            }
        } else if (validationType == 9) {
            // Type 9 never passes: it always returns false with its fixed message.
            isValid = false
            error = context.getString(2131951800)
        } else if (validationType == 1) {
            if (TextUtils.isEmpty((binding?.view as TextInputEditText?)?.text)) {
                isValid = false
                error = context.getString(2131951789)
            } else if (!TextHelpers.isValidEmail((binding?.view as TextInputEditText?)?.text)) {
                isValid = false
                error = context.getString(2131951799)
            } else {
                isValid = true
            }
        } else if (validationType == 13) {
            // Accepts either an e-mail address or a phone number
            if (TextUtils.isEmpty((binding?.view as TextInputEditText?)?.text)) {
                isValid = false
                error = context.getString(2131952967)
            } else if (TextHelpers.isValidEmail((binding?.view as TextInputEditText?)?.text.toString().trim())) {
                isValid = true
            } else if (PhoneNumberUtils.isGlobalPhoneNumber((binding?.view as TextInputEditText?)?.text.toString())) {
                isValid = true
            } else {
                isValid = false
                error = context.getString(2131952848)
            }
        } else if (validationType == 8 || validationType == 11) {
            isValid = false
        } else if (validationType == 14) {
            if (needDoValidation) {
                if (TextUtils.isEmpty((binding?.view as TextInputEditText?)?.text.toString())) {
                    isValid = false
                    error = emptyTextError
                } else {
                    try {
                        // toInt throws on non-digits or on values outside Int range, and the catch
                        // turns that into false with no message; "99999999999" fails this way.
                        val number = (binding?.view as TextInputEditText?)?.text.toString().toInt()
                        if ((number < minValue || number > maxValue)) {
                            isValid = false
                            error = validationTextError
                        } else {
                            isValid = true
                        }
                    } catch (e: Exception) {
                        isValid = false
                        e.printStackTrace()
                    }
                }
            } else {
                isValid = false
            }
        } else {
            // The empty check uses the raw text, but the length check trims it. With maxLength 3,
            // " ab " trims to "ab" and fails with validationTextError. With maxLength 0, any
            // non-empty text, even spaces, passes.
            if (TextUtils.isEmpty((binding?.view as TextInputEditText?)?.text.toString())) {
                error = emptyTextError
                isValid = false
            } else if ((binding?.view as TextInputEditText?)?.text.toString().trim().length < maxLength) {
                error = validationTextError
                isValid = false
            } else {
                isValid = true
            }
        }
        // When onlyValidation is true, the layout error is left untouched, neither shown nor
        // cleared.
        if (!onlyValidation) {
            val textInputLayout = binding?.extra as TextInputLayout?
            textInputLayout?.error = error
        }

        return isValid
    }

    /**
     * Each call reapplies the settings for the current validationType; for types 5 and 6 it also
     * adds another InputFormatWatcher without removing earlier ones.
     */
    fun applyInputType() {
        if (validationType == 0) {
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            (binding?.view as TextInputEditText?)?.transformationMethod = (PasswordTransformationMethod.getInstance())
            val textInputLayout = binding?.extra as TextInputLayout?
            textInputLayout?.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
            val textInputLayout1 = binding?.extra as TextInputLayout?
            textInputLayout1?.setEndIconDrawable(2131231577)
            // The button draws its placeholder with its word, untinted, and is named by what its tap does.
            textInputLayout1?.setEndIconTintList(null)
            textInputLayout1?.setEndIconContentDescription(R.string.password_show)
            // A fresh BooleanRef, false at start, is handed to the click listener by reference, so
            // the listener can keep a mutable flag across taps.
            val isPasswordVisible = Ref.BooleanRef()
            val textInputLayout2 = binding?.extra as TextInputLayout?
            textInputLayout2?.setEndIconOnClickListener(
                ClickActionListener(5, isPasswordVisible, this)
            )
        } else if (validationType == 1) {
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else if (validationType == 13) {
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_TEXT
        } else if (this.validationType == 10) {
            (binding?.view as TextInputEditText?)?.maxLines = 10
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            (binding?.view as TextInputEditText?)?.getLayoutParams()?.height =
                ViewUtils.convertDpToPixels(200, context)
            (binding?.view as TextInputEditText?)?.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)

            (binding?.view as TextInputEditText?)?.setHorizontallyScrolling(false)
        } else if (this.validationType == 12) {
            (binding?.view as TextInputEditText?)?.maxLines = 10
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            (binding?.view as TextInputEditText?)?.getLayoutParams()?.height =
                ViewUtils.convertDpToPixels(100, context)
            (binding?.view as TextInputEditText?)?.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)

            (binding?.view as TextInputEditText?)?.setHorizontallyScrolling(false)
        } else if (this.validationType == 3) {
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (this.validationType == 14) {
            // Records an analytics event each time a type 14 field is set up, including every
            // construction from XML with that type.
            AnalyticsTracker.trackGcBuyingClick("Price")
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (this.validationType == 11) {
            (binding?.view as TextInputEditText?)?.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else if (this.validationType == 5) {
            // Overwrites maxLength and both error strings set before this call. validate has no
            // branch for 5, 6 or 7, so its final check applies: at least 19 trimmed characters,
            // typed from digits and spaces.
            maxLength = 19
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_NUMBER
            (binding?.view as TextInputEditText?)?.setKeyListener(DigitsKeyListener.getInstance("0123456789 "))
            validationTextError = context.getString(2131952844)
            emptyTextError = context.getString(2131952844)
            (binding?.view as TextInputEditText?)?.addTextChangedListener(
                InputFormatWatcher(0)
            )
        } else if (this.validationType == 6) {
            // The final check in validate then needs 5 trimmed characters, typed from digits and
            // '/'.
            maxLength = 5
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_NUMBER
            (binding?.view as TextInputEditText?)?.setKeyListener(DigitsKeyListener.getInstance("0123456789/"))
            validationTextError = context.getString(2131952844)
            emptyTextError = context.getString(2131952844)
            (binding?.view as TextInputEditText?)?.addTextChangedListener(
                InputFormatWatcher(
                    1
                )
            )
        } else if (this.validationType == 7) {
            // The final check in validate then needs 3 trimmed digits; unlike 5 and 6, no format
            // watcher is added.
            maxLength = 3
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_NUMBER
            validationTextError = context.getString(2131952844)
            emptyTextError = context.getString(2131952844)
        } else if (this.validationType == 9) {
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_PHONE
        } else {
            (binding?.view as TextInputEditText?)?.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * Disables both the layout and the edit text so neither takes input, and swaps the end icon
     * drawable; the casts inside let are unchecked.
     */
    fun disable() {
        binding?.let {
            (it.extra as TextInputLayout).isEnabled = false
            (it.view as TextInputEditText).isEnabled = false
            (it.extra as TextInputLayout).endIconDrawable =
                ResourcesCompat.getDrawable(resources, 2131231555, null)
        }
    }

    /**
     * An empty error hides the layout's error text; validate recomputes validity on each call, so
     * nothing else needs resetting.
     */
    fun clearError() {
        (binding?.extra as TextInputLayout?)?.error = ("")
    }

    fun getInput(): TextInputEditText? {
        return binding?.view as TextInputEditText?
    }

    /**
     * @return double text value
     */
    val inputTextDouble: Double
        get() {
            // With '.' as the locale separator, "1,234.56" becomes "1,234*56", loses commas to
            // "1234*56", then becomes "1234.56" and 1234.56; with ',' as the separator, "1.234,56"
            // ends the same way.
            try {
                // The locale's decimal separator is first turned into '*', so the later removal of
                // every ',' and '.' treats the rest as grouping marks; the replacement "\\."
                // yields a literal dot.
                var format: String = "\\."
                if ("," == DecimalFormatSymbols.getInstance().decimalSeparator.toString()) {
                    format = ","
                }
                return (binding?.view as TextInputEditText?)?.text.toString().replace(format.toRegex(), "*")
                    .replace(",".toRegex(), "")
                    .replace("\\.".toRegex(), "")
                    .replace("\\s".toRegex(), "")
                    .replace("\\*".toRegex(), "\\.")
                    .toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                return 0.0
            }
        }

    // Kotlin callers read and write these as properties; Java callers use the functions.
    var inputText: String
        /**
         * The JVM names differ because getInputText and setInputText already own the default
         * accessor signatures.
         */
        @JvmName("inputTextValue") get() = getInputText()
        @JvmName("assignInputText") set(value) = setInputText(value)

    val input: TextInputEditText
        /**
         * Throws NullPointerException if getInput returns null.
         */
        @JvmName("inputView") get() = getInput()!!

    // The currency token and the clear button of the layout (the gift card amount field shows one or
    // the other).
    val token: View
        get() = findViewById(R.id.custom_text_input_token)

    /**
     * Looked up by ID on every access; if the layout lacks the view, the non-null return type
     * makes the getter throw.
     */
    val cleanTextBtn: View
        get() = findViewById(R.id.custom_text_input_clean)

    /**
     * If the edit text is null, Kotlin's toString on null yields "null", not an empty string.
     */
    fun getInputText(): String {
        return (binding?.view as TextInputEditText?)?.text.toString()
    }

    // The shortest text the field takes (maxLength, whose shortfall shows validationTextError), under
    // the name the gift card sections set it by: 1 makes a required field.
    var validationMode: Int
        get() = maxLength
        set(value) {
            // Setting this after construction overrides the maxLength that applyInputType chose
            // for types 5, 6 and 7.
            maxLength = value
        }

    // The gift card form turns the empty-field message off ("") and on again by the delivery tab.
    fun setEmptyTextEnable(error: String) = setEmptyTextError(error)

    /**
     * Only the type 14 branch and the final length branch of validate read this message.
     */
    fun setEmptyTextError(error: String) {
        emptyTextError = error
    }

    fun setInputText(text: String?) {
        (binding?.view as TextInputEditText?)?.setText(text)
    }

    fun setHint(hintText: String) {
        (binding?.extra as TextInputLayout?)?.hint = (hintText)
    }

    /**
     * Affects only type 14; turning it off makes validate return false with an empty error.
     */
    fun setNeedDoValidationManual(needDo: Boolean) {
        needDoValidation = needDo
    }

    /**
     * Adds a new TextChangeWatcher on each call without removing earlier ones.
     */
    fun setOnTextChangeListener(l: (String?) -> Unit) {
        (binding?.view as TextInputEditText?)?.addTextChangedListener(TextChangeWatcher(3, this, l))
    }

    /** The listener last handed to setOnTextChangeListener, as the add-gift-card form assigns it. */
    var onTextChangeListener: ((String?) -> Unit)? = null
        /**
         * Assigning null stores null but detaches none of the watchers already added.
         */
        @JvmName("assignOnTextChangeListener") set(value) {
            field = value
            if (value != null) setOnTextChangeListener(value)
        }

    /**
     * While true, validate still returns its verdict but leaves the layout's error text unchanged.
     */
    fun setOnlyValidation(onlyValidation: Boolean) {
        this.onlyValidation = onlyValidation
    }

    /**
     * validate shows this message for range and length failures, and showError shows it
     * unconditionally.
     */
    fun setValidationTextError(error: String) {
        validationTextError = error
    }

    /** The validation error on this field (sign-up's phone number), as the companion's showError. */
    fun showError() = showError(this)

    companion object {
        const val NO_VALIDATION = 0

        // The when has only an else arm, so every validationType shows validationTextError, even
        // when onlyValidation is set; an empty message hides the error.
        @JvmStatic
        fun showError(text: CustomTextInputEditText) {
            when(text.validationType) {
                else -> {
                    val textInputLayout = (text.binding?.extra) as TextInputLayout?
                    textInputLayout?.error = text.validationTextError
                }
            }
        }
    }
}
