/*
 * A no-argument function object whose integer kind picks one of three bodies, with target cast to
 * the activity that body needs. Kind 28 builds and returns a store adapter for a
 * QuanomexStoreDetailsActivity. Kind 27 refreshes a QuanomexMainActivity and hands callbacks to
 * its fragments. Any other kind opens a bottom sheet on a PhoneVerificationActivity. A target of
 * the wrong type throws ClassCastException.
 */
package app.dispatch4

import adapters.SeasonalHoursAdapter as StoreAdapter
import bottomsheet.BottomSheetBuilder
import bottomsheet.BottomSheetListFragment
import account.observers.ActionDispatcher
import app.quanomex.ContextCallback
import app.prinelin.AttachedContextLambda
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import kotlin.jvm.internal.Lambda

// Shared lambda for many call sites; [kind] selects which body runs.
class DispatchLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?>
{
    override fun invoke(): Any?
    {
        val t = kind
        if (t == 27) {
            runEffect()
            return Unit
        }
        // Only kind 28 returns a value; every other kind returns Unit.
        if (t == 28) {
            val storeActivity = (target as QuanomexStoreDetailsActivity)
            val storeAdapter = StoreAdapter(storeActivity)
            return storeAdapter
        }

        // Every kind other than 27 and 28 ends up here, so runEffect takes its phone verification
        // branch.
        runEffect()
        return Unit

    }
    fun runEffect()
    {

        val t = kind
        val owner = target
        if (t == 27) {

            val activity: QuanomexMainActivity = owner as QuanomexMainActivity
            activity.refresh()
            val dashboardFragment = activity.dashboardFragment
            // Each fragment may be null, and its step is then skipped without affecting the other.
            if (dashboardFragment != null) {
                val attachedContext = ContextCallback(dashboardFragment,1)
                dashboardFragment.runWithContext(attachedContext)
            }
            val walletFragment = activity.walletFragment
            if (walletFragment != null) {
                val action = AttachedContextLambda(walletFragment,1)
                walletFragment.runWithContext(action)
            }
            return
        }

        // Reached for any kind except 27, so target must be a PhoneVerificationActivity here.
        val v : PhoneVerificationActivity = owner as PhoneVerificationActivity
        val bottomSheetBuilder = BottomSheetBuilder(11, 0)
        val string: String = v.getString(R.string.csa_select_reason)
        bottomSheetBuilder.setTitle(string)
        bottomSheetBuilder.setItems(v.unusedList)
        val action = ActionDispatcher(v,1)
        // Button taps go to an ActionDispatcher bound to this same activity.
        bottomSheetBuilder.buttonClickListener = action
        // The sheet is shown through the activity's support fragment manager under the tag
        // "BottomSheetListFragment".
        BottomSheetListFragment(bottomSheetBuilder).show(
            v.getSupportFragmentManager(), "BottomSheetListFragment"
        )
        return
    }
}
