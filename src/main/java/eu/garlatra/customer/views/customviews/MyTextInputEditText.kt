/*
 * Gives a Material text field extra bottom padding while it is empty and unfocused, equal to its
 * vertical offset inside the enclosing TextInputLayout, and restores the original padding once it
 * has focus or text. When the field is attached to a window, a focus listener and a one-shot
 * pre-draw listener are set up, and both call updatePadding. When the field gains focus it also
 * asks for the soft keyboard.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class MyTextInputEditText: TextInputEditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Captured on the first updatePadding call, so later calls add the offset to the original
     * padding, not to an already enlarged one.
     */
    private var defaultPaddingBottom: Int? = null

    private val textInputLayout: TextInputLayout?
        get() {
            // Checks only the direct parent and then the grandparent, returning null when neither
            // is a TextInputLayout.
            return if (parent is TextInputLayout) {
                parent as? TextInputLayout
            } else {
                val grandParent = parent?.parent
                if (grandParent is TextInputLayout) {
                    grandParent
                } else {
                    null
                }
            }
        }

    private val textInputEditText: TextInputEditText
        get() = this

    // Vertical offset of this view inside its enclosing TextInputLayout
    private val textInputLayoutTopSpace: Int
        get() {
            var topSpace = 0
            var view: View = textInputEditText
            // Adds the top of each view from this field upward, stopping when the parent is the
            // TextInputLayout, so the layout's own top is excluded; tops of 10 and 20 give 30.
            do {
                topSpace += view.top
                view = view.parent as View
            } while (view !is TextInputLayout)
            return topSpace
        }

    fun updatePadding(hasFocus: Boolean, hasText: Boolean) {
        if (defaultPaddingBottom == null) {
            defaultPaddingBottom = paddingBottom
        }

        if (hasFocus) {
            context?.let {
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // Without focus and text the bottom padding grows by the space above the field
        if (!hasFocus && !hasText) {
            textInputEditText.setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                defaultPaddingBottom!! + textInputLayoutTopSpace
            )
        } else {
            textInputEditText.setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                defaultPaddingBottom!!
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        textInputEditText.onFocusChangeListener = View.OnFocusChangeListener {
                _, hasFocus ->
            updatePadding(hasFocus, !textInputEditText.text.isNullOrEmpty())
            // Runs after the padding update on every focus change, whether focus was gained or
            // lost.
            focusListener?.onFocusLeft(hasFocus)
        }

        val textInputLayoutViewTreeObserver: ViewTreeObserver =
            textInputEditText.viewTreeObserver

        textInputLayoutViewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The height stays 0 until the layout is measured; once it is positive, the
                // padding is applied once and false cancels that draw pass.
                return if (textInputLayout?.height ?: 0 > 0) {
                    textInputLayout?.viewTreeObserver?.removeOnPreDrawListener(this)

                    updatePadding(textInputEditText.hasFocus(), !textInputEditText.text.isNullOrEmpty())
                    false
                } else {
                    true
                }
            }
        })
    }

    var focusListener: OnFocusLeftListener? = null

    fun interface OnFocusLeftListener {

        fun onFocusLeft(hasFocus: Boolean)

    }

    fun setOnFocusListener(onFocusLeftListener: OnFocusLeftListener) {
        this.focusListener = onFocusLeftListener
    }
}
