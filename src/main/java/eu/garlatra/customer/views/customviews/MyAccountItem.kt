/*
 * An account-menu row view that inflates an icon-and-label row into itself. It applies a label, an
 * icon and an optional tint color from XML attributes. Afterwards, callers can attach a click
 * handler and switch between a highlighted and a transparent background. The init block uses the
 * same public setters, so later calls reach the same views.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.SimpleRowBinding
import eu.garlatra.customer.R
import app.callbacks.CustomSearchStyleable

class MyAccountItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true before init runs, so the setters called there find their
     * views.
     */
    private val binding: SimpleRowBinding =
        SimpleRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, CustomSearchStyleable.myAccountItemAttrs)

        try {
            // Get the passed attributes
            val name = attributes.getString(1)
            val image = attributes.getDrawable(0)
            // A missing color attribute yields 0, which setTintColor treats as no tint.
            val color = attributes.getInt(2, 0)

            // Set the attributes
            setName(name)
            setImageResource(image)
            setTintColor(color)
        } finally {
            // Recycling in finally returns the TypedArray even when a setter throws.
            attributes.recycle()
        }
    }

    fun setItemOnClickListener(pOnClickListener: OnClickListener?) {
        // Clicks are taken by footerLayout inside the row, not by this LinearLayout itself.
        binding.footerLayout.setOnClickListener(pOnClickListener)
    }

    fun setClicked(pB: Boolean) {
        if (pB) {
            binding.footerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.button_setNotificationBackground
                )
            )
        } else {
            binding.footerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
        }
    }

    fun setImageResource(pDrawable: Drawable?) {
        if (pDrawable == null) {
            // A null drawable leaves the icon invisible while it still takes up layout space.
            binding.iconView.visibility = INVISIBLE
        } else {
            binding.iconView.setImageDrawable(pDrawable)
        }
    }

    fun setName(pName: String?) {
        binding.labelView.text = pName
    }

    fun setTintColor(color: Int) {
        // Only nonzero colors are applied. For example, 0 keeps the icon's own colors, so a fully
        // transparent color can't be set this way.
        if (color != 0) binding.iconView.setColorFilter(color)
    }

}
