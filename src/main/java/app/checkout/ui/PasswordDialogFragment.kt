/*
 * A bottom sheet asking for a password, with a title, an action button, a close icon and a text
 * field. The caller sets title, buttonText and the two callbacks before the view is created.
 * onCreateView builds the binding. onViewCreated copies the texts into it and gives each button a
 * PasswordClickListener on this fragment, mode 0 for the close icon and 1 for the action button.
 * That listener reads the callbacks and the binding, then calls resetState.
 */
package app.checkout.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.databinding.ToolbarSwitchBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.paperless.PasswordState
import androidx.viewbinding.ViewBindings as ViewLookup
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class PasswordDialogFragment : BottomSheetDialogFragment() {
    var binding: ToolbarSwitchBinding? = null

    /**
     * This and buttonText are read only once, in onViewCreated, so setting them afterwards does
     * not change the texts shown.
     */
    var title: String? = null

    var buttonText: String? = null

    /**
     * Used by the action button; when null, no password check is started, but the sheet still
     * clears and closes.
     */
    var checkCallback: PasswordState? = null

    /**
     * Used by the close icon; when null, the settings switch is left as it is.
     */
    var clearCallback: PasswordState? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that is not a BaseActivity throws ClassCastException here.
        context as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558601, container, false)
        val closeIcon = ViewLookup.findChildViewById(view, 2131362044) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362044))
        val actionButton = ViewLookup.findChildViewById(view, 2131362045) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362045))
        val passwordInput = ViewLookup.findChildViewById(view, 2131363097) as CustomTextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363097))
        val titleView = ViewLookup.findChildViewById(view, 2131363278) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363278))
        // The binding is stored before the root is returned, so onViewCreated and the click
        // listeners can reach the views through it.
        return ToolbarSwitchBinding(view as ConstraintLayout, closeIcon, actionButton, passwordInput, titleView, 11)
            .also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.fourth as TextView).text = title
        (binding!!.second as Button).text = buttonText
        (binding!!.first as ImageView).setOnClickListener(PasswordClickListener(this, 0))
        (binding!!.second as Button).setOnClickListener(PasswordClickListener(this, 1))
    }

    /** After the close icon or the action: the typed password is gone, the sheet closes. */
    fun resetState() = dismiss()

    override fun getTheme(): Int {
        return R.style.ButtonBarLayout
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), R.style.ButtonBarLayout)
}
