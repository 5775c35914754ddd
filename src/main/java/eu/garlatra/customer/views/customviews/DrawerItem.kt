/*
 * A drawer row view that inflates an icon-and-label row into itself and fills the label and icon
 * from XML attributes when it is built. Callers can then attach a click handler and switch the row
 * between a highlighted and a transparent background. The init block uses the same public setters,
 * so later calls change the same views.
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

class DrawerItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * This is declared before init, so the child views already exist when init applies the
     * attributes.
     */
    private val binding: SimpleRowBinding =
        SimpleRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Values are read by position in drawerItemAttrs: index 0 is the icon and index 1 is the
        // label. The finally block recycles the array even if a setter throws.
        val attributes = context.obtainStyledAttributes(attrs, CustomSearchStyleable.drawerItemAttrs)

        try {
            val name = attributes.getString(1)
            val image = attributes.getDrawable(0)

            setName(name)
            setImageResource(image)
        } finally {
            attributes.recycle()
        }
    }

    fun setItemOnClickListener(pOnClickListener: OnClickListener?) {
        // The listener goes on footerLayout, not on this view, so clicks are handled by that inner
        // layout.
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
            // INVISIBLE hides the icon but keeps its space in the row.
            binding.iconView.visibility = INVISIBLE
        } else {
            binding.iconView.setImageDrawable(pDrawable)
        }
    }

    fun setName(pName: String?) {
        binding.labelView.text = pName
    }

}
