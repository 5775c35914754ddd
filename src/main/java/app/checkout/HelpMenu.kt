package app.checkout

import app.base.BaseActivity

/**
 * The help button's call (BaseActivity.openMenuDelayed(activity, isLoggedIn)): the host opens the
 * Intercom messenger after its short delay (BaseActivity.intializeIntercom).
 */
fun BaseActivity.Companion.openMenuDelayed(activity: BaseActivity, isLoggedIn: Boolean) = activity.intializeIntercom(isLoggedIn)
