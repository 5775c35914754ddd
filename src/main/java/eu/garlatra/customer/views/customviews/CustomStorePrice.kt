/*
 * Inflates a form layout into this view, binds its child views by id and shows a name and value
 * pair with optional info text, a struck-through old value and settable size, weight and colour.
 * The constructor binds first, then reads XML attributes and applies them, partly through the
 * public setters. The binding is the only shared state, and each setter reaches the children
 * through it, casting the generic fields to TextView. Font choice depends on the app flavor read
 * at the moment of each call.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.FormLayoutBinding
import eu.garlatra.customer.R
import config.AppFlavor
import app.ui.adapters.ClickActionListener
import fonts.FontLoader
import androidx.viewbinding.ViewBindings

/**
 * Only the two-argument constructor exists, so the view is built from XML, where attrs is
 * non-null.
 */
class CustomStorePrice(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Nullable in type, but init always assigns it, because inflateBinding either returns a
     * binding or throws.
     */
    private val binding: FormLayoutBinding?

    val bubble: View get() = binding!!.bottomContainer
    val infoTextView: TextView? get() = binding?.titleView
    val nameTextView: TextView? get() = binding?.actionView as TextView?

    init {

        // Inflated with attachToRoot false and then added by hand, so the layout becomes one child
        // of this RelativeLayout.
        val inflate = LayoutInflater.from(context).inflate(R.layout.form_layout, this, false)
        addView(inflate)
        this.binding = inflateBinding(inflate)

        // The indexes 0 to 5 are positions in the styleable array. A missing string reads as null
        // and a missing boolean as false.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchStyleable)
        val name = a.getString(3)
        val value = a.getString(4)
        val infoStr = a.getString(2)
        val withInfo = a.getBoolean(1, false)
        val isBold = a.getBoolean(0, false)
        // DEFAULT_VALUE (0) marks an unset size. A set dimension arrives already in pixels: 16dp
        // at density 2 gives 32.
        val textSize = a.getDimensionPixelSize(5, DEFAULT_VALUE)

        binding?.run {
            (actionView as TextView).text = name
            (subtitleView as TextView).text = value
            // Info text is applied only when the flag is set. Otherwise the root keeps its
            // inflated visibility.
            if (withInfo)
                setInfoText(infoStr)

            if (isBold) {
                // Both labels get the same bold font for the flavor. When isBold is false, the
                // inflated typefaces stay.
                if (AppFlavor.getFlavor() == "Quanomex") {
                    (actionView as TextView).typeface = FontLoader.load(R.font.app_bold, context)
                    (subtitleView as TextView).typeface = FontLoader.load(R.font.app_bold, context)
                } else {
                    (actionView as TextView).typeface = FontLoader.load(R.font.apex_new_bold, context)
                    (subtitleView as TextView).typeface = FontLoader.load(R.font.apex_new_bold, context)
                }
            }

            // Inside run, this is the binding, so the listener gets the binding and not the custom
            // view.
            rootView.setOnClickListener(ClickActionListener(4, this, context))

            if (textSize != DEFAULT_VALUE) {
                // setTextSize applies the value in COMPLEX_UNIT_PX, so 32 stays 32 pixels and is
                // not scaled a second time.
                setTextSize(textSize.toFloat())
            }
        }
    }

    private fun inflateBinding(view: View): FormLayoutBinding {
        // holds the id of the view being looked up, for the error message
        var id = 2131363038
        val firstImage = ViewBindings.findChildViewById(view, id) as ImageView?
        if (firstImage != null) {
            id = 2131363039
            val secondImage = ViewBindings.findChildViewById(view, id) as ImageView?
            if (secondImage != null) {
                id = 2131363040
                val thirdImage = ViewBindings.findChildViewById(view, id) as ImageView?
                if (thirdImage != null) {
                    id = 2131363445
                    val firstText = ViewBindings.findChildViewById(view, id) as TextView?
                    if (firstText != null) {
                        id = 2131363568
                        val secondText = ViewBindings.findChildViewById(view, id) as TextView?
                        if (secondText != null) {
                            id = 2131363569
                            val thirdText = ViewBindings.findChildViewById(view, id) as TextView?
                            if (thirdText != null) {
                                id = 2131363570
                                val fourthText = ViewBindings.findChildViewById(view, id) as TextView?
                                if (fourthText != null) {
                                    id = 2131363782
                                    val infoLayout = ViewBindings.findChildViewById(view, id) as LinearLayout?
                                    if (infoLayout != null) {
                                        // The root is cast to LinearLayout, so the layout's top
                                        // element must be one or this cast throws.
                                        return FormLayoutBinding(
                                            view as LinearLayout,
                                            firstImage,
                                            secondImage,
                                            thirdImage,
                                            firstText,
                                            secondText,
                                            thirdText,
                                            fourthText,
                                            infoLayout,
                                            5
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id is updated before each lookup, so the message names the first child that was not
        // found.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    /**
     * Null hides the binding's root view. Any other value, even an empty string, shows it and
     * writes the text into titleView.
     */
    fun setInfoText(infoText: String?) {
        binding?.run {
            rootView.apply {
                if (infoText != null) {
                    visibility = View.VISIBLE
                    titleView.text = infoText
                } else {
                    visibility = View.GONE
                }
            }

        }
    }

    /**
     * Assigning paintFlags replaces the existing flags with strike-through alone. The view is made
     * visible even when value is null.
     */
    fun setOldValue(value: String?) {
        binding?.run {
            (footerView as TextView).visibility = VISIBLE
            (footerView as TextView).text = value
            (footerView as TextView).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    fun setTextSize(textSize: Float) {
        binding?.run {
            (actionView as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            (subtitleView as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        }
    }

    fun setName(name: String) {
        (binding?.actionView as TextView?)?.text = name
    }

    fun setValue(value: String?) {
        (binding?.subtitleView as TextView?)?.text = value
    }

    /**
     * Unlike init, false here actively switches to the flavor's light or regular font, so it can
     * undo bold.
     */
    fun setValueBold(isBold: Boolean) {
        binding?.run {
            if (AppFlavor.getFlavor() == "Quanomex") {
                if (isBold)
                    (subtitleView as TextView).typeface = FontLoader.load(R.font.app_bold, context)
                else
                    (subtitleView as TextView).typeface = FontLoader.load(R.font.app_light, context)
            } else if (isBold)
                (subtitleView as TextView).typeface = FontLoader.load(R.font.apex_new_bold, context)
            else
                (subtitleView as TextView).typeface = FontLoader.load(R.font.apex_new, context)
        }
    }

    /**
     * color is a colour resource id resolved through the context, not a packed ARGB value.
     */
    fun setValueColor(color: Int) {
        binding?.run {
            (subtitleView as TextView?)?.setTextColor(ContextCompat.getColor(context, color))
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

}
