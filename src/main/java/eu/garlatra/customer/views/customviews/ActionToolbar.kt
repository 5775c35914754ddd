/*
 * A custom toolbar view that inflates the tool_bar layout into itself. It exposes setters that
 * show, hide and wire its parts: the back button, the title, the cart icon with its count badge, a
 * search action and a promotion icon. The init block sets the initial title from the first
 * styleable attribute. Most setters go through the nullable binding and do nothing when it is
 * null. The activities above call setOnBackPressListener, hideBasket and setTitle after inflating
 * their layouts.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.ToolBarBinding
import eu.garlatra.customer.R
import app.callbacks.CustomSearchStyleable

class ActionToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val binding: ToolBarBinding?
    var searchEditText: EditText? = null
    private val context: Context;

    init {
        // The view is inflated with attachToRoot false and then added through addView, so it
        // becomes a child of this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.tool_bar, this, false)
        binding = ToolBarBinding.bind(view)
        addView(view)

        // Index 0 of actionToolbarAttrs is read as the title text. The recycle call in finally
        // releases the TypedArray even if reading fails.
        val typedArray = context.obtainStyledAttributes(attrs, CustomSearchStyleable.actionToolbarAttrs)
        try {
            binding.apply {
                val title = typedArray.getString(0)
                this?.footerText?.setText(title)
            }
        } finally {
            typedArray.recycle()
        }
        // This stored context is used by setCartView for its color and drawable lookups.
        this.context = context
    }

    fun hideBasket() {
        binding?.let {
            // INVISIBLE keeps the basket's space in the row, unlike GONE.
            it.contentView.visibility = View.INVISIBLE
        }
    }

    /** The plain form a settings screen sets it up in (AccountPaymentActivity): no basket. */
    fun setUp() = hideBasket()

    fun setMenuClickListener(listener: OnClickListener?) {
        binding?.let {
            // setOnBackPressListener uses the same rootView, so whichever of the two is called
            // later replaces the other's listener.
            val imageView: ImageView = it.rootView
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.ic_arrow_back)
            imageView.setOnClickListener(listener)
        }
    }

    fun getTitle(): String {
        // This returns an empty string when there is no title view, and otherwise the view's
        // current text.
        return if (binding?.footerText == null) {
            ""
        } else {
            binding?.footerText?.text.toString()
        }
    }

    fun setCartCount(count: Int) {
        binding?.let {
            // For example, a count of 3 shows "3" with the description "3items". A count of 0 or a
            // negative count hides the badge but still sets its text.
            val string = "" + count
            it.subtitleText.setText(string)
            if (count > 0) {
                it.subtitleText.visibility = View.VISIBLE
            } else {
                it.subtitleText.visibility = View.GONE
            }
            it.subtitleText.contentDescription = "$count" + "items"
        }
    }

    /**
     * A black value selects the filled cart icon with white text on a black circle. Otherwise the
     * outline icon is used, with black text on a white circle.
     */
    fun setCartView(black: Boolean) {
        binding?.let {
            val context = context
            if (black) {
                it.countryPicker.setImageResource(R.drawable.ic_cart_icon_filled)
                it.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.white));
                it.subtitleText.background = ContextCompat.getDrawable(context, R.drawable.black_circle_background)
            } else {
                it.countryPicker.setImageResource(R.drawable.ic_cart_icon)
                it.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.black));
                it.subtitleText.background = ContextCompat.getDrawable(context, R.drawable.white_circle_background)
            }
        }
    }

    fun setOnBackPressListener(pLeftButtonClickListener: OnClickListener?) {
        binding?.let {
            it.rootView.visibility = View.VISIBLE
            it.rootView.setOnClickListener(pLeftButtonClickListener)
        }
    }

    fun setOnBasketClickListener(onCLickListener: OnClickListener?) {
        binding?.let {
            it.contentView.setOnClickListener(onCLickListener)
        }
    }

    fun setOnRightSearchListener(pOnclick: OnClickListener?) {
        binding?.actionView?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener(pOnclick)
        }
    }

    fun setPromotionIconVisibility(visibility: Int) {
        binding?.inputView?.let {
            it.visibility = visibility
        }
    }

    fun setSearchViewText(text: String?) {
        searchEditText?.setText(text)
        // searchEditText must be assigned before this is called, because the step that moves the
        // cursor to the end dereferences it with !!.
        searchEditText?.setSelection(searchEditText!!.getText().length)
        binding?.checkboxView?.visibility = View.GONE
    }

    /**
     * An empty or null title hides the title text and shows checkboxView instead. A non-empty
     * title does the reverse and sets the text.
     */
    fun setTitle(pTitle: String?) {
        binding?.let {
            if (TextUtils.isEmpty(pTitle)) {
                it.checkboxView.visibility = View.VISIBLE
                it.footerText.visibility = View.GONE
            } else {
                it.checkboxView.visibility = View.GONE
                it.footerText.visibility = View.VISIBLE
                it.footerText.text = pTitle
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
