/*
 * Routes clicks from the main screen's controls to the owning MainActivity, choosing the behaviour
 * from the integer fixed at construction rather than from the clicked view. Most codes map to one
 * activity call: going back, opening the cart, searching inside an open cart, showing a version
 * dialog or opening account addresses. Code 5 is the drawer menu, where the view's id picks the
 * destination, some entries send analytics first, and the drawer is closed afterwards. Any other
 * code logs a home click and opens the home screen. The listener keeps no state of its own; it
 * reads and writes the activity's current tab, binding and sign-in dialogs.
 */
package app.home

import account.ui.MyAccountFragment
import app.analytics2.AnalyticsTracker
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.base.BaseActivity
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.main.MainActivity
import config.AppFlavor
import app.fragment.CartFragment
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

// Click handler for the main screen; action selects which control was clicked.
class MainMenuClickListener(val activity: MainActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> activity.onBackPressedDispatcher.onBackPressed()
            // The cart opens only if the activity allows it; otherwise the click does nothing.
            0 -> if (activity.canOpenCart()) {
                activity.openCart()
            }
            4 -> {
                val fragment = activity.lastOpenedFragment
                // Search works only when the cart is the last opened fragment; on any other screen
                // the click is ignored.
                if (fragment is CartFragment) {
                    fragment.openSearch()
                }
            }
            3 -> {
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.app_version_dialog)
                // The dialog is stretched to fill the whole screen instead of wrapping its
                // content.
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val version: String
                // If the package lookup throws NameNotFoundException, the dialog shows a localized
                // failure message in place of the version.
                version = try {
                    val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    pInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    activity.getString(R.string.failed_to_get_version)
                }
                (dialog.findViewById<View>(R.id.txtAppVersion) as TextView).text =
                    String.format(Locale.US, activity.getString(R.string.app_version), version)
                dialog.findViewById<View>(R.id.btnOk).setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
            2 -> {
                activity.openAccountAddresses()
            }
            5 -> {
                when (view.id) {
                    R.id.menu_telmenia -> {
                        val event = JSONObject()
                        try {
                            event.put("Action", "telmeNia home")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        AnalyticsTracker.sendEvent(event, "Shopco section (clicks)")
                        activity.openHome()
                    }
                    R.id.menu_my_account -> {
                        // Only one flavor sends the detailed my-account view event; every other
                        // flavor logs a plain menu click.
                        if (AppFlavor.getFlavor() == "Quanomex") {
                            AnalyticsTracker.trackMyAccountView("shopco section", "logged in user")
                        } else {
                            AnalyticsTracker.trackMenuItemClick("My Account")
                        }
                        val tabIndex = 2
                        // The fragment and title are replaced only when another tab is showing, so
                        // tapping My Account again does not rebuild it.
                        if (activity.currentTab != tabIndex) {
                            activity.setDrawerSelection(tabIndex)
                            activity.showFragment(R.id.flContent, MyAccountFragment())
                            activity.binding?.toolbar?.setTitleText(activity.getString(R.string.tab_my_account))
                        }
                        // The tab index is stored in both cases, so later taps see tab 2 as
                        // current.
                        activity.currentTab = tabIndex
                    }
                    R.id.menu_membership -> {
                        activity.showMembership()
                    }
                    R.id.menu_orders -> {
                        activity.showMyOrders()
                    }
                    R.id.menu_refer_friend -> {
                        activity.showReferFriend()
                    }
                    R.id.menu_free_delivery -> {
                        activity.showFreeDelivery()
                    }
                    R.id.menu_ask_a_question -> {
                        AnalyticsTracker.trackMenuItemClick("Ask a question")
                        BaseActivity.openMenuDelayed(activity, true)
                    }
                    R.id.menu_questions -> {
                        AnalyticsTracker.trackMenuItemClick("Help")
                        BaseActivity.openMenuDelayed(activity, false)
                    }
                    R.id.menu_log_out -> {
                        activity.binding?.drawerLayout?.closeDrawers()
                        // Both sign-in entries close the drawer before showing their sheet under
                        // the same fragment tag.
                        activity.guestDialog?.show(activity.supportFragmentManager, "BottomSignInFragment")
                    }
                    R.id.menu_user -> {
                        activity.binding?.drawerLayout?.closeDrawers()
                        activity.guestPopup?.show(activity.supportFragmentManager, "BottomSignInFragment")
                    }
                }
                // This runs after every menu click, including ids not matched above, so the drawer
                // always closes and the status bar is reset.
                activity.binding?.drawerLayout?.closeDrawers()
                activity.setLightStatusBar()
            }
            else -> {
                // Reached for any code outside 0 to 5, for example 6 or -1, which is treated as a
                // click on home.
                val event = JSONObject()
                try {
                    event.put("Action", "home")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AnalyticsTracker.sendEvent(event, "Shopco section (clicks)")
                activity.openHome()
            }
        }
    }
}
