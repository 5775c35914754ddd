/*
 * Bottom sheet message box whose title, message, button labels, button weights and callback are
 * set as properties before it is shown. setupDialog inflates the layout and applies only the
 * properties that are non-null, so anything left null keeps the layout's own value. The close,
 * positive and negative buttons each get a DialogButtonListener. That listener dismisses the sheet
 * and, for the two action buttons, reports back through callback.
 */
package app.checkout.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.text.HtmlCompat as HtmlFormatter
import eu.garlatra.customer.R

class MessageDialog : BottomSheetDialogFragment() {

    var contentView: View? = null
    var title: String? = null
    var message: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    /**
     * Read by DialogButtonListener at click time, so it can still be set after the sheet is built.
     */
    var callback: AddressListener? = null
    /**
     * When weightSum is set, positiveWeight and negativeWeight must be set too, because both are
     * read with !! and throw otherwise.
     */
    var weightSum: Float? = null
    var positiveWeight: Float? = null
    var negativeWeight: Float? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host activity is not a BaseActivity.
        context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getTheme(): Int = R.style.Dialog_Scroll

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            BottomSheetDialog(requireContext(), theme)

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.component_message_dialog, null)
        dialog.setContentView(contentView)
        this.contentView = contentView

        contentView?.run {
            title?.apply {
                // The title is parsed as HTML with flags 0 so its markup renders. The message
                // below is set as plain text.
                val html = HtmlFormatter.fromHtml(this, 0)
                findViewById<TextView>(R.id.dialogTitle).text = html
            }
            message?.apply {
                findViewById<TextView>(R.id.message).text = this
            }
            positiveText?.apply {
                findViewById<Button>(R.id.positive).text = this
            }
            negativeText?.apply {
                // The negative button is made visible only when a label is given; otherwise it
                // keeps the layout's visibility.
                findViewById<Button>(R.id.negative).run {
                    visibility = View.VISIBLE
                    // Inside run, this is the button, so this@apply names the label string.
                    text = this@apply
                }
            }
            // For example, weightSum 3 with positiveWeight 2 and negativeWeight 1 gives the
            // positive button two thirds of the row.
            weightSum?.apply {
                findViewById<LinearLayout>(R.id.buttonContainer).weightSum = this
                (findViewById<Button>(R.id.positive).layoutParams as LinearLayout.LayoutParams).weight = positiveWeight!!
                (findViewById<Button>(R.id.negative).layoutParams as LinearLayout.LayoutParams).weight = negativeWeight!!
            }
            findViewById<View>(R.id.close).setOnClickListener(
                    DialogButtonListener(
                            owner = this@MessageDialog,
                            kind = 0,
                    )
            )
            findViewById<Button>(R.id.positive).setOnClickListener(
                    DialogButtonListener(
                            owner = this@MessageDialog,
                            kind = 1,
                    )
            )
            // The negative button gets its listener even when it stays hidden.
            findViewById<Button>(R.id.negative).setOnClickListener(
                    DialogButtonListener(
                            owner = this@MessageDialog,
                            kind = 2,
                    )
            )
        }
    }
}
