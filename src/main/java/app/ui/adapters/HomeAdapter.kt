/*
 * Binds a mixed list of home models into one shared row layout, choosing what to show by each
 * element's runtime class. Every bind first clears the recycled row, then fills the title and
 * text, and may show an image through Glide and up to three labelled buttons. Taps go either to a
 * BannerClickListener built with this adapter and a mode number, or straight to the activity or
 * bannerClickListener. Setting userFirstName redraws every row, while userStars and
 * starsHeaderData are read only when a competition row is next bound.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.VoucherType2
import app.models.ShopCategory
import app.observers.ViewUtils
import app.quanomex.HomeFragment
import com.bumptech.glide.Glide
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.CafeSolBanner
import eu.garlatra.customer.domain.models.ChristmasCompetition
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexHomeHorizontalImages
import eu.garlatra.customer.domain.models.QuanomexHomePageFooter
import eu.garlatra.customer.domain.models.QuanomexHomePromoBanners
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.SeasonalCompetitionHome
import eu.garlatra.customer.domain.models.ViewMore
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import enums.Currency2
import qc.HomeItem

/**
 * The rows of the Quanomex home (HomeFragment): the card totals with their widgets, vouchers about
 * to expire, the shop banners, the promotions, the café stamps, the seasonal competitions and the
 * footer. Every row is an image, a title, a line of text and up to three actions; what a tap does
 * comes from BannerClickListener's modes and the home's listeners.
 */
class HomeAdapter(
    val activity: android.app.Activity,
    val items: ArrayList<Any>,
) : RecyclerView.Adapter<HomeAdapter.RowHolder>() {

    /** The home's banner taps. */
    interface BannerOnClickListener {
        fun onPromoBannerClick(position: String)
        fun onChristmasCompetitionClick()
        fun onCafeSolBannerClick()
        fun onHomeBusesBannerClick(position: String)
        fun onLiveOrdersBannerClick()
        fun onWidgetClicked(type: WidgetType)
        fun onShopButtonClicked(type: ShopCategory)
        val fragment: HomeFragment
    }

    /** The taps of the promotion, gift card total and voucher rows (ClickRouter kinds 17 to 19). */
    interface HomeItemListener {
        fun onPromotionClick(promotion: QuanomexPromotion)
        fun onVoucherTypeClick(type: VoucherType2)
        val fragView: Fragment
    }

    /**
     * Both listeners are nullable and set from outside; the promo banner tap calls through a safe
     * call, so a tap before bannerClickListener is set does nothing.
     */
    var bannerClickListener: BannerOnClickListener? = null
    var listener: HomeItemListener? = null

    /** The greeting's name and the seasonal competition's stars, set when their loads answer. */
    var userFirstName: String? = null
        set(value) {
            field = value
            // notifyDataSetChanged rebinds every row so the totals row's greeting picks up the new
            // name; the two fields below have no such setter.
            notifyDataSetChanged()
        }
    var userStars: GetUserStarsResponse? = null
    /**
     * Only entries equal to true are counted: [true, null, false, true] gives 2 stars, and a null
     * array leaves the text empty.
     */
    var starsHeaderData: Array<Boolean?>? = null

    /**
     * Every view type uses this same holder, and the non-null fields throw at creation if the
     * layout lacks any of these ids.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.home_row_image)
        val title: TextView = view.findViewById(R.id.home_row_title)
        val text: TextView = view.findViewById(R.id.home_row_text)
        /**
         * The list order is the index that action() uses: 0 is the first button, 2 the third.
         */
        val actions: List<Button> = listOf(
            view.findViewById(R.id.home_row_action1),
            view.findViewById(R.id.home_row_action2),
            view.findViewById(R.id.home_row_action3),
        )
    }

    override fun getItemCount() = items.size

    /**
     * onCreateViewHolder ignores this value, so it only keeps the recycled pools of different
     * HomeItem types apart; anything else is type 0.
     */
    override fun getItemViewType(position: Int) = (items[position] as? HomeItem)?.homeItemType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val context = holder.itemView.context
        // A recycled holder keeps the previous row's image, text, click handler and buttons, so
        // all are cleared here; the title is not, because every branch below sets it.
        holder.image.visibility = View.GONE
        holder.text.text = ""
        holder.itemView.setOnClickListener(null)
        holder.actions.forEach { it.visibility = View.GONE }
        // The branch is chosen by the element's class, not by getItemViewType.
        when (val item = items[position]) {
            is QuanomexCardsTotalValues -> {
                // A null or empty name gives the plain card title; otherwise the name is put into
                // the greeting.
                holder.title.text = if (userFirstName.isNullOrEmpty()) context.getString(R.string.home_your_card)
                else context.getString(R.string.home_hello, userFirstName)
                holder.text.text = context.getString(R.string.home_card_totals, item.valuePoints,
                    ViewUtils.formatPrice(Currency2.Euro.symbol, item.totalAmountVoucher),
                    ViewUtils.formatPrice(Currency2.Euro.symbol, item.totalAmountGiftCardEuro))
                // Buttons 0 to 2 get modes 0, 7 and 9; mode 9 is also what the ViewMore row's tap
                // uses.
                action(holder, 0, R.string.home_vouchers, BannerClickListener(this, 0))
                action(holder, 1, R.string.home_points, BannerClickListener(this, 7))
                action(holder, 2, R.string.home_wallet, BannerClickListener(this, 9))
            }
            is Voucher -> {
                holder.title.text = item.promoText ?: context.getString(R.string.home_voucher)
                holder.text.text = context.getString(R.string.home_voucher_expires, item.expiryDate)
                // The safe cast means a host activity other than QuanomexMainActivity makes this
                // tap do nothing.
                holder.itemView.setOnClickListener { (activity as? QuanomexMainActivity)?.showVoucherSheet(item) }
            }
            is QuanomexHomePromoBanners -> {
                holder.title.text = context.getString(R.string.home_shop)
                action(holder, 0, R.string.home_fashion, BannerClickListener(this, 12))
                action(holder, 1, R.string.home_home, BannerClickListener(this, 10))
                action(holder, 2, R.string.home_offers, BannerClickListener(this, 1))
                image(holder, item.grocery)
            }
            is GiftCard -> {
                holder.title.text = item.label ?: context.getString(R.string.quanomex_gift_card)
                holder.text.text = ViewUtils.formatPrice(Currency2.Euro.symbol, item.value)
            }
            is QuanomexHomePageFooter -> holder.title.text = context.getString(R.string.home_footer)
            is QuanomexHomeHorizontalImages -> {
                // Only the first promo banner is shown; an empty list gives the default title, no
                // image and no tap.
                val promotion = item.promoBanners.firstOrNull()
                holder.title.text = promotion?.copy ?: context.getString(R.string.home_promotions)
                image(holder, promotion?.image)
                // The tap is set only when a link exists, and promotion is non-null inside it, so
                // the lambda can pass the link directly.
                if (promotion?.link != null) {
                    holder.itemView.setOnClickListener { bannerClickListener?.onPromoBannerClick(promotion.link) }
                }
            }
            is CafeSolBanner -> {
                holder.title.text = context.getString(R.string.home_cafe_sol)
                holder.text.text = context.getString(R.string.home_cafe_sol_stamps, item.stamps, item.freeDrinksCount)
                holder.itemView.setOnClickListener(BannerClickListener(this, 3))
            }
            is ViewMore -> {
                holder.title.text = context.getString(R.string.home_view_more)
                holder.itemView.setOnClickListener(BannerClickListener(this, 9))
            }
            is ChristmasCompetition -> {
                holder.title.text = userStars?.description ?: context.getString(R.string.home_competition)
                // With no star data the text stays empty; otherwise it reports how many entries
                // are true.
                holder.text.text = starsHeaderData?.count { it == true }?.let { context.getString(R.string.home_stars, it) } ?: ""
                holder.itemView.setOnClickListener(BannerClickListener(this, 4))
            }
            is SeasonalCompetitionHome -> {
                holder.title.text = context.getString(R.string.home_seasonal)
                image(holder, item.imageUrl)
                holder.itemView.setOnClickListener(BannerClickListener(this, 5))
            }
            else -> holder.title.text = ""
        }
    }

    /**
     * index must be 0, 1 or 2 to match the three buttons, and label is a string resource id, not
     * text.
     */
    private fun action(holder: RowHolder, index: Int, label: Int, listener: View.OnClickListener) {
        holder.actions[index].apply {
            visibility = View.VISIBLE
            setText(label)
            setOnClickListener(listener)
        }
    }

    private fun image(holder: RowHolder, url: String?) {
        // A null or empty URL leaves the image hidden from the reset in onBindViewHolder;
        // otherwise it is shown and loaded center-cropped.
        if (!url.isNullOrEmpty()) {
            holder.image.visibility = View.VISIBLE
            Glide.with(holder.image).load(url).centerCrop().into(holder.image)
        }
    }
}
