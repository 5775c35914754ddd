/*
 * Bottom sheet that shows a titled list of strings with one preselected row and hands the choice
 * to a PreferenceClickListener. The title, list and position arguments are read in onCreate, so
 * they must be in the arguments bundle before the fragment is created. setupDialog then inflates
 * the layout, raises the peek height to the screen height, fills the list, and scrolls to the
 * preselected row. The close and confirm buttons each get a PreferenceClickListener, which reads
 * selectedPosition and listener back from this sheet.
 */
package app.checkout.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.spacing.EdgeSpacingDecoration
import app.ui.adapters.MixedListAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eu.garlatra.customer.R

class ListPickerSheet : BottomSheetDialogFragment() {

    var contentView: View? = null
    /**
     * Set to the full display height in setupDialog, so the collapsed sheet may be as tall as the
     * screen.
     */
    var peekHeight = 0
    val titleArgKey = "arg_title"
    val listArgKey = "arg_list"
    val positionArgKey = "arg_position"
    /**
     * Aliases of the argument keys; each pair holds the same string.
     */
    val titleKey = titleArgKey
    val itemsKey = listArgKey
    val selectedPositionKey = positionArgKey
    var title: String? = null
    var items: ArrayList<String>? = null
    /**
     * Stays 0 until onCreate reads it. Bundle.getInt also returns 0 when the key is absent.
     */
    var selectedPosition: Int = 0
    var listener: PickerState? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast only checks the host type and throws ClassCastException when the activity is
        // not a BaseActivity.
        context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when no arguments bundle was set.
        title = requireArguments().getString(titleArgKey)
        items = requireArguments().getStringArrayList(listArgKey)
        selectedPosition = requireArguments().getInt(positionArgKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getTheme(): Int = R.style.Dialog_Scroll

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            BottomSheetDialog(requireContext(), theme)

    /**
     * setupDialog runs after onCreate, so title, items and selectedPosition are already filled in
     * here.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.component_bottom_sheet, null)
        dialog.setContentView(contentView)
        peekHeight = requireActivity().resources.displayMetrics.heightPixels
        (((contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>).setPeekHeight(peekHeight)
        this.contentView = contentView

        contentView.findViewById<TextView>(R.id.title).text = title
        val recycler = contentView.findViewById<RecyclerView>(R.id.recycler)
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // items!! throws if the list argument was missing. The adapter gets the starting selection
        // together with the list.
        val adapter = MixedListAdapter(selectedPosition, items!! as ArrayList<Any?>)
        recycler.adapter = adapter
        // The adapter reports row events through a ListPickerCallback bound to this sheet.
        adapter.activity = ListPickerCallback(this, 0)
        recycler.addItemDecoration(
                EdgeSpacingDecoration(
                        spacing = resources.getDimension(R.dimen.dimen_margin_medium_secondary).toInt(),
                        orientation = RecyclerView.VERTICAL
                )
        )
        // Posting defers the scroll until the list has been laid out, so the preselected row can
        // be brought into view.
        recycler.post {
            recycler.scrollToPosition(selectedPosition)
        }

        contentView?.apply {
            // Kind 0 on the cross only dismisses; kind 1 on button0 applies the selection and then
            // dismisses.
            findViewById<View?>(R.id.cross)?.setOnClickListener(
                    PreferenceClickListener(
                            owner = this@ListPickerSheet,
                            kind = 0,
                    )
            )
            findViewById<Button?>(R.id.button0)?.setOnClickListener(
                    PreferenceClickListener(
                            owner = this@ListPickerSheet,
                            kind = 1,
                    )
            )
        }

    }
}
