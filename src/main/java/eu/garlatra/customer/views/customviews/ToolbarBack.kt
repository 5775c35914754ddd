/*
 * Inflates the toolbar_back layout into this LinearLayout, binds it, and fills the title from the
 * first styled attribute. Two child views share ToolbarBackListener, told apart by index.
 * setSource stores an analytics source and shows fourthView, and openMessenger later reports that
 * source before opening Intercom. setOnBackPressListener reveals primaryView and attaches the
 * caller's listener.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.analytics2.AnalyticsTracker
import app.callbacks.CustomSearchStyleable
import app.checkout.ui.ToolbarBackListener
import app.databinding.CarouselBinding
import eu.garlatra.customer.R
import io.intercom.android.sdk.Intercom

class ToolbarBack(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, DEFAULT_STYLE) {

    @JvmField
    val binding: CarouselBinding?

    @JvmField
    var source: String? = null

    init {
        // Inflated with attachToRoot false so the inflated root itself comes back for binding;
        // addView attaches it.
        val view = LayoutInflater.from(context).inflate(
            R.layout.toolbar_back,
            this,
            false
        )
        addView(view)
        binding = CarouselBinding.bind(view)

        binding?.fourthView?.setOnClickListener(ToolbarBackListener(this, 0))
        binding?.firstView?.setOnClickListener(ToolbarBackListener(this, 1))

        // Index 0 below is the first entry of toolbarBackAttrs; getString returns null when the
        // attribute is absent.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            CustomSearchStyleable.toolbarBackAttrs
        )
        try {
            binding?.textView!!.text = typedArray.getString(0)
        } finally {
            typedArray.recycle()
        }
    }

    fun openMessenger() {
        // Tracking runs even when no Intercom client exists.
        AnalyticsTracker.trackHelpChat(source)

        if (Intercom.client() != null) {
            Intercom.client().displayMessenger()
        }
    }

    fun setSource(source: String?) {
        this.source = source
        binding?.fourthView?.visibility = View.VISIBLE
    }


    /**
     * The setter is renamed for the JVM because its default name, setTitle(String), would clash
     * with the explicit setTitle below.
     */
    @set:JvmName("assignTitle")
    var title: String?
        get() = if (binding?.textView == null) "" else binding?.textView!!.text.toString()
        set(title) { binding?.textView!!.text = title }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setOnBackPressListener(pLeftButtonClickListener: OnClickListener?) {
        binding?.primaryView?.visibility = View.VISIBLE
        binding?.primaryView?.setOnClickListener(pLeftButtonClickListener)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
