package app.clicks

import app.actions.ActionConfig
import app.ui.adapters.MultiViewAdapter
import app.adapters.BannerClickForwarder
import app.ui.adapters.CartAdapter
import app.adapters.CategoryAdapter
import app.ui.adapters.DatePickerHolderAlt
import app.ui.adapters.HomeAdapter
import app.ui.adapters.HomeFeedAdapter
import app.adapters.InfoItemAdapter
import app.adapters.InfoItemViewHolder
import app.ui.adapters.MultiTypeAdapter
import app.ui.adapters.ProductListAdapter
import app.ui.adapters.ProductViewHolder
import app.adapters.VoucherType2
import app.address.AddressSelectListener
import app.analytics2.AnalyticsTracker
import app.databinding.SwipeLayoutBinding
import app.confirmation.RemoveConfirmationListener
import app.databinding.ActivityCouponBinding
import app.databinding.ActivityElleTiaBinding
import databinding.ActivityPhoneVerificationBinding
import app.databinding.ToolbarLayoutBinding
import app.databinding.MainActivityBinding
import androidx.appcompat.app.AlertDialog as ActionDialog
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
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.noteForShopper.ElleTiaActivity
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
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import com.stripe.android.view.AddPaymentMethodListAdapter
import com.stripe.android.view.PaymentMethodsAdapter
import com.stripe.android.view.ShippingMethodAdapter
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
     * Every branch casts target and payload unchecked, so the kind number must match the types
     * passed at construction; a mismatch throws ClassCastException on the first tap, not when the
     * router is built.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val bar: TransientBar = target as ActionTransientBar
                val listener = payload as View.OnClickListener
                listener.onClick(v)
                // The user's action runs before the bar is dismissed, so the handler still sees
                // the bar while it is showing.
                bar.dispatchDismiss(1)
            }
            1 -> {
                ChallengeActivity.m(target as ThreeDS2Button, payload as ChallengeActivity, v)
            }
            2 -> {
                AddPaymentMethodListAdapter.a(
                    target as AddPaymentMethodListAdapter, payload as RecyclerView.ViewHolder, v
                )
            }
            3 -> {
                PaymentMethodsAdapter.b(
                    target as PaymentMethodsAdapter, payload as RecyclerView.ViewHolder, v
                )
            }
            4 -> {
                ShippingMethodAdapter.a(
                    target as ShippingMethodAdapter,
                    payload as ShippingMethodAdapter.ShippingMethodViewHolder,
                    v,
                )
            }
            5 -> {
                val listener0 = target as ActionConfig
                val view0 = payload as TextView?
                listener0.onActionClicked(view0!!)
            }
            6 -> {
                val confirmListener = target as RemoveConfirmationListener?
                val dialog = payload as ActionDialog
                // The dialog is dismissed even with no listener, so the tap always closes it.
                confirmListener?.removeConfirmed()
                dialog.dismiss()
            }
            7 -> {
                val activity = target as CouponActivity
                val binding = payload as ActivityCouponBinding
                // The keyboard is hidden before finish so it does not linger over the previous
                // screen.
                TextHelpers.closeKeyboard(
                    activity,
                    binding.inputActivityCouponCode as CustomTextInputEditText,
                )
                activity.finish()
            }
            8 -> {
                val phoneString = target as String
                val activity = payload as QuanomexStoreDetailsActivity
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse("tel:$phoneString")
                // With no dialer app installed the tap does nothing; the exception is only logged.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            9 -> {
                val holder = target as MainActivity
                val binding = payload as MainActivityBinding
                // The drawer content is prepared before opening so it is already filled while it
                // slides in.
                holder.prepareDrawer()
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }
            10 -> {
                val shopper = target as ElleTiaActivity
                val binding = payload as ActivityElleTiaBinding
                // An empty or blank note is still sent, as the Base64 of the trimmed text, or as
                // an empty string when encoding gives null.
                if (shopper.binding != null) {
                    shopper.addElleTia(
                        TextHelpers.encodeBase64(
                            (binding.inputNotes as CustomTextInputEditText).getInputText().trim().toString()
                        ) ?: ""
                    )
                }
            }
            11 -> {
                val activity = target as PhoneVerificationActivity
                val binding = payload as ActivityPhoneVerificationBinding
                val vb = activity.binding
                if (vb != null) {
                    val tncChecked = (vb.inputTerms as CustomComponentInputView).isCheckBoxChecked()
                    // An invalid number marks both the activity's own phone field and the field
                    // from the passed binding, then stops before any number is stored or OTP
                    // requested.
                    if (!(vb.countryPicker as CountryCodePicker).isValidFullNumber()) {
                        val etOld = vb.emailInput as CustomTextInputEditText
                        CustomTextInputEditText.markInvalid(etOld)
                        val phoneInput = binding.emailInput as CustomTextInputEditText
                        CustomTextInputEditText.markInvalid(phoneInput)
                        return
                    }
                    // With a valid number but unchecked terms, only the phone field is marked
                    // invalid; the checkbox itself gets no error state.
                    if (!tncChecked) {
                        val phoneInput = binding.emailInput as CustomTextInputEditText
                        CustomTextInputEditText.markInvalid(phoneInput)
                        return
                    }
                }
                // If activity.binding is null, both checks are skipped and the number is taken and
                // the OTP sent without validation.
                activity.phoneNumber = (binding.countryCodePicker as CountryCodePicker).fullNumberWithPlus
                activity.addOTPForThisMobileNumber()
            }
            12 -> {
                val activity = target as ProductDetailsActivity
                val dateOfBirth = payload as String
                // The loading state is shown before the report request, and the value is stored on
                // the activity after the request is made.
                activity.showLoading()
                activity.viewModel.reportReview(dateOfBirth)
                activity.dateOfBirth = dateOfBirth
            }
            13 -> {
                val a = target as SignInActivity
                val binding = payload as ToolbarLayoutBinding
                // A null input field gives the literal text "null" here, because toString is
                // called on a nullable value.
                val email = (binding.countryPicker as CustomTextInputEditText).input?.text.toString().trim()
                val intent = ForgotPasswordActivity.newIntent(a)
                intent.putExtra("tag_user_name", email)
                a.startActivity(intent)
            }
            14 -> {
                val activity = target as ZoomImageActivity
                val imageView = payload as ZoomImageView
                // A second tap within 300 ms counts as a double tap and toggles zoom; a single tap
                // only arms the flag, which the delayed runnable clears again.
                if (activity.tappedOnce) {
                    activity.tappedOnce = false
                    val zoom = imageView.zoom
                    // Above 1.1 the image counts as zoomed in and is reset; otherwise it zooms to
                    // 3x. The 0.1 margin keeps a nearly unzoomed image from being treated as
                    // zoomed.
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
                    // Handler() binds to the calling thread's looper, which is the main thread for
                    // click callbacks; a pending runnable is not cancelled when the second tap
                    // clears the flag first.
                    val handler = Handler()
                    handler.postDelayed(runnable, 300L)
                }
            }
            15 -> {
                val aa = target as MultiViewAdapter
                val searchResult = payload as AddressSearch
                val listener = aa.extra as AddressSelectListener?
                if (listener != null) {
                    val activity = listener.activity
                    val returnData = activity.intent
                    returnData.putExtra("tag_address_search", searchResult)
                    // Result code 1 is what the caller checks to read the chosen address from the
                    // returned intent.
                    activity.setResult(1, returnData)
                    activity.finish()
                }
            }
            16 -> {
                val aa = target as InfoItemAdapter
                val holder = payload as InfoItemViewHolder
                val listener = aa.listener
                if (listener != null) {
                    val anchorView = holder.infoView
                    val fragment = listener.fragment
                    val context = fragment.mActivity
                    val root = fragment.binding!!.coordinatorLayout as CoordinatorLayout
                    val message = fragment.getString(2131952705)
                    val inflater = LayoutInflater.from(context)
                    val popupView = inflater?.inflate(2131558823, null, false)
                    val popupWindow = PopupWindow(popupView, -1, -2)
                    val messageView = popupView?.findViewById<TextView>(2131363445)
                    messageView?.text = message
                    popupWindow.isFocusable = true
                    popupWindow.isOutsideTouchable = true
                    val rect = Rect()
                    // If anchorView is null the rect stays all zeros, so the popup is placed at
                    // the top-left edge of the screen.
                    anchorView?.getGlobalVisibleRect(rect)
                    val left = rect.left
                    val top = rect.top
                    val offset = (2 * context.resources.displayMetrics.density).toInt()
                    val iconSize = context.resources.getDimension(2131166149).toInt()
                    val arrowWidth = context.resources.getDimension(2131166154).toInt()
                    val arrow = popupView?.findViewById<View>(2131362985)
                    // Center the popup's arrow under the tapped view.
                    val params = arrow?.layoutParams as LinearLayout.LayoutParams
                    // The arrow's left margin puts its center on the icon's center: with left 100,
                    // iconSize 24 and arrowWidth 10 the margin is 12 + 100 - 5 = 107.
                    params.setMargins(iconSize / 2 + left - arrowWidth / 2, 0, 0, 0)
                    arrow?.layoutParams = params
                    // The popup sits just below the icon: its top is the icon's top plus its size
                    // plus a 2 dp gap converted to pixels by the display density.
                    popupWindow.showAtLocation(root, 8388659, 0, top + iconSize + offset)
                }
            }
            17 -> {
                val aa = target as HomeAdapter
                val pd = payload as QuanomexHomeHorizontalImages
                val listener = aa.listener
                if (listener != null) {
                    // Only the first promo banner is used; an empty promoBanners list throws
                    // IndexOutOfBoundsException here.
                    listener.onPromotionClick(pd.promoBanners[0])
                }
            }
            18 -> {
                val totals = target as QuanomexCardsTotalValues
                val aa = payload as HomeAdapter
                // A positive euro gift card total opens the gift card view; zero or a negative
                // total opens the empty state instead.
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
                    // Voucher type 3 is tracked as "welcome", 5 as "reward", and everything else
                    // as "shop & save"; unlike kind 22, type 9 has no "return" label here.
                    val voucherType = if (vouch.voucherType == 3) "welcome"
                                      else if (vouch.voucherType == 5) "reward" else "shop & save"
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
            21 -> {
                val aa = target as MultiTypeAdapter
                val promotion = payload as QuanomexPromotion
                val forwarder = aa.listener as BannerClickForwarder?
                if (forwarder != null) {
                    val listener = forwarder.parent.listener
                    listener?.onPromotionClick(promotion)
                }
            }
            22 -> {
                val aa = target as SwipeLayoutBinding
                val pd = payload as Voucher
                val listener = aa.voucherListener as VoucherHistoryNavigator?
                if (listener != null) {
                    val type = pd.voucherType
                    val typeName = when {
                        type == 3 -> "welcome"
                        type == 5 -> "reward"
                        type == 9 -> "return"
                        else -> "shop & save"
                    }
                    AnalyticsTracker.trackPromoVouchersClick(null, typeName)
                    val frag = listener.fragment.requireActivity() as QuanomexMainActivity
                    frag.showVoucherDetails(pd)
                }
            }
            23 -> {
                val aa = target as ProductListAdapter
                val vh = payload as ProductViewHolder
                // Expansion is one way here; this handler never collapses the view again.
                if (aa.expandEnabled) {
                    vh.collapsedView.visibility = View.GONE
                    vh.expandedView.visibility = View.VISIBLE
                }
            }
            24 -> {
                val aa = target as DatePickerHolderAlt
                val product = payload as Product
                val listener = aa.listener
                listener?.dispatch(product)
            }
            25 -> {
                val aa = target as CartAdapter
                val product = payload as Product
                val cartListener = aa.listener
                if (cartListener != null) {
                    val listener = cartListener.fragment
                    listener.selectedProduct = product
                    val bundle = Bundle()
                    bundle.putInt("tag_product_id", product.id)
                    bundle.putInt("tag_product_count", product.quantity)
                    val param = PreferencesHolder.prefs?.getString(
                        "selected_user_branch_id_consumer", "0"
                    )
                    // The branch id preference defaults to "0", but a null preferences object or a
                    // non-numeric stored value throws here.
                    bundle.putInt("tag_branch_id", param!!.toInt())
                    bundle.putString("tag_product_instructions", product.instructions)
                    bundle.putString("tag_city_name", listener.amplitudeDetails?.cityName)
                    // A null amplitudeDetails or a null city or store id throws here, although the
                    // name lookups just above tolerate null.
                    bundle.putInt("tag_city_id", listener.amplitudeDetails?.cityID!!)
                    bundle.putString("tag_store_name", listener.amplitudeDetails?.storeName)
                    bundle.putInt("tag_store_id", listener.amplitudeDetails?.storeID!!)
                    bundle.putString("tag_opened_from", "Basket")
                    val intent = Intent(listener.requireActivity(), ProductDetailsActivity::class.java)
                    intent.putExtras(bundle)
                    listener.productDetailsLauncher?.launch(intent, null)
                    // The transition override runs right after launch so the product screen opens
                    // with these animations instead of the default.
                    listener.requireActivity().overridePendingTransition(
                        2130772038,
                        2130772040,
                    )
                }
            }
            26 -> {
                val aa = target as SwipeLayoutBinding
                val item = payload as SearchSuggestionItem
                val holder = aa.suggestionListener as SearchHolder?
                if (holder != null) {
                    val keyword = item.name
                    if (keyword != null) {
                        holder.activity.updateSearchText(keyword)
                        // Item type 3 only fills the search box; every other type also runs the
                        // search at once.
                        if (item.itemType != 3) {
                            holder.activity.executeSearch(keyword)
                        }
                    }
                }
            }
            27 -> {
                val aa = target as HomeFeedAdapter
                val sn = payload as ShopNow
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
                        aa.openShopNow()
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 28 falls through to this branch and treats target as a
                // CategoryAdapter, so a mistyped kind fails here with a cast error instead of
                // being ignored.
                val aa = target as CategoryAdapter
                val category = payload as StoreCategory
                val categoryListener = aa.listener
                if (categoryListener != null) {
                    val listener = categoryListener.activity
                    val intent = Intent(listener, StoreActivity::class.java)
                    intent.putExtra("tag_branch_id", listener.branchId)
                    intent.putExtra("tag_store_id", listener.storeId)
                    intent.putExtra("tag_category_id", category.id)
                    intent.putExtra("tag_category_name", category.name)
                    intent.putExtra("tag_opened_special", category.specialID)
                    intent.putExtra("tag_city_name", listener.cityName)
                    intent.putExtra("tag_city_id", listener.cityId)
                    intent.putExtra("tag_store_name", listener.storeName)
                    listener.categoryLauncher?.launch(intent, null)
                    val retailerName = listener.storeName
                    val cityName = listener.cityName
                    val storeId = listener.storeId
                    val cityId = listener.cityId
                    val categoryId = category.id
                    val categoryName = category.name
                    val json = JSONObject()
                    // A JSONException only skips the remaining fields; the event is still sent
                    // with whatever was added before it.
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
                    AnalyticsTracker.trackAllCategoriesClick(json, "All Categories")
                }
            }
        }
    }
}
