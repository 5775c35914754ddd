/*
 * Click listener that runs the given action on every click; every value of kind leads to the same
 * call.
 */
package app.checkout.ui

import android.view.View

class InvokeClickListener(private val action: () -> Unit,
                          private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> action()
            else -> action()
        }
    }
}
