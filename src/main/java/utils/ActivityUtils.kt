package utils

import android.app.Activity
import android.view.WindowManager

/** Screen setup of the form pages. */
object ActivityUtils {
    /** The page resizes above the keyboard, so the form's button stays in reach while typing. */
    fun prepareActivity(activity: Activity?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
