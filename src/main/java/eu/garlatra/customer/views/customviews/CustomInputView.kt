/*
 * A composite input field that inflates its own layout, configures an inner edit text from XML
 * attributes and checks its content against a rule picked by an integer type code. In the
 * constructor, the layout is inflated first, then the styled attributes are read, then
 * configureInputType sets the keyboard, icon, length rules and formatting watchers for the code,
 * and only then the attribute icon and the length filter are applied. validate writes or clears
 * the error label and passes its result to setErrorState. setErrorState sets the layout's error
 * state and shows or hides the icon according to alwaysShowErrorIcon and alwaysShowToggle.
 * Validation runs when focus leaves the field, or when a caller invokes it.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import eu.garlatra.customer.R

/**
 * Has only the (Context, AttributeSet) constructor, so it is built from XML or with an explicit
 * attribute set.
 */
class CustomInputView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Type code read by configureInputType and validate: 0 password, 1 email, 3 number, 9 phone, 5
     * spaced digit groups, 6 two digits, slash, two digits, 7 three digits; any other code,
     * including the default 2, is plain text.
     */
    var inputType = 2

    /**
     * When false, setErrorState always hides the icon; types 5, 6 and 7 set it false.
     */
    var alwaysShowErrorIcon = true

    /**
     * Set true only by type 0, so the password eye stays visible after a passing validation.
     */
    var alwaysShowToggle = false

    /**
     * Error texts for the default validate branch: the first for empty input, the second for input
     * shorter than inptValidLenght.
     */
    var errorTextEmpty = ""

    var errorTextValidation = ""

    /**
     * 0 means no length filter; the filter is installed only during construction, so later changes
     * don't affect it.
     */
    var maxLength = 0

    /**
     * When true, empty input passes validation and clears any error.
     */
    var optional = false

    var textFocused = ""

    /**
     * Minimum trimmed length for the default validate branch; at 0, any non-empty text passes.
     */
    var inptValidLenght = 0

    // show or hide icon state
    private var passwordVisible = false

    /**
     * Takes effect on the next setErrorState call, not right away.
     */
    fun setShowErrorIcon(showErrorIcon: Boolean) {
        alwaysShowErrorIcon = showErrorIcon
    }

    companion object {
        private const val DEFAULT_ZERO = 0
    }

    init {
        initView()

        // Values are read by position in the CustomInputField styleable array, so each index must
        // match the order in which the attributes are declared.
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.CustomInputField)
        try {

            inputType =
                attributes.getInt(
                    2,
                    2
                )

            maxLength =
                attributes.getInt(
                    3,
                    DEFAULT_ZERO
                )

            optional =
                attributes.getBoolean(
                    4,
                    false
                )

            val imageDrawable =
                attributes.getDrawable(6)

            val label = attributes.getString(0)

            val imeOption =
                attributes.getInt(
                    1,
                    DEFAULT_ZERO
                )

            // 1 selects Next, and 0, also the value when the attribute is missing, selects Done;
            // any other value leaves the editor's default.
            if (imeOption == 1) {
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).imeOptions = EditorInfo.IME_ACTION_NEXT
            } else {
                if (imeOption == 0) {
                    findViewById<MyTextInputEditText>(R.id.input_custom_input_field).imeOptions = EditorInfo.IME_ACTION_DONE
                }
            }

            //Select configurations for the input type of this component
            configureInputType(inputType)

            // configureInputType has already run at this point, so its choices for the current
            // type code are in place.
            findViewById<CustomTextInputLayout>(R.id.input_layout_custom_input_field).hint = label

            // Runs after configureInputType, so an icon given in XML replaces the one the type
            // code chose.
            if (imageDrawable != null) {
                setImageResource(imageDrawable)
            }

            // configureInputType has already run, so types 5, 6 and 7 get their own limit here
            // (for example 19 for type 5) in place of the attribute value; this assignment
            // replaces any existing filters with this single one.
            if (maxLength != DEFAULT_ZERO) {
                val filterArray = arrayOfNulls<InputFilter>(1)
                filterArray[0] = InputFilter.LengthFilter(maxLength)
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).filters = filterArray
            }

            //validate on focus listener
            findViewById<MyTextInputEditText>(R.id.input_custom_input_field).setOnFocusListener { hasFocus ->
                if (!hasFocus) {
                    // Checks run only when focus is lost, not on every keystroke.
                    validate()
                }
            }

        } finally {
            // In finally so the TypedArray is recycled even if reading an attribute throws.
            attributes.recycle()
        }
    }

    /**
     * Returns true when the text passes the rule for inputType, and leaves the label and icon
     * matching that result.
     */
    fun validate(): Boolean {
        var theBool = true
        // An optional empty field skips the type rules entirely and is reported as valid.
        if (optional && TextUtils.isEmpty(findViewById<MyTextInputEditText>(R.id.input_custom_input_field).text)) {
            findViewById<TextView>(R.id.label_custom_input_field_error).text = ""
            findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.GONE
            setErrorState(true)
            return true
        }
        when (inputType) {
            // Type 0 only needs a non-empty password; there is no length or content check.
            0 -> if (!TextUtils.isEmpty(findViewById<MyTextInputEditText>(R.id.input_custom_input_field).text.toString())) {
                findViewById<TextView>(R.id.label_custom_input_field_error).text = ""
                findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.GONE
                theBool = true
            } else {
                findViewById<TextView>(R.id.label_custom_input_field_error).text = context.getString(R.string.error_invalid_password)
                findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.VISIBLE
                theBool = false
            }
            // Email checks run in order: empty, then pattern match, then anything else is reported
            // as invalid.
            1 -> when {
                TextUtils.isEmpty(findViewById<MyTextInputEditText>(R.id.input_custom_input_field).text) -> {
                    findViewById<TextView>(R.id.label_custom_input_field_error).text = context.getString(R.string.error_empty_email)
                    findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.VISIBLE
                    theBool = false
                }
                // Trimmed before matching, so surrounding spaces pass validation even though
                // inputText still returns them.
                Patterns.EMAIL_ADDRESS.matcher(findViewById<MyTextInputEditText>(R.id.input_custom_input_field).text!!.trim()).matches() -> {
                    findViewById<TextView>(R.id.label_custom_input_field_error).text = ""
                    findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.GONE
                    theBool = true
                }
                else -> {
                    findViewById<TextView>(R.id.label_custom_input_field_error).text = context.getString(R.string.error_valid_email)
                    findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.VISIBLE
                    theBool = false
                }
            }
            else -> if (TextUtils.isEmpty(findViewById<MyTextInputEditText>(R.id.input_custom_input_field).text.toString())) {
                // Types 3, 5, 6, 7, 9 and plain text land here; if errorTextEmpty was never set,
                // the label is shown with empty text.
                findViewById<TextView>(R.id.label_custom_input_field_error).text = errorTextEmpty
                findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.VISIBLE
                theBool = false
            } else {
                // For example, type 5 with "1234 5678" has length 9, which is less than 19, so it
                // fails; "1234 5678 9012 3456" has length 19 and passes.
                if (findViewById<MyTextInputEditText>(R.id.input_custom_input_field).text.toString().trim().length < inptValidLenght) {
                    findViewById<TextView>(R.id.label_custom_input_field_error).text = errorTextValidation
                    findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.VISIBLE
                    theBool = false
                } else {
                    findViewById<TextView>(R.id.label_custom_input_field_error).text = ""
                    findViewById<TextView>(R.id.label_custom_input_field_error).visibility = View.GONE
                    theBool = true
                }
            }
        }
        // Passes the validation result, so true means the field passed.
        setErrorState(theBool)
        return theBool
    }

    //Select configurations for the input type of this component
    fun configureInputType(type: Int) {
        // Each branch sets the inner keyboard type and icon behaviour; types 5, 6 and 7 also fix
        // the length rule and error texts, which overwrites any values set earlier.
        when (type) {
            // Starts masked; the toggle image becomes the eye-off icon, and tapping it calls
            // togglePasswordVisibility.
            0 -> {
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).transformationMethod = PasswordTransformationMethod.getInstance()
                alwaysShowToggle = true
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).visibility = View.VISIBLE
                setImageResource(ContextCompat.getDrawable(getContext(), R.drawable.ic_visibility_off_black_18dp))
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).setOnClickListener { togglePasswordVisibility() }
            }
            1 -> {
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                alwaysShowToggle = false
                setImageResource(ContextCompat.getDrawable(getContext(), R.drawable.ic_error_new))
                // Tapping the icon re-runs validation.
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).setOnClickListener { setErrorState(validate()) }
            }
            3 -> {
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).inputType =
                    InputType.TYPE_CLASS_NUMBER
                alwaysShowToggle = false
                setImageResource(ContextCompat.getDrawable(getContext(), R.drawable.ic_error_new))
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).setOnClickListener { }
            }
            9 -> {
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).inputType =
                    InputType.TYPE_CLASS_PHONE
                alwaysShowToggle = false
                setImageResource(ContextCompat.getDrawable(getContext(), R.drawable.ic_error_new))
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).setOnClickListener { }
            }
            5 -> {
                // 19 characters fit four groups of four digits plus three spaces; the key listener
                // allows only digits and spaces.
                maxLength = 19
                inptValidLenght = 19
                alwaysShowErrorIcon = false
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).inputType =
                    InputType.TYPE_CLASS_NUMBER
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).keyListener =
                    DigitsKeyListener.getInstance("0123456789 ")
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).setOnClickListener { }
                errorTextValidation = context.getString(R.string.label_invalid)
                errorTextEmpty = context.getString(R.string.label_invalid)
                // The watcher adds the spaces as digits are typed; see CardNumberWatcher.
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).addTextChangedListener(CardNumberWatcher())
            }
            6 -> {
                // 5 characters fit two digits, a slash and two digits, for example "12/34";
                // ExpiryDateWatcher adds the slash.
                maxLength = 5
                inptValidLenght = 5
                alwaysShowErrorIcon = false
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).inputType =
                    InputType.TYPE_CLASS_NUMBER
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).keyListener =
                    DigitsKeyListener.getInstance("0123456789/")
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).setOnClickListener { }
                errorTextValidation = context.getString(R.string.label_invalid)
                errorTextEmpty = context.getString(R.string.label_invalid)
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).addTextChangedListener(ExpiryDateWatcher())
            }
            7 -> {
                // Three digits, with no formatting watcher or key listener.
                maxLength = 3
                inptValidLenght = 3
                alwaysShowErrorIcon = false
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).inputType =
                    InputType.TYPE_CLASS_NUMBER
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).setOnClickListener { }
                errorTextValidation = context.getString(R.string.label_invalid)
                errorTextEmpty = context.getString(R.string.label_invalid)
            }
            else -> {
                // Plain text; also reached by the default type code 2.
                findViewById<MyTextInputEditText>(R.id.input_custom_input_field).inputType =
                    InputType.TYPE_CLASS_TEXT
                alwaysShowToggle = false
                setImageResource(ContextCompat.getDrawable(getContext(), R.drawable.ic_error_new))
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).setOnClickListener { }
            }
        }
    }

    /**
     * Toggles whether the password is shown.
     */
    fun togglePasswordVisibility() {
        // passwordVisible holds the current state: when true the text is shown, so this branch
        // masks it again.
        if (passwordVisible) {
            findViewById<MyTextInputEditText>(R.id.input_custom_input_field).transformationMethod = PasswordTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.action_custom_input_field_toggle).setImageResource(R.drawable.ic_visibility_off_black_18dp)
        } else {
            findViewById<MyTextInputEditText>(R.id.input_custom_input_field).transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.action_custom_input_field_toggle).setImageResource(R.drawable.ic_visibility_black_18dp)
        }

        //to put focus on the end
        findViewById<MyTextInputEditText>(R.id.input_custom_input_field).setSelection(findViewById<MyTextInputEditText>(R.id.input_custom_input_field).text!!.length)
        // Flipped only after the view has been updated, so it always matches what is on screen.
        passwordVisible = !passwordVisible
    }

    /**
     * Icon visibility: hidden whenever alwaysShowErrorIcon is false; otherwise shown after a
     * failure, and after a pass shown only when alwaysShowToggle is true.
     */
    fun setErrorState(show: Boolean) {
        findViewById<CustomTextInputLayout>(R.id.input_layout_custom_input_field).setErrorState(show)
        if (alwaysShowErrorIcon) {
            if (show) {
                if (alwaysShowToggle) {
                    findViewById<ImageView>(R.id.action_custom_input_field_toggle).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.action_custom_input_field_toggle).visibility = View.GONE
                }
            } else {
                findViewById<ImageView>(R.id.action_custom_input_field_toggle).visibility = View.VISIBLE
            }
        } else {
            findViewById<ImageView>(R.id.action_custom_input_field_toggle).visibility = View.GONE
        }
    }

    /*--------------------------------Getters & Setters------------------------------------------*/
    val input: EditText
        get() = findViewById<MyTextInputEditText>(R.id.input_custom_input_field)

    //Get the value typed in the input
    val inputText: String
        get() {
            // Returns the raw text, including any spaces or slash added by the watchers.
            return findViewById<MyTextInputEditText>(R.id.input_custom_input_field).text.toString()
        }

    //Set the value in the input
    fun setInputText(text: String) {
        // setText also runs the formatting watchers, but they act only at exact lengths; for
        // example, 16 digits set at once stay unspaced, because 16 is not a multiple of 5.
        findViewById<MyTextInputEditText>(R.id.input_custom_input_field).setText(text)
    }

    //Set the value empty text error var
    fun setEmptyTextError(error: String) {
        // Used only by the default validate branch; types 5, 6 and 7 overwrite it in
        // configureInputType.
        errorTextEmpty = error
    }

    //Set the value enabled or disable input
    fun setEnabledInput(input_enabled: Boolean) {
        findViewById<MyTextInputEditText>(R.id.input_custom_input_field).isEnabled = input_enabled
    }

    //Set the focused text
    fun setFocusedText(focusedText: String) {
        textFocused = focusedText
    }

    //Set the image resource for the input
    fun setImageResource(drawable: Drawable?) {
        // A null drawable clears the icon.
        findViewById<ImageView>(R.id.action_custom_input_field_toggle).setImageDrawable(drawable)
    }

    //setInitialInputLayout
    private fun initView() {
        // Must run before any findViewById call; the inflated root is added as this layout's only
        // child.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_input_view, this, false)
        addView(view)
    }

    /**
     * Inserts a space before every fifth character while typing digits, for example "12345"
     * becomes "1234 5".
     */
    class CardNumberWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Acts only when the length is 5, 10, 15 and so on; the edits below change the length
            // to a non-multiple, so the watcher's re-entry does nothing.
            if (s.isNotEmpty() && s.length % 5 == 0) {
                val c = s[s.length - 1]
                // A space typed at a group boundary, for example "1234 ", is removed, because the
                // watcher supplies the spaces itself.
                if (c == ' ') {
                    s.delete(s.length - 1, s.length)
                }
                if (Character.isDigit(c)) {
                    val matches =
                        s.toString().split(" ".toRegex()).toTypedArray()
                    // Splitting on spaces counts the groups; at most three existing groups get a
                    // separator, for example "1234 5678 90123" becomes "1234 5678 9012 3".
                    if (matches.size <= 3) {
                        s.insert(s.length - 1, " ")
                    }
                }
            }
        }
    }

    /**
     * Inserts a slash after the first two characters, for example "123" becomes "12/3".
     */
    class ExpiryDateWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Acts only at length 3; after an edit the length becomes 2 or 4, so the re-entered
            // call changes nothing.
            if (s.length == 3) {
                val c = s[s.length - 1]
                // A slash typed as the third character is removed, because the watcher supplies
                // it.
                if (c == '/') {
                    s.delete(s.length - 1, s.length)
                }
                // A third digit gets a slash placed before it.
                if (Character.isDigit(c)) {
                    s.insert(s.length - 1, "/")
                }
            }
        }
    }
}
