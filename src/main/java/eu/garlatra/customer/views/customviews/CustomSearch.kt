/*
 * Shows a search field as either an EditText or a clickable TextView, chosen by a styled
 * attribute. The init block inflates view_custom_search, builds the binding and reads text, hint
 * and showAsText from CustomSearchStyleable.ATTRS. It then calls applyState, which pushes text and
 * hint into the active view and hides the other one. setText and setHint choose their target by
 * showAsText, so they act correctly only after that flag has been read.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.ViewCustomSearchBinding
import eu.garlatra.customer.R
import app.callbacks.CustomSearchStyleable
import androidx.viewbinding.ViewBindings

class CustomSearch(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val binding: ViewCustomSearchBinding
    /**
     * These initializers run before the init block below, so the attribute values stored there are
     * not reset afterwards.
     */
    private var text: String? = null
    private var hint: String? = null
    private var showAsText = false

    /**
     * shows the view as text view or edit text according to the 'showAsText' variable
     */
    fun applyState() {
        if (text != null) {
            setText(text)
        }
        // In text mode setHint writes the TextView's text, so when both values are set, the hint
        // replaces the text just written.
        if (hint != null) {
            setHint(hint)
        }
        val third = binding.third
        val fourth = binding.fourth
        // When true, the TextView is shown and the EditText is removed from layout with GONE. When
        // false, the reverse happens.
        if (showAsText) {
            fourth.visibility = VISIBLE
            third.visibility = GONE
        } else {
            fourth.visibility = GONE
            third.visibility = VISIBLE
        }
    }

    val searchEditText: EditText?
        get() = binding.third
    val searchTextView: TextView?
        get() = binding.fourth

    fun setHint(text: String?) {
        if (showAsText) {
            if (binding.fourth != null) {
                binding.fourth.text = text
            }
        } else {
            if (binding.third != null) {
                binding.third.hint = text
            }
        }
    }

    /**
     * The listener goes on the TextView only, which is visible only when showAsText is true.
     */
    fun setOnSearchClickListener(listener: View.OnClickListener) {
        binding.fourth.setOnClickListener(listener)
    }

    fun setText(text: String?) {
        if (showAsText) {
            binding.fourth.text = text
        } else {
            binding.third.setText(text)
        }
    }

    init {
        val root = LayoutInflater.from(
            context
        ).inflate(R.layout.view_custom_search, this, false)
        addView(root)
        val layout = root as RelativeLayout
        val iconView = ViewBindings.findChildViewById(root, R.id.search_icon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.search_icon))
        val editText = ViewBindings.findChildViewById(root, R.id.search_edit_text) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.search_edit_text))
        val textView = ViewBindings.findChildViewById(root, R.id.search_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.search_text))
        binding = ViewCustomSearchBinding(layout, layout, iconView, editText, textView, 10)
        // Indices 2, 1 and 0 are positions in the CustomSearchStyleable.ATTRS array. A missing
        // boolean defaults to false, which selects the EditText.
        val styledAttributes = context.obtainStyledAttributes(attrs, CustomSearchStyleable.ATTRS)
        try {
            text = styledAttributes.getString(2)
            hint = styledAttributes.getString(1)
            showAsText = styledAttributes.getBoolean(0, false)
            applyState()
        } finally {
            styledAttributes.recycle()
        }
    }
}
