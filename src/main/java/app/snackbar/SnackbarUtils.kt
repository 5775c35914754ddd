package app.snackbar

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

/** Snackbars with the app's own message layout (BaseActivity's error message). */
object SnackbarUtils {

    /** The message layout, inflated for a snackbar over [parent]. */
    fun inflate(parent: View, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent as? ViewGroup, false)

    /** A long snackbar over [parent] that shows [content] in place of its text; [top] puts it at the top. */
    fun make(parent: View, content: View, top: Boolean): Snackbar {
        val snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val layout = snackbar.view as ViewGroup
        layout.setBackgroundColor(Color.TRANSPARENT)
        layout.findViewById<TextView>(R.id.snackbar_text)?.visibility = View.GONE
        layout.addView(content, 0)
        if (top) {
            (layout.layoutParams as? FrameLayout.LayoutParams)?.let {
                it.gravity = Gravity.TOP
                layout.layoutParams = it
            }
        }
        return snackbar
    }
}
