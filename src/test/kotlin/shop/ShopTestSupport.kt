package shop

import testsupport.waitFor
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import app.databinding.ConditionalLayoutBinding
import app.fragment.CartFragment
import app.ui.adapters.ProductViewHolder4
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import app.coroutines.BottomSheetBuilder
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.StripeSettingsSaver
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import prefs.PreferencesHolder
import testsupport.TestApp

/** The signed-in app and an intent for [screen] in Fresh Market Capel Street (store 1, branch 11, Dublin). */
fun freshMarketIntent(screen: Class<*>): Intent {
    val app = (RuntimeEnvironment.getApplication() as TestApp)
    TestApp.signIn(app)
    return Intent(app, screen).putExtra("tag_branch_id", 11).putExtra("tag_store_id", 1)
        .putExtra("tag_store_name", "Fresh Market").putExtra("tag_city_name", "Dublin").putExtra("tag_city_id", 1)
}

/**
 * Fetches the Stripe publishable key from the backend stand-in as the splash screen does for a signed-in user
 * before any card screen opens: the checkout sets Stripe up with the stored key.
 */
fun loadStripeKey(): String {
    BottomSheetBuilder(StripeSettingsSaver(ResponseHandler(), BaseClient())).loadStripeSettings { }
    return waitFor("the Stripe key") {
        PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", null)?.takeIf { it.isNotEmpty() }
    }
}

/** The signed-in app started from the launcher: the splash screen, then the main screen it starts (on the user's stores). */
fun startMainScreen(): MainActivity {
    val app = (RuntimeEnvironment.getApplication() as TestApp)
    ShadowChoreographer.setPaused(true) // the kept splash screen
    TestApp.signIn(app)
    app.backgroundRequestSent = true // the splash's foreground request (an order to rate) is not what these tests follow
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    return Robolectric.buildActivity(MainActivity::class.java, waitFor("the main screen") { shadowOf(app).nextStartedActivity }).setup().get()
}

/** The search screen as the first store page's search bar opens it (Anna's first store, Fresh Market Capel Street), with [query] typed and searched. */
fun searchFromTheStorePage(query: String): SearchActivity {
    val main = startMainScreen()
    val page = waitFor("the first store page") { main.supportFragmentManager.findFragmentById(R.id.flContent) as? CartFragment }
    ((page.binding!!.second as ConditionalLayoutBinding).view as View).performClick()
    val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
    val field = (search.binding!!.toolbarView as ActionToolbar).searchEditText!!
    field.setText(query)
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    return search
}

/** The product rows the search results grid shows. */
fun SearchActivity.shownResults(): List<ProductViewHolder4> {
    val grid = binding!!.searchResultsRv
    return (0 until grid.childCount).mapNotNull { grid.getChildViewHolder(grid.getChildAt(it)) as? ProductViewHolder4 }
}

/** The product page of the result named [name], as a tap on its row opens it, once it shows the product. */
fun SearchActivity.openResult(name: String): ProductDetailsActivity {
    waitFor("$name among the results") { shownResults().firstOrNull { it.nameLabel.text.toString() == name } }.cardView.performClick()
    val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(this).nextStartedActivityForResult.intent).setup().get()
    waitFor("the product page of $name") { page.binding!!.productName.text.takeIf { it.toString() == name } }
    return page
}
