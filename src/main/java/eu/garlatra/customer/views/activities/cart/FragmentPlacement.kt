package eu.garlatra.customer.views.activities.cart

import app.base.BaseActivity
import fragments.BaseFragment

/**
 * replaceFragment in the form the cart screen calls it (container id, fragment): the fragment is
 * added to that container and pushed on the back stack, as BaseActivity.replaceFragment does for
 * its fixed container.
 */
fun BaseActivity.replaceFragment(containerViewId: Int, pFragment: BaseFragment) {
    mFragmentManager = supportFragmentManager
    mLastOpenedFragment = pFragment
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.add(containerViewId, pFragment, null)
    fragmentTransaction.addToBackStack(null)
    fragmentTransaction.commitAllowingStateLoss()
}
