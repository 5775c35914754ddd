/*
 * Turns taps on the account screen into actions for the fragment passed as entity, and the action
 * number fixed at construction chooses the behavior. With action 0, the tapped view's id selects
 * an account screen, and the details, addresses and payment entries first call
 * MyAccountFragment.openStoreLink. Any other action shows loading and asks the fragment's view
 * model to refresh with tokens read from shared preferences.
 */
package account.ui

import android.content.Intent
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.accountAbout.AccountAboutActivity
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import prefs.PreferencesHolder

class AccountMenuClickListener(
    private val entity: MyAccountFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * When action is 0 the view must be non-null, because its id is read with a non-null
     * assertion. Ids other than the five listed match no branch and do nothing.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Account menu entries
            0 -> {
                val initialValue = MyAccountFragment.INITIAL_VALUE
                when (v!!.id) {
                    R.id.tvDetails -> {
                        MyAccountFragment.openStoreLink("account details")
                        val intent =
                            Intent(entity.requireBaseActivity(), AccountDetailsActivity::class.java)
                        // This entry launches through the fragment's result launcher, so the
                        // details screen can return a result to the fragment. If the launcher is
                        // null, the tap opens nothing.
                        entity.resultLauncher?.launch(intent)
                    }
                    R.id.tvAddresses -> {
                        MyAccountFragment.openStoreLink("addresses")
                        val intent =
                            Intent(entity.requireBaseActivity(), AccountAddressesActivity::class.java)
                        // The addresses screen starts directly from the base activity, so no
                        // result comes back to the fragment.
                        entity.requireBaseActivity().startActivity(intent)
                    }
                    R.id.tvPayments -> {
                        MyAccountFragment.openStoreLink("payment methods")
                        entity.openActivity(AccountPaymentActivity::class.java)
                    }
                    R.id.tvAbout -> entity.openActivity(AccountAboutActivity::class.java)
                    R.id.tvPreferences -> entity.openActivity(PreferencesActivity::class.java)
                }
            }
            // Refresh using the stored refresh and device tokens
            else -> {
                val initialValue = MyAccountFragment.INITIAL_VALUE
                // The loading indicator is shown before the refresh request is made.
                entity.requireBaseActivity().showLoading()
                // If PreferencesHolder.prefs is null or a key is missing, that token argument is
                // passed as null and no error is raised.
                entity.viewModel.refresh(
                    PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null),
                    PreferencesHolder.prefs?.getString("device_token", null)
                )
            }
        }
    }
}
