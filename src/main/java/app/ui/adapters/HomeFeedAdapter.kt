/*
 * Shows a home feed list of DeliveredItem rows in a RecyclerView, with three kinds of row: a
 * shop-now card, a blank spacer, and promotions. Two promotion kinds share one layout and holder.
 * Each item's itemType is the view type, and both onCreateViewHolder and onBindViewHolder turn it
 * back into a FeedItemType by matching value. Binding attaches click listeners that get the
 * adapter or holder. It sets visibility from availability and from an address saved in
 * preferences, and it starts Glide image loads. onBannerClick sends the user on through the host
 * activity, but only when that activity is a QuanomexMainActivity.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.analytics2.AnalyticsTracker
import app.clicks.ClickRouter
import app.feed.FeedItemType
import com.bumptech.glide.Glide
import qc.DeliveredItem
import prefs.PreferencesHolder
import app.text.fromHtml
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AvailableClientsResponse
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.ShopNow
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

/**
 * availability and userType are vars the owner can replace. availability is read on each SHOP_NOW
 * bind, so a new value only shows once that row is bound again.
 */
internal class HomeFeedAdapter(
    val mItems: ArrayList<DeliveredItem>,
    val activity: BaseActivity,
    var availability: AvailableClientsResponse?,
    var userType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Fixed URL strings kept as adapter fields; their query strings carry campaign tracking
     * parameters.
     */
    val shopNowUrl =
        "https://grocery.shop.example/sm/delivery/rsid/258/?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20Grocery%20-%20Shop%20Now"
    val promotionsUrl =
        "https://www.shop.example/?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20Textile%20-%20Shop%20Now"

    override fun getItemCount() = mItems.size
    /**
     * Every item's itemType must equal the value of some FeedItemType, or the first { } lookups in
     * create and bind throw NoSuchElementException.
     */
    override fun getItemViewType(position: Int) = mItems[position].itemType

    /**
     * The when covers every FeedItemType. The shop-now card's child views are found once here and
     * cached on the holder, so binding does no findViewById.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = FeedItemType.values().first { it.value == viewType }.run {
        when (this) {
            FeedItemType.SHOP_NOW -> ShopNowViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_shop_now_item, parent, false),
            ).apply {
                container = itemView.findViewById(R.id.layout_container)
                shopButton = itemView.findViewById(R.id.shop_now_button)
                infoButton = itemView.findViewById(R.id.info_button)
                hideButton = itemView.findViewById(R.id.hide_button)
                shareButton = itemView.findViewById(R.id.share_button)
                cancelButton = itemView.findViewById(R.id.cancel_button)
            }

            FeedItemType.SPACER -> SpacerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_address_watcher_spacer, parent, false),
                0,
            )

            // Both promotion kinds inflate the same layout; the bind branches decide margins,
            // images and click routing for each kind.
            FeedItemType.STORE_PROMOTION,
            FeedItemType.SHOP_NOW_PROMOTION -> PromotionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_feed_promotions_item, parent, false),
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses holder.itemViewType, not the item, so binding resolves the same FeedItemType the
        // holder was created for.
        when (FeedItemType.values().first { it.value == holder.itemViewType }) {
            // Holders are recycled, so listeners are attached again on every bind. Each view's
            // listener gets its own integer along with the adapter.
            FeedItemType.SHOP_NOW -> (holder as ShopNowViewHolder).run {
                container.setOnClickListener(ShopNowClickListener(this@HomeFeedAdapter, 0))
                shopButton.setOnClickListener(ShopNowClickListener(this@HomeFeedAdapter, 3))
                infoButton.setOnClickListener(ShopNowClickListener(this@HomeFeedAdapter, 4))
                hideButton.setOnClickListener(ShopNowClickListener(this@HomeFeedAdapter, 5))
                shareButton.setOnClickListener(ShopNowClickListener(this@HomeFeedAdapter, 1))
                cancelButton.setOnClickListener(ShopNowClickListener(this@HomeFeedAdapter, 2))
                // A null availableClients hides both the shop button and the whole card. Example:
                // with availableClients [7] and no saved address, the button is GONE and the
                // container is VISIBLE.
                if (availability?.availableClients != null) {
                    // The shop button shows when client 1 is available or a wrong-air-code address is saved
                    if (availability?.availableClients!!.contains(1) || (Gson().fromJson(
                            PreferencesHolder.prefs?.getString("address_data_consumer_wrong_air_code", null),
                            Address::class.java,
                        ) as Address?) != null
                    ) {
                        shopButton.visibility = View.VISIBLE
                    } else {
                        shopButton.visibility = View.GONE
                    }
                    if (availability?.availableClients!!.contains(7)) {
                        container.visibility = View.VISIBLE
                    }
                } else {
                    shopButton.visibility = View.GONE
                    container.visibility = View.GONE
                }
            }

            FeedItemType.STORE_PROMOTION -> (holder as PromotionViewHolder).run {
                // The cast assumes STORE_PROMOTION rows hold a QuanomexPromotion; any other item
                // throws ClassCastException.
                val promotion = mItems[position] as QuanomexPromotion

                // Margin and padding are set on every bind because a recycled holder may still
                // carry the SHOP_NOW_PROMOTION values, which depend on the logo.
                topLayout.layoutParams = (topLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = itemView.resources.getDimension(R.dimen.margin_small).toInt()
                }
                bottomLayout.setPadding(
                    bottomLayout.paddingLeft,
                    bottomLayout.paddingTop,
                    bottomLayout.paddingRight,
                    0,
                )

                // copy is HTML text; when copy is null the button text becomes null.
                button.text = promotion.copy?.fromHtml()
                button.setOnClickListener(ClickRouter(28, promotion, this@HomeFeedAdapter))

                image.setOnClickListener(ImageClickListener(this, 1))

                mainPlaceholder?.visibility = View.VISIBLE
                // The placeholder is shown and the flipper reset to its first child before
                // loading, so a recycled row does not keep the previous image state.
                mainFlipper?.displayedChild = 0
                // shopNowImage is loaded when present; otherwise the load falls back to image.
                Glide.with(itemView).load(
                    if (promotion.shopNowImage != null) promotion.shopNowImage
                    else promotion.image
                ).also {
                    it.centerCrop()
                    it.addListener(ImageLoadListener(this, 1)).into(image)
                }
                // Store promotions never show the info area.
                infoLayout.visibility = View.GONE
            }

            FeedItemType.SHOP_NOW_PROMOTION -> (holder as PromotionViewHolder).run {
                val promotion = mItems[position] as ShopNow

                // With a logo, the top layout gets the standard margin and the bottom layout the
                // smallest padding. Without one, it gets the small margin and zero padding.
                topLayout.layoutParams = (topLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin =
                        if (promotion.logo != null) itemView.resources.getDimension(R.dimen.margin_standard).toInt()
                        else itemView.resources.getDimension(R.dimen.margin_small).toInt()
                }
                bottomLayout.setPadding(
                    bottomLayout.paddingLeft,
                    bottomLayout.paddingTop,
                    bottomLayout.paddingRight,
                    if (promotion.logo != null) itemView.resources.getDimension(R.dimen.margin_smallest).toInt() else 0,
                )

                button.text = promotion.copy?.fromHtml()
                // Here ClickRouter takes the adapter before the item, the reverse of the
                // STORE_PROMOTION call.
                button.setOnClickListener(ClickRouter(27, this@HomeFeedAdapter, promotion))

                image.setOnClickListener(ImageClickListener(this, 0))

                mainPlaceholder?.visibility = View.VISIBLE
                mainFlipper?.displayedChild = 0
                Glide.with(itemView).load(promotion.image).also {
                    it.centerCrop()
                    it.addListener(ImageLoadListener(this, 2)).into(image)
                }

                // The logo loads into the thumbnail with its own placeholder and flipper. Without
                // a logo the info area is hidden, so no stale logo from a recycled row stays
                // visible.
                if (promotion.logo != null) {
                    secondaryPlaceholder?.visibility = View.VISIBLE
                    infoLayout.visibility = View.VISIBLE
                    secondaryFlipper?.displayedChild = 0
                    Glide.with(itemView).load(promotion.logo).also {
                        it.centerCrop()
                        it.addListener(ImageLoadListener(this, 0)).into(thumbnail)
                    }
                } else {
                    infoLayout.visibility = View.GONE
                }
            }

            // Spacer rows have nothing to bind.
            FeedItemType.SPACER -> Unit
        }
    }

    /**
     * Does nothing outside QuanomexMainActivity; a saved wrong-air-code address sends the user to
     * add an address instead of opening the main screen.
     */
    fun onBannerClick() {
        // After this check, activity is smart-cast, so the QuanomexMainActivity methods below can
        // be called.
        if (activity !is QuanomexMainActivity) return
        // Gson returns null for a null JSON string, so when the preference is missing the user
        // goes to the main screen.
        if ((Gson().fromJson(
                PreferencesHolder.prefs?.getString("address_data_consumer_wrong_air_code", null),
                Address::class.java,
            ) as Address?) != null
        ) {
            activity.openAddressAdd()
        } else {
            AnalyticsTracker.trackSectionView("home partner banner")
            activity.openMainActivity(false, false, false)
        }
    }
}
