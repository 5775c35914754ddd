/*
 * Shows content as text above one button, built in code with 16 dp padding. The fields have to be
 * set before the view is created, because onCreateView reads them only then. Tapping the button
 * runs buttonClickListener with that button, and cancelling the sheet runs
 * secondButtonClickListener with the sheet's root view.
 */
package bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A message sheet (PreferencesActivity builds it from a bottomsheet.BottomSheetBuilder): the
 * content text and a button with firstButtonText; the button tells buttonClickListener, dismissing
 * the sheet tells secondButtonClickListener (View.OnClickListener both).
 */
class MessageBottomSheet : BottomSheetDialogFragment() {
    var content: Any? = null
    var firstButtonText: String? = null
    var buttonClickListener: Any? = null
    var secondButtonClickListener: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = content?.toString() })
            addView(Button(context).apply {
                text = firstButtonText
                // A null listener leaves the button without an action, and a value that is not a
                // View.OnClickListener throws ClassCastException here. The button itself does not
                // dismiss the sheet.
                setOnClickListener(buttonClickListener as View.OnClickListener?)
            })
        }
    }

    /**
     * Only cancellation, such as back or a tap outside, runs this. A dismiss() call from code does
     * not, so it does not tell secondButtonClickListener.
     */
    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        (secondButtonClickListener as View.OnClickListener?)?.onClick(view)
    }
}
