package talbeno

import androidx.activity.OnBackPressedCallback
import app.base.BaseActivity

/**
 * Back on the screens that register this (kind 0 the rating screen, 1 search, 2 special request,
 * 3 store, 4 tip, 5 verification, 6 zoomed image): the screen closes.
 */
class BackPressCallback(val activity: BaseActivity, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finish()
    }
}
