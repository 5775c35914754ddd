/*
 * Builds the more tab's menu inside QuanomexMainActivity and wires each row either to a screen
 * started by intent or to the activity's sign-in, sign-out and gift card flows. Whether the user
 * is signed in is read once when the view is created. The account, club card and session handlers
 * and the session label all keep that snapshot until the view is built again.
 */
package app.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.observers.ViewUtils
import app.storage.UserStorage
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexFAQ.QuanomexFAQActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMyAccount.QuanomexMyAccountActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import fragments.BaseFragment

/**
 * The "more" tab of QuanomexMainActivity: the account, the club card (its rewards, or its
 * registration while the user has none), the store finder, the leaflets, gift cards, the FAQs, and
 * signing in or out. The account and club card entries need a signed-in user.
 */
class AccountFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment must be hosted by QuanomexMainActivity: the cast throws otherwise, and the
        // handlers below call its openSignIn, openGiftCard and logout.
        val activity = requireActivity() as QuanomexMainActivity
        // Read once here. The lambdas below capture this value instead of asking UserStorage again
        // when clicked.
        val loggedIn = UserStorage.isLoggedIn
        val account = view.findViewById<View>(R.id.more_my_account)
        val clubCard = view.findViewById<View>(R.id.more_club_card)
        val stores = view.findViewById<View>(R.id.more_store_locator)
        val leaflets = view.findViewById<View>(R.id.more_leaflets)
        val giftCards = view.findViewById<View>(R.id.more_gift_cards)
        val faq = view.findViewById<View>(R.id.more_faq)
        val session = view.findViewById<TextView>(R.id.more_session)
        account.setOnClickListener {
            if (loggedIn) startActivity(Intent(activity, QuanomexMyAccountActivity::class.java)) else activity.openSignIn(false)
        }
        clubCard.setOnClickListener {
            // Order matters: the signed-out check comes first, so the club card state is read only
            // at click time and only for a signed-in user. A card holder goes to rewards and
            // anyone else goes to registration.
            when {
                !loggedIn -> activity.openSignIn(false)
                UserStorage.hasClubCard() -> startActivity(Intent(activity, TelmeNiaRewardsActivity::class.java))
                else -> startActivity(Intent(activity, QuanomexTelmeNiaRegistrationActivity::class.java))
            }
        }
        stores.setOnClickListener { startActivity(Intent(activity, StoreLocatorActivity::class.java)) }
        leaflets.setOnClickListener { startActivity(Intent(activity, StoreLeafletsActivity::class.java)) }
        // Gift cards go through the activity rather than a direct intent, passing the "buy" and
        // "more" strings.
        giftCards.setOnClickListener { activity.openGiftCard("buy", "more", null, false) }
        faq.setOnClickListener { startActivity(Intent(activity, QuanomexFAQActivity::class.java)) }
        session.text = getString(if (loggedIn) R.string.more_sign_out else R.string.more_sign_in)
        session.setOnClickListener { if (loggedIn) activity.logout(false) else activity.openSignIn(false) }
        // Every row, including the session label, gets the same click effect.
        ViewUtils.addClickEffect(account, clubCard, stores, leaflets, giftCards, faq, session)
    }
}
