package app.payment.card

import android.view.View

/** Moves the focus into the card field, when there is one (the card sheet after a scan). */
fun View?.focusField() {
    this?.requestFocus()
}
