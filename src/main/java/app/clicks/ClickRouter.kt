/*
 * Routes View clicks for many screens through one listener: the integer kind picks a branch, and
 * the two untyped slots, target and payload, are cast to that branch's types only when a tap
 * arrives. Each branch reads state from an activity, fragment, view holder or adapter. It then
 * starts an activity, returns a result, toggles visibility or zoom, forwards to a listener or
 * sends an analytics event, often several of these in turn. Passing the wrong objects for a kind
 * fails with a ClassCastException on the first tap, not when the router is built. Any kind without
 * its own branch reaches the store-category handler. The private extensions at the end map the
 * names the branches call onto existing members.
 */
package app.clicks

import eu.garlatra.customer.R
import app.ui.adapters.MultiViewAdapter
import app.ui.adapters.CartAdapter
import app.ui.adapters.CategoryAdapter2
import app.ui.adapters.DatePickerHolderAlt
import app.ui.adapters.DatePickerState
import app.ui.adapters.HomeAdapter
import app.ui.adapters.HomeFeedAdapter
import app.ui.adapters.MultiTypeAdapter
import app.ui.adapters.ProductListAdapter
import app.ui.adapters.ProductViewHolder
import app.adapters.VoucherType2
import app.address.AddressSelectListener
import app.analytics2.AnalyticsTracker
import app.adapters.SearchResultHolder
import databinding.ActivityPhoneVerificationBinding
import app.databinding.ToolbarLayoutBinding
import app.databinding.MainActivityBinding
import prefs.PreferencesHolder
import app.search.SearchHolder
import app.ui.TextHelpers
import app.prinelin.VoucherHistoryNavigator
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexHomeHorizontalImages
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.SearchSuggestionItem
import eu.garlatra.customer.domain.models.ShopNow
import eu.garlatra.customer.domain.models.StoreCategory
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.hbb20.CountryCodePicker
import com.otaliastudios.zoom.ZoomImageView
import org.json.JSONException
import org.json.JSONObject

/**
 * Click listener shared by many screens and adapters.
 * [kind] selects the handler; [target] and [payload] carry the state it needs.
 */
class ClickRouter(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Runs one branch per tap and keeps no state of its own between taps; anything remembered
     * across taps, such as the double-tap flag, lives on the target object.
     */
    override fun onClick(v: View) {
        when (kind) {
            8 -> {
                val phoneString = target as String
                val activity = payload as QuanomexStoreDetailsActivity
                // The dial action opens the dialer with the number filled in and leaves placing
                // the call to the user, so no call permission is involved.
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse("tel:$phoneString")
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // With no app able to handle the dial intent, the exception is logged and the
                    // tap does nothing, instead of crashing the screen.
                    e.printStackTrace()
                }
            }
            9 -> {
                val holder = target as MainActivity
                val binding = payload as MainActivityBinding
                // The menu is refreshed before the drawer opens, so the drawer shows the updated
                // items as it slides in.
                holder.updateMenuVisibility()
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }
            11 -> {
                val activity = target as PhoneVerificationActivity
                val binding = payload as ActivityPhoneVerificationBinding
                // When the activity's binding is null, every check below is skipped and the code
                // is sent straight away.
                val vb = activity.binding
                if (vb != null) {
                    // The terms checkbox is read first, but it is only acted on after the phone
                    // number check passes.
                    val tncChecked = (vb.inputTerms as CustomComponentInputView).isCheckBoxChecked()
                    // An invalid number marks both fields as errors and stops. Only a valid number
                    // with unchecked terms reaches the second check, which marks the single input.
                    if (!(vb.countryPicker as CountryCodePicker).isValidFullNumber()) {
                        val etOld = vb.emailInput as CustomTextInputEditText
                        CustomTextInputEditText.markInvalid(etOld)
                        val phoneInput = binding.emailInput as CustomTextInputEditText
                        CustomTextInputEditText.markInvalid(phoneInput)
                        return
                    }
                    if (!tncChecked) {
                        val phoneInput = binding.emailInput as CustomTextInputEditText
                        CustomTextInputEditText.markInvalid(phoneInput)
                        return
                    }
                }
                // The number is taken with its leading plus and country code, for example "+"
                // followed by the calling code and the national digits, and it is stored on the
                // activity before sending.
                activity.phoneNumber = (binding.countryPicker as CountryCodePicker).fullNumberWithPlus
                activity.sendVerificationCode()
            }
            12 -> {
                val activity = target as ProductDetailsActivity
                val dateOfBirth = payload as String
                // Loading is shown before the save request starts, and the chosen date is also
                // kept on the activity alongside the request.
                activity.showLoading()
                activity.viewModel.saveDateOfBirth(dateOfBirth)
                activity.dateOfBirth = dateOfBirth
            }
            13 -> {
                val a = target as SignInActivity
                val binding = payload as ToolbarLayoutBinding
                val email = (binding.countryPicker as CustomTextInputEditText).getInput()?.text.toString().trim()
                val intent = ForgotPasswordActivity.newIntent(a)
                // The trimmed text travels to the forgot-password screen under the tag_user_name
                // extra.
                intent.putExtra("tag_user_name", email)
                a.startActivity(intent)
            }
            14 -> {
                val activity = target as ZoomImageActivity
                val imageView = payload as ZoomImageView
                // A second tap arriving while tappedOnce is still true counts as a double tap. A
                // first tap sets the flag, and a Runnable clears it 300 ms later.
                if (activity.tappedOnce) {
                    activity.tappedOnce = false
                    val zoom = imageView.zoom
                    // A double tap toggles the zoom. At zoom 1.0 it animates to 3.0, and at 2.5
                    // (above 1.1) it animates back with zoomTo(0.0f). The 1.1 threshold leaves
                    // room for small drift above 1.0.
                    if (zoom > 1.1) {
                        imageView.zoomTo(0.0f, true)
                    } else {
                        imageView.zoomTo(3.0f, true)
                    }
                } else {
                    activity.tappedOnce = true
                    val runnable = Runnable {
                        activity.tappedOnce = false
                    }
                    // The Handler is bound to the looper of the thread running onClick, which is
                    // the main thread for click callbacks, so the reset runs on the UI thread.
                    val handler = Handler()
                    handler.postDelayed(runnable, 300L)
                }
            }
            15 -> {
                val aa = target as MultiViewAdapter
                val searchResult = payload as AddressSearch
                // With no listener set, the tap does nothing. Otherwise the chosen address is
                // written into the activity's own intent, returned with result code 1, and the
                // screen closes.
                val listener = aa.extra as AddressSelectListener?
                if (listener != null) {
                    val activity = listener.activity
                    val returnData = activity.intent
                    returnData.putExtra("tag_address_search", searchResult)
                    activity.setResult(1, returnData)
                    activity.finish()
                }
            }
            17 -> {
                val aa = target as HomeAdapter
                val pd = payload as QuanomexHomeHorizontalImages
                val listener = aa.listener
                if (listener != null) {
                    // Only the first promo banner is passed on, so this needs a non-empty
                    // promoBanners list.
                    listener.onPromotionClick(pd.promoBanners[0])
                }
            }
            18 -> {
                val totals = target as QuanomexCardsTotalValues
                val aa = payload as HomeAdapter
                // The voucher type depends on the gift-card balance. A total of 12.5 sends
                // GiftCards, while 0.0 or any negative value sends GiftCardsEmpty.
                if (totals.totalAmountGiftCardEuro > 0.0) {
                    val listener = aa.listener
                    listener?.onVoucherTypeClick(VoucherType2.GiftCards)
                } else {
                    val listener = aa.listener
                    listener?.onVoucherTypeClick(VoucherType2.GiftCardsEmpty)
                }
            }
            19 -> {
                val aa = target as HomeAdapter
                val vouch = payload as Voucher
                val listener0 = aa.listener
                if (listener0 != null) {
                    // In this mapping type 9 falls through to "shop & save", whereas kind 22
                    // labels it "return". Types 3 and 5 map the same way in both kinds.
                    val voucherType = if (vouch.voucherType == 3) "welcome"
                                      else if (vouch.voucherType == 5) "reward" else "shop & save"
                    // The analytics event is sent before the voucher details open, and only when
                    // the adapter has a listener.
                    AnalyticsTracker.trackQuanomexHomePageClick(null, voucherType)
                    val listener = (
                        listener0.fragView.requireActivity() as QuanomexMainActivity
                    )
                    // The hosting activity must be a QuanomexMainActivity, or the cast throws;
                    // requireActivity also throws if the fragment is detached.
                    listener.showVoucherDetails(vouch)
                }
            }
            20 -> {
                val aa = target as MultiTypeAdapter
                val competition = payload as QuanomexCompetition
                TextHelpers.openInBrowser(aa.context as Context, competition.redirectUrl)
            }
            22 -> {
                val aa = target as SearchResultHolder
                val pd = payload as Voucher
                // A null voucher listener makes the tap do nothing, with no analytics event sent.
                val listener = aa.voucherListener as VoucherHistoryNavigator?
                if (listener != null) {
                    val type = pd.voucherType
                    // Worked cases: type 3 gives "welcome", 5 gives "reward", 9 gives "return",
                    // and any other value, such as 1, gives "shop & save".
                    val typeName = when {
                        type == 3 -> "welcome"
                        type == 5 -> "reward"
                        type == 9 -> "return"
                        else -> "shop & save"
                    }
                    AnalyticsTracker.trackPromoVouchersClick(null, typeName)
                    // This depends on the fragment being attached to a QuanomexMainActivity, as in
                    // kind 19.
                    val frag = listener.fragment.requireActivity() as QuanomexMainActivity
                    frag.showVoucherDetails(pd)
                }
            }
            23 -> {
                val aa = target as ProductListAdapter
                val vh = payload as ProductViewHolder
                // This branch only expands a row: it hides the collapsed view and shows the
                // expanded one, and never reverses that. When expandEnabled is false, the tap does
                // nothing.
                if (aa.expandEnabled) {
                    vh.collapsedView.visibility = View.GONE
                    vh.expandedView.visibility = View.VISIBLE
                }
            }
            24 -> {
                val aa = target as DatePickerHolderAlt
                val product = payload as Product
                val listener = aa.listener
                // Forwards the product unchanged, and does nothing when no listener is set.
                listener?.dispatch(product)
            }
            25 -> {
                val aa = target as DatePickerState
                val product = payload as Product
                val cartListener = aa.listener
                if (cartListener != null) {
                    val listener = cartListener.fragment
                    // The tapped product is recorded on the fragment before the details screen is
                    // launched.
                    listener.selectedProduct = product
                    val bundle = Bundle()
                    bundle.putInt("tag_product_id", product.id)
                    bundle.putInt("tag_product_count", product.quantity)
                    // The branch id is stored as a string and parsed to an int. A stored "42"
                    // becomes 42, and a missing key falls back to "0", which becomes 0.
                    val param = PreferencesHolder.prefs?.getString(
                        "selected_user_branch_id_consumer", "0"
                    )
                    bundle.putInt("tag_branch_id", param!!.toInt())
                    bundle.putString("tag_product_instructions", product.instructions)
                    bundle.putString("tag_city_name", listener.amplitudeDetails?.cityName)
                    bundle.putInt("tag_city_id", listener.amplitudeDetails?.cityID!!)
                    bundle.putString("tag_store_name", listener.amplitudeDetails?.storeName)
                    bundle.putInt("tag_store_id", listener.amplitudeDetails?.storeID!!)
                    // Marks the details screen as opened from the basket, using the same extra
                    // name as other entry points.
                    bundle.putString("tag_opened_from", "Basket")
                    val intent = Intent(listener.requireActivity(), ProductDetailsActivity::class.java)
                    intent.putExtras(bundle)
                    // The launch goes through the fragment's result launcher, so a result from the
                    // details screen returns to the fragment. When the launcher is null, nothing
                    // is launched, but the transition below still runs.
                    listener.productDetailsLauncher?.launch(intent, null)
                    // The custom animation has the new screen slide in from the bottom while the
                    // current one holds still.
                    listener.requireActivity().overridePendingTransition(
                        R.anim.enter_from_bottom,
                        R.anim.hold_still,
                    )
                }
            }
            26 -> {
                val aa = target as SearchResultHolder
                val item = payload as SearchSuggestionItem
                // Without a suggestion listener, or when the suggestion has no name, the tap does
                // nothing.
                val holder = aa.suggestionListener as SearchHolder?
                if (holder != null) {
                    val keyword = item.name
                    if (keyword != null) {
                        holder.activity.updateSearchText(keyword)
                        // Every named suggestion fills the search text. Item type 3 stops there,
                        // and every other type also runs the search at once.
                        if (item.itemType != 3) {
                            holder.activity.performSearch(keyword)
                        }
                    }
                }
            }
            27 -> {
                val aa = target as HomeFeedAdapter
                val sn = payload as ShopNow
                // The link opens first, and the click is then tracked with the feed name and the
                // item's tag.
                TextHelpers.openInBrowser(aa.activity, sn.link)
                AnalyticsTracker.trackSupermarketFeedClick(null, aa.feedName, sn.tag)
            }
            28 -> {
                val pd = target as QuanomexPromotion
                val aa = payload as HomeFeedAdapter
                // A link takes priority over an anchor; only the "GARLATRA" anchor is handled, so
                // other anchors do nothing on tap.
                if (pd.link != null) {
                    TextHelpers.openInBrowser(aa.activity, pd.link!!)
                    AnalyticsTracker.trackSupermarketFeedClick(
                        "quanomex mi9", aa.feedName, null
                    )
                } else if (pd.anchor != null) {
                    val anchor = pd.anchor
                    if (anchor == "GARLATRA") {
                        AnalyticsTracker.trackSupermarketFeedClick(
                            "garlatra", aa.feedName, null
                        )
                        AnalyticsTracker.trackProductDetailsOpened("shop now banner")
                        aa.onBannerClick()
                    }
                }
            }
            else -> {
                // Every kind without its own branch arrives here, including 10, 16, 21 and any
                // value below 8, so its objects must be a CategoryAdapter2 and a StoreCategory.
                val aa = target as CategoryAdapter2
                val category = payload as StoreCategory
                val categoryListener = aa.listener
                if (categoryListener != null) {
                    val listener = categoryListener.activity
                    // The store screen receives both the category being opened and the store and
                    // city context of the current activity.
                    val intent = Intent(listener, StoreActivity::class.java)
                    intent.putExtra("tag_branch_id", listener.branchId)
                    intent.putExtra("tag_store_id", listener.storeId)
                    intent.putExtra("tag_category_id", category.id)
                    intent.putExtra("tag_category_name", category.name)
                    intent.putExtra("tag_opened_special", category.specialID)
                    intent.putExtra("tag_city_name", listener.cityName)
                    intent.putExtra("tag_city_id", listener.cityId)
                    intent.putExtra("tag_store_name", listener.storeName)
                    // When activityResultLauncher is null, the launch is skipped, but the
                    // analytics event below is still built and sent.
                    listener.activityResultLauncher?.launch(intent, null)
                    val retailerName = listener.storeName
                    val cityName = listener.cityName
                    val storeId = listener.storeId
                    val cityId = listener.cityId
                    val categoryId = category.id
                    val categoryName = category.name
                    val json = JSONObject()
                    // A failure while building the JSON is logged, and the fields added so far are
                    // still sent.
                    try {
                        json.put("Retailer", retailerName)
                        json.put("StoreID", storeId)
                        json.put("CityID", cityId)
                        json.put("CityName", cityName)
                        json.put("CategoryID", categoryId)
                        json.put("CategoryName", categoryName)
                        json.put("Action", "Select")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // The event is recorded under "All Categories", with the action fixed to
                    // "Select".
                    AnalyticsTracker.trackAllCategoriesClick(json, "All Categories")
                }
            }
        }
    }
}

// Members under the names the kinds above read them by.
private fun CustomTextInputEditText.Companion.markInvalid(input: CustomTextInputEditText) = showError(input)
/**
 * Opens the voucher sheet on the main activity for the voucher that was tapped.
 */
private fun QuanomexMainActivity.showVoucherDetails(voucher: Voucher) = showVoucherSheet(voucher)
/**
 * Passes the URL through as nullable, so callers such as kind 20 and kind 27 can hand over a link
 * that may be null.
 */
private fun TextHelpers.openInBrowser(context: Context, url: String?) = openInChrome(context, url)
/**
 * The feed name used in analytics events is the adapter's userType value.
 */
private val HomeFeedAdapter.feedName get() = userType
