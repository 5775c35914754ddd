package app.prinelin

import app.base.BaseActivity
import fragments.BaseFragment

/**
 * fragments.BaseFragment.getBaseActivity() as this package's screens call it: seen through the Java
 * base BaseHiltFragment, Kotlin takes that method for the getter of BaseFragment's baseActivity
 * property and hides it as a function, so the call resolves here (the same attached BaseActivity).
 */
internal fun BaseFragment.getBaseActivity(): BaseActivity = baseActivity
