package eu.garlatra.customer.views.activities.authorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.adapters.ClickHandler
import app.signin.OptionsFragment
import app.signin.SignInSheetFragment
import authorization.DeliveryViewModel
import authorization.PagerPreDrawListener
import authorization.ProductItemListener
import base.BaseViewActivity
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.WhereDeliver

/**
 * The signed-out landing: the country or brand image pager, sign up, sign in, continue as a guest
 * and where the shop delivers.
 */
class AuthorizationActivity : BaseViewActivity(5) {

    val viewModel: DeliveryViewModel by viewModels()

    /** The sign-up options sheet; its "already have an account" button opens the sign-in sheet. */
    var guestPopup: OptionsFragment? = null
    var bottomSignInFragment: DialogFragment? = null

    /** The delivery areas, once loaded; the delivery sheet opens only then. */
    var deliveryInfo: WhereDeliver? = null
    var deliverySheet: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authorization)

        // The pager is filled once it has been measured, because its pages are sized from its
        // height.
        val pager = findViewById<ViewPager>(R.id.authorization_pager)
        val countryCode = getString(R.string.country_code).lowercase()
        pager.viewTreeObserver.addOnPreDrawListener(PagerPreDrawListener(pager, this, countryCode))

        val origin = ProductItemListener(this, 0)
        guestPopup = OptionsFragment().apply { this.origin = origin }
        bottomSignInFragment = SignInSheetFragment()

        val clickHandler = ClickHandler(this, 15)
        findViewById<android.view.View>(R.id.click_handler_view_click_handler_4).setOnClickListener(clickHandler)
        findViewById<android.view.View>(R.id.click_handler_view_click_handler_3).setOnClickListener(clickHandler)
        findViewById<android.view.View>(R.id.click_handler_view_click_handler_1).setOnClickListener(clickHandler)
        findViewById<android.view.View>(R.id.click_handler_view_click_handler_2).setOnClickListener(clickHandler)

        // After a logout with a stored biometric password the sign-in sheet opens at once.
        if (savedInstanceState == null && intent.getBooleanExtra("tag_should_go_to_login_page", false)) {
            bottomSignInFragment?.show(supportFragmentManager, "BottomSignInFragment")
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, AuthorizationActivity::class.java)
    }
}
