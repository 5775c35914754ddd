package views

import android.view.View

/** Makes the view visible (nothing happens for a missing view). */
fun View?.show() {
    this?.visibility = View.VISIBLE
}
