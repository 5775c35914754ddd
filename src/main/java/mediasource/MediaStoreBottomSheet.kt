/*
 * Shows a titled list of strings with one entry preselected, used from sign-up to pick a media
 * source. The title, list and starting position arrive as fragment arguments and are read in
 * onCreate. setupDialog runs after that: it inflates the layout, builds the list and wires the
 * close and confirm buttons to MediaSourceClickListener. That listener reads selectedPosition and
 * signUpHelper back from the sheet.
 */
package mediasource

import app.ui.adapters.MixedListAdapter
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.o_2
import app.spacing.EdgeSpacingDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.checkout.ui.ListPickerCallback as SheetItemListener
import signup.SignUpHelper

class MediaStoreBottomSheet : BottomSheetDialogFragment() {

    var rootView: View? = null
    var screenHeight = 0
    var title: String? = null
    var items: ArrayList<String>? = null
    /**
     * Starts from the argument and is the position MediaSourceClickListener applies on confirm.
     */
    var selectedPosition = 0
    /**
     * Never set by this class; while it stays null, confirming only dismisses the sheet.
     */
    var signUpHelper: SignUpHelper? = null
    val titleKey: String = "arg_title"
    val listKey: String = "arg_list"
    val positionKey: String = "arg_position"
    /** The keys under the names the sign-up form uses. */
    val itemsKey: String get() = listKey
    val selectedIndexKey: String get() = positionKey

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host activity is not a BaseActivity.
        context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(titleKey)
            items = it.getStringArrayList(listKey)
            // getInt yields 0 when the key is absent, so the first entry is preselected.
            selectedPosition = it.getInt(positionKey)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getTheme(): Int {
        return 2132017165
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the same style resource that getTheme returns.
        return BottomSheetDialog(requireContext(), 2132017165)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val view = View.inflate(context, 2131558603, null)
        dialog.setContentView(view)

        screenHeight = requireActivity().getResources().getDisplayMetrics().heightPixels
        val parent = view.getParent() as View
        val layoutParams = parent.getLayoutParams()
        // A peek height equal to the screen height lets the sheet open as tall as it can, not
        // partly collapsed.
        val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior
        (behavior as BottomSheetBehavior<*>?)!!.peekHeight = screenHeight
        rootView = view

        val viewById = view.findViewById<TextView>(2131363279)
        val viewById2 = rootView!!.findViewById<RecyclerView>(2131364086)
        viewById.setText(title)
        viewById2.setHasFixedSize(true)
        viewById2.setLayoutManager(LinearLayoutManager(requireContext()))
        // items must have been supplied under listKey; without it the !! throws.
        val mixedListAdapter = MixedListAdapter(selectedPosition, items!! as ArrayList<Any?>)
        viewById2.setAdapter(mixedListAdapter)

        mixedListAdapter.onItemClick = SheetItemListener(this, 1)
        val dimension = getResources().getDimension(2131166151).toInt()
        viewById2.addItemDecoration(EdgeSpacingDecoration(dimension, 1))
        // Queued on the RecyclerView's message queue, so it runs after setupDialog has returned.
        viewById2.post(o_2(15, this, viewById2))

        // The close button gets mode 0, which only dismisses; the confirm button gets mode 1,
        // which applies the selection.
        rootView!!.findViewById<View>(2131362047).setOnClickListener(MediaSourceClickListener(this, 0))
        rootView!!.findViewById<Button>(2131362046).setOnClickListener(MediaSourceClickListener(this, 1))
    }
}
