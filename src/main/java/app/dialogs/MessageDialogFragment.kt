/*
 * Shows a full-screen bottom sheet with a message and a done button, and keeps
 * QuanomexMainActivity's nfcScanEnabled flag on only while the sheet exists. newInstance copies
 * the builder's title into message and its dismiss listener into hint before the sheet is shown.
 * setupDialog then inflates the layout, fills in the message and turns the flag on. onDestroy
 * turns it off again and, if a hint was given, also clears PrineLinFragment.nfcAdapterEnabled.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.home.ClickDispatcher
import app.wallet.PrineLinFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import bottomsheet.BottomSheetBuilder

class MessageDialogFragment : BottomSheetDialogFragment() {
    var mainActivity: QuanomexMainActivity? = null
    var hint: (() -> Unit)? = null
    var dialogView: View? = null
    var message: String? = null

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if this dialog is attached to any activity other than
        // QuanomexMainActivity.
        mainActivity = context as QuanomexMainActivity
    }

    override fun onDestroy() {
        mainActivity?.nfcScanEnabled = false
        if (hint != null) {
            PrineLinFragment.nfcAdapterEnabled = false
        }
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With cancelling off, back presses and outside taps do not close the sheet, so it closes
        // only from code such as hide.
        isCancelable = false

        return BottomSheetDialog(requireContext(), theme)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        dialogView = View.inflate(context, R.layout.fragment_nfc_scan, null)

        dialog.setContentView(dialogView!!)
        mainActivity?.nfcScanEnabled = true

        // A null message leaves tv_message with the text the layout itself gives it.
        message?.let {
            dialogView?.findViewById<TextView>(R.id.tv_message)?.text = it
        }

        // The done button's clicks go to ClickDispatcher with this fragment and code 17.
        dialogView?.findViewById<View>(R.id.btn_done)?.setOnClickListener(ClickDispatcher(this, 17))
    }

    /** Closes the prompt (the main screen hides it when a sticker is read). */
    fun hide() {
        // Skipped when the fragment is no longer added; the state-loss variant still dismisses
        // after the activity has saved its state.
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        const val INITIAL_VALUE = 0

        /** The sheet showing the builder's title as its message; its dismiss listener is the hint. */
        @JvmStatic
        fun newInstance(builder: BottomSheetBuilder): MessageDialogFragment = MessageDialogFragment().apply {
            message = builder.sheetTitle
            hint = builder.dismissListener
        }
    }
}
