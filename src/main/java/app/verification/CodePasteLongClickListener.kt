/*
 * On a long press, copies the first clipboard item's text into the code input.
 */
package app.verification

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.databinding.CarouselBinding
import eu.garlatra.customer.views.customviews.CodeInput

internal class CodePasteLongClickListener(
    private val fragment: VerificationFragment,
    private val binding: CarouselBinding
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val clipboard =
            fragment.baseActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // An empty clipboard yields null and leaves the input unchanged.
        val item = clipboard.primaryClip?.getItemAt(0)
        if (item != null) {
            (binding.primaryView as CodeInput).text = "${item.text}"
        }
        // Returning false leaves the long press unconsumed, so other handling still runs.
        return false
    }

}
