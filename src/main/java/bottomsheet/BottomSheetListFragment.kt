/*
 * Builds its view in code rather than inflating a layout: a title, a scrolling radio list with one
 * row per builder item, and an OK button under it. Rows are labelled by label, and the ticked
 * row's index is kept in selectedPosition until the button reads it.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AvailableCountry
import formatting.format

/**
 * A bottom sheet listing the builder's rows as choices, with a button that confirms the ticked
 * row: the builder's listener (a SheetItemListener) is told its position and the sheet closes.
 * Nothing is told when the sheet is dismissed without the button.
 */
class BottomSheetListFragment(val builder: BottomSheetBuilder? = null) : BottomSheetDialogFragment() {

    /**
     * Starts at 0, so the first row is ticked, and it is what the button reports when the user
     * taps no row.
     */
    var selectedPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels, for example 48 px on a screen with density 3.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        val title = TextView(context)
        title.text = builder?.sheetTitle
        title.textSize = 18f
        root.addView(title)
        val group = RadioGroup(context)
        // A null builder or a null list gives an empty group.
        builder?.sheetItems.orEmpty().forEachIndexed { index, item ->
            val row = RadioButton(context)
            // Each row needs its own id so the RadioGroup can track the checked button and uncheck
            // the others.
            row.id = View.generateViewId()
            row.text = label(item)
            row.isChecked = index == selectedPosition
            // The index is recorded by each row's click listener, not by a check-change listener
            // on the group.
            row.setOnClickListener { selectedPosition = index }
            group.addView(row)
        }
        val scroll = ScrollView(context)
        scroll.addView(group)
        // A height of 0 with weight 1 gives the list the space left between title and button, so a
        // long list scrolls while the button stays on screen.
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val button = Button(context)
        button.setText(R.string.ok)
        button.setOnClickListener {
            // With no rows nothing is reported, because position 0 would name no item; the sheet
            // still closes.
            if (builder?.sheetItems.orEmpty().isNotEmpty()) {
                (builder?.buttonClickListener as? SheetItemListener)?.onItemSelected(selectedPosition)
            }
            dismiss()
        }
        root.addView(button)
        return root
    }

    /** Shows the sheet (the name some callers use). */
    fun w(manager: FragmentManager, tag: String?) = show(manager, tag)

    companion object {
        // An address is shown as its formatted line. A country joins its name and dial code with
        // two spaces and drops whichever is null, so a country with only a name shows just the
        // name.
        fun label(item: Any?): String = when (item) {
            is Address -> item.format()
            is AvailableCountry -> listOfNotNull(item.name, item.dialCode).joinToString("  ")
            null -> ""
            else -> item.toString()
        }
    }
}
