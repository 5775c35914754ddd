/*
 * Handles clicks on the note screen by action code: 0 hides the keyboard and goes back, and any
 * other value saves the notes.
 */
package app.elletia

import app.ui.TextHelpers
import android.view.View
import eu.garlatra.customer.views.activities.noteForShopper.ElleTiaActivity

class ElleTiaClickListener(
    private val activity: ElleTiaActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // action 0 closes the screen
            0 -> {
                TextHelpers.hideKeyboard(activity, activity.window.decorView)
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // flag is set before saveNotes runs, so that call already sees it set.
                activity.flag = true
                activity.saveNotes("")
            }
        }
    }
}
