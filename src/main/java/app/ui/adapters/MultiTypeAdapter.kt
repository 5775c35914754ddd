/*
 * Renders several unrelated lists through one RecyclerView adapter whose fixed mode, chosen by the
 * constructor, decides where the list lives, how rows are counted and which holders are built. The
 * three untyped fields source, items and options are reused per mode. In modes 4 and 8 the list
 * sits in source and the activity in items, while the other modes keep the context in source and
 * the list in items. getItemViewType returns a per-row type only for modes 0, 1, 4 and 5.
 * onCreateViewHolder and onBindViewHolder first branch on the mode, then on that row type, and
 * must agree on the holder class for each row. Click listeners receive this adapter and read its
 * fields back through the alias properties.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterClickListener
import app.base.BaseActivity
import app.clicks.ClickRouter
import config.AppFlavor
import fonts.FontLoader
import app.observers.ViewUtils
import app.home.ClickDispatcher
import com.squareup.picasso.Picasso
import qc.DeliveredItem
import qc.HomeItem
import listitems.MyOrderItem
import qc.OffersItem
import app.message.KeyValueItem
import app.items.LoadingItem
import app.items.MyOrderHeader
import store.viewmodel.ImageClickCallback
import app.text.fromHtml
import app.types.DeliveredViewType
import app.types.HomeViewType
import app.types.MyOrdersViewType
import app.types.OffersViewType
import app.types.OrderStatusType
import app.vouchers.VoucherType
import app.ui.DateFormatUtils
import app.ui.TextHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.DeliveredProduct
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexOfferHeader
import eu.garlatra.customer.domain.models.QuanomexOfferLinks
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.Footer
import eu.garlatra.customer.domain.models.Header
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.MyOrder
import eu.garlatra.customer.domain.models.OrderInvoiceInfo
import eu.garlatra.customer.domain.models.RemovedProduct
import eu.garlatra.customer.domain.models.SectionTitle
import eu.garlatra.customer.domain.models.StoreLeaflet
import eu.garlatra.customer.domain.models.SubstitutedProduct
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.customviews.CustomStorePrice
import java.time.format.DateTimeFormatter
import java.util.Locale

// One adapter for several lists; viewType selects which list it shows:
// 0 home promotions, 1 offers, 2 filters, 3 categories, 4 delivered order,
// 5 my orders, 6 payment methods, 7 store leaflets, 8 vouchers.
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter mode, fixed at construction. Every count, row-type, creation and binding branch
     * switches on it, and any value other than 0 to 7 falls through to the voucher branches.
     */
    @JvmField
    val viewType: Int

    /**
     * Holds the context in modes 0, 1 and 7, the activity in mode 5, and the row list in modes 4,
     * 6 and 8. Modes 2 and 3 get no value from their constructor; onCreateViewHolder overwrites it
     * with the parent's context each time it builds a holder.
     */
    @JvmField
    var source: Any? = null

    /**
     * Holds the row list in modes 0, 1, 2, 3, 5 and 7. In modes 4 and 8 it holds the BaseActivity,
     * which binding casts back to load strings, style spans and inflate discount rows.
     */
    @JvmField
    var items: Any? = null

    /**
     * Mode-specific extra: the offer links in mode 1, the image click callback in mode 7 and the
     * date formatter in mode 8. Mode 4 reads it as an Int? process type, where 3 hides the
     * preference lines and subtotal and swaps the amount label. No constructor sets it for mode 4,
     * so it stays null until assigned, and null compares as not 3.
     */
    @JvmField
    var options: Any? = null

    // SearchActivity hands the suggestions' click holder under this name.
    var onItemClickListener
        get() = options
        set(value) {
            // Writes go straight to options, so assigning this or any other listener alias
            // replaces whatever options held, including the mode 8 formatter or the mode 4 process
            // type.
            options = value
        }

    // The payment screen (AccountPaymentActivity) hands its holder under these names; the row
    // clicks read it as callback/payload.
    var selectListener
        get() = options
        set(value) {
            // Both payment-screen names write the same options field as onItemClickListener, so
            // the last assignment through any of the three wins.
            options = value
        }
    var optionsListener
        get() = options
        set(value) {
            options = value
        }

    // OfferLinksClickListener reads the offers' context and links under these names.
    val context get() = source
    /**
     * payload and callback return options unchanged, like context returns source; the reader must
     * cast the value to whatever type the current mode stores there.
     */
    val payload get() = options
    // PaymentMethodClickListener reads the payment screen's holder under this name too.
    val callback get() = options

    /**
     * Takes any mode but is meant for modes whose list must sit in source, such as 4 and 8. The
     * list goes to source and the activity to items, which is the reverse of the other
     * constructors, and getItemCount and binding read those modes that way round.
     */
    constructor(viewType: Int, mActivity: BaseActivity, mItems: ArrayList<*>) {
        this.viewType = viewType
        if (this.viewType == 8) {
            this.source = mItems
            this.items = mActivity
            // Only mode 8 gets a formatter. It renders voucher history days as short weekday,
            // unpadded day, abbreviated month and four-digit year, with English names fixed by
            // Locale.UK whatever the device locale.
            options = DateTimeFormatter.ofPattern("E, d MMM yyyy", Locale.UK)
        } else {
            this.source = mItems
            this.items = mActivity
        }
    }

    /**
     * Used for modes 2, 3 and 6, and none of them gets a context here. Mode 6 keeps its list in
     * source because its binding takes the context from the item view. Modes 2 and 3 keep the list
     * in items and pick up the context in onCreateViewHolder.
     */
    constructor(viewType: Int, mCategories: ArrayList<*>) {
        this.viewType = viewType
        if (this.viewType == 6) this.source = mCategories
        else this.items = mCategories
    }

    /**
     * Mode 5, the order list. The activity doubles as the Context used to format order ids and
     * receipt labels during binding.
     */
    constructor(mActivity: BaseActivity, mMyOrders: ArrayList<*>) {
        this.viewType = 5
        this.source = mActivity
        this.items = mMyOrders
    }

    /**
     * Mode 0, home promotions. This is the only mode whose list is read as a plain List rather
     * than an ArrayList in counting and row typing.
     */
    constructor(mContext: Context, mItems: ArrayList<*>) {
        viewType = 0
        this.source = mContext
        this.items = mItems
    }

    /**
     * Mode 1, offers. The links object may be null and is kept in options for the link listeners
     * to read back as payload.
     */
    constructor(context: Context, mItems: ArrayList<*>, options: QuanomexOfferLinks?) {
        viewType = 1
        this.source = context
        this.items = mItems
        this.options = options
    }

    /**
     * Mode 7, store leaflets. The image callback is parked in options, while binding attaches a
     * separate row listener that receives this adapter.
     */
    constructor(context: StoreLeafletsActivity, mItems: ArrayList<StoreLeaflet>, mOnImageClicked: ImageClickCallback) {
        viewType = 7
        source = context
        items = mItems
        options = mOnImageClicked
    }

    /**
     * Counts whichever field holds the list for the current mode. The casts fail if the mode was
     * paired with a constructor that stored the list in the other field, for example mode 4 built
     * with the two-argument list constructor.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (items as List<*>).size
            1 -> (items as ArrayList<*>).size
            2 -> (items as ArrayList<*>).size
            3 -> (items as ArrayList<*>).size
            // Modes 4, 6 and the voucher fallback count source, because their constructors put the
            // list there.
            4 -> (source as ArrayList<*>).size
            5 -> (items as ArrayList<*>).size
            6 -> (source as ArrayList<*>).size
            7 -> (items as ArrayList<*>).size
            else -> {
                (source as ArrayList<*>).size
            }
        }
    }

    /**
     * Only the mixed-layout modes map each row's own type field. Other modes return the default of
     * 0 and get one holder type. Mapped values must match what the view-type enums look up in the
     * two methods below, or those lookups fail.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            0 -> (items as List<*>)[position].let { (it as HomeItem).homeItemType }
            1 -> (items as ArrayList<*>)[position].let { (it as OffersItem).offersItemType }
            4 -> (source as ArrayList<*>)[position].let { (it as DeliveredItem).itemType }
            5 -> (items as ArrayList<*>)[position].let { (it as MyOrderItem).itemtype }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Fills a recycled holder for one position. Holders are reused across rows, so branches set
     * text, visibility, colours and fonts in both arms of each check; a field left untouched would
     * keep the previous row's state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ALL makes Glide keep both the downloaded image and its resized result in the disk cache.
        // The setting is shared by the mode 0, 1 and 7 image loads below.
        val cacheStrategy = DiskCacheStrategy.ALL
        when (viewType) {
            0 -> {
                when (HomeViewType.fromValue(holder.itemViewType)) {
                    HomeViewType.PROMO1 -> {
                        val promotionHolder = holder as ImageButtonViewHolder
                        val promotionItem = (items as List<*>)[position] as QuanomexPromotion
                        // A null copy leaves buttonText null, and assigning it clears the button
                        // text instead of keeping a recycled row's label.
                        val buttonText = promotionItem.copy?.let { it.fromHtml() }
                        promotionHolder.button.text = buttonText
                        // Glide.with is given the adapter's stored Context, so that field must
                        // hold a Context in this mode. The placeholder drawable shows until the
                        // download arrives.
                        Glide.with(source as Context).load(promotionItem.image).diskCacheStrategy(cacheStrategy)
                            .placeholder(2131231918).into(promotionHolder.image)
                        // The image click goes to ClickRouter with this adapter and the promotion.
                        // The button's listener is handed the holder itself rather than the
                        // adapter.
                        promotionHolder.image.setOnClickListener(ClickRouter(21, this, promotionItem))
                        promotionHolder.button.setOnClickListener(ClickDispatcher(promotionHolder, 8))
                    }
                }
            }

            1 -> {
                when (OffersViewType.fromValue(holder.itemViewType)) {

                    OffersViewType._HEADER -> {
                        val offerHeaderItem = (items as ArrayList<*>)[position] as QuanomexOfferHeader
                        val headerHolder = holder as OfferHeaderViewHolder
                        headerHolder.offerName.text = offerHeaderItem.title
                        headerHolder.offerDate.text = offerHeaderItem.dateRange
                        // OR adds the underline flag without clearing the other paint flags, and
                        // it changes nothing when a recycled holder already has the flag set.
                        headerHolder.offerLinks.paintFlags =
                            headerHolder.offerLinks.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        // The header link and the trailing button row share
                        // OfferLinksClickListener and are told apart only by the second argument.
                        headerHolder.offerLinksButton.setOnClickListener(OfferLinksClickListener(this, 0))
                        ViewUtils.addClickEffect(headerHolder.offerLinksButton)
                    }

                    OffersViewType._DISCOUNT -> {
                        val productHolder = holder as OfferProductViewHolder
                        val offerPromoProduct =
                            (items as ArrayList<*>)[position] as QuanomexOfferPromoProduct

                        // The name and both prices are converted with toString before display, so
                        // the view always receives a String.
                        productHolder.offerProductName.text = offerPromoProduct.productName.toString()
                        productHolder.offerProductNowPrice.text =
                            offerPromoProduct.priceNow.toString()
                        productHolder.offerProductWasPrice.text =
                            offerPromoProduct.priceWas.toString()
                        Glide.with(source as Context).load(offerPromoProduct.imageUrl).diskCacheStrategy(cacheStrategy)
                            .placeholder(2131231587).into(productHolder.offerProductImage)
                    }

                    OffersViewType._COMPETITION -> {
                        val competitionHolder = holder as CompetitionViewHolder
                        val competition = (items as ArrayList<*>)[position] as QuanomexCompetition
                        competitionHolder.competitionDescription.text = competition.desc
                        Glide.with(source as Context).load(competition.imageUrl).diskCacheStrategy(cacheStrategy)
                            .into(competitionHolder.competitionImage)
                        // The competition button goes through ClickRouter with a different code
                        // than the home promotion image, passing the competition itself.
                        competitionHolder.competitionButton.setOnClickListener(ClickRouter(20, this, competition))
                        ViewUtils.addClickEffect(competitionHolder.competitionButton)
                    }

                    OffersViewType._BUTTON -> {
                        val buttonHolder = holder as ButtonHolder
                        buttonHolder.clickArea.setOnClickListener(OfferLinksClickListener(this, 1))
                        ViewUtils.addClickEffect(buttonHolder.clickArea)
                    }
                }
            }

            2 -> {
                // Filter rows use one layout and are bound from the KeyValueItem at this position,
                // which is fetched from the list three times.
                val filterHolder = holder as FilterViewHolder
                filterHolder.category.text = ((items as ArrayList<*>)[position] as KeyValueItem).name
                val priceText = ((items as ArrayList<*>)[position] as KeyValueItem).price.toString()
                filterHolder.price.text = priceText
                val isSelected = ((items as ArrayList<*>)[position] as KeyValueItem).selected
                // Selection changes the background and both text colours, and swaps the two font
                // resources between category and price. The unselected arm resets every one of
                // them so recycled rows do not stay highlighted.
                if (isSelected) {
                    filterHolder.container.setBackgroundResource(2131231941)
                    filterHolder.category.setTextColor(ContextCompat.getColor(source as Context, 2131101097))
                    filterHolder.price.setTextColor(ContextCompat.getColor(source as Context, 2131101097))
                    filterHolder.category.typeface = FontLoader.load(2131296268, source as Context)
                    filterHolder.price.typeface = FontLoader.load(2131296265, source as Context)
                } else {
                    filterHolder.container.setBackgroundResource(2131100955)
                    filterHolder.category.setTextColor(ContextCompat.getColor(source as Context, 2131099841))
                    filterHolder.price.setTextColor(ContextCompat.getColor(source as Context, 2131099840))
                    filterHolder.category.typeface = FontLoader.load(2131296265, source as Context)
                    filterHolder.price.typeface = FontLoader.load(2131296268, source as Context)
                }
                // The listener captures the position at bind time, so rows must be rebound after
                // the list changes for the reported index to stay right.
                filterHolder.container.setOnClickListener(
                    AdapterClickListener(this, position, 6)
                )
            }

            3 -> {
                // Category chips use HeaderViewHolder built from the category layout in
                // onCreateViewHolder.
                val categoryHolder = holder as HeaderViewHolder

                val category = (items as ArrayList<*>)[position] as IncludeInCategory

                categoryHolder.category.text = category.categoryName

                // Selection sets the font, and categoryType 1, 2 or any other value picks one of
                // three background pairs. Selected chips also vary the text colour by type, while
                // unselected ones use a single colour for every type.
                if (category.isSelected) {
                    categoryHolder.category.typeface = FontLoader.load(2131296268, source as Context)
                    when (category.categoryType) {
                        1 -> {
                            categoryHolder.container.setBackgroundResource(2131231946)
                            categoryHolder.category.setTextColor(
                                ContextCompat.getColor(source as Context, 2131100955)
                            )
                        }
                        2 -> {
                            categoryHolder.container.setBackgroundResource(2131231958)
                            categoryHolder.category.setTextColor(
                                ContextCompat.getColor(source as Context, 2131099841)
                            )
                        }
                        else -> {
                            categoryHolder.container.setBackgroundResource(2131231941)
                            categoryHolder.category.setTextColor(
                                ContextCompat.getColor(source as Context, 2131099841)
                            )
                        }
                    }
                } else {
                    categoryHolder.category.setTextColor(
                        ContextCompat.getColor(source as Context, 2131099841)
                    )
                    categoryHolder.category.typeface = FontLoader.load(2131296265, source as Context)
                    when (category.categoryType) {
                        1 -> categoryHolder.container.setBackgroundResource(2131231947)
                        2 -> categoryHolder.container.setBackgroundResource(2131231959)
                        else -> categoryHolder.container.setBackgroundResource(2131231942)
                    }
                }

                // The listener gets both the category object and its bind-time position, plus a
                // fixed code.
                categoryHolder.container.setOnClickListener(ItemClickListener(this, category, position, 3))
            }

            4 -> {
                // first throws NoSuchElementException when the row type matches no
                // DeliveredViewType value, so every DeliveredItem.itemType must be one of them.
                val deliveredViewType = DeliveredViewType.values().first { it.value == holder.itemViewType }
                when (deliveredViewType) {
                    DeliveredViewType.DEPOSIT_RETURN -> {
                        val productHolder = holder as DeliveredProductViewHolder
                        val deliveredProduct = (source as ArrayList<*>)[position] as DeliveredProduct
                        // Picasso loads the image over a placeholder. The null second argument of
                        // into means no completion callback.
                        val request = Picasso.get().load(deliveredProduct.imageUrl)
                        request.placeholder(2131231587)
                        request.into(productHolder.productImage, null)

                        productHolder.productName.text = deliveredProduct.name
                        val productPrice = deliveredProduct.totalPrice
                        productHolder.productPrice.text = productPrice
                        // Changed products show the current and the original price-and-quantity on
                        // two lines. isChanged must be exactly true, so null counts as unchanged.
                        if (deliveredProduct.isChanged == true) {
                            val priceAndQuantity = "${deliveredProduct.priceAndQuantity}\n" +
                                    "${deliveredProduct.originalPriceAndQuantity}"
                            productHolder.productPriceAndQuantity.text = priceAndQuantity
                        } else {
                            val priceAndQuantity = deliveredProduct.priceAndQuantity
                            productHolder.productPriceAndQuantity.text = priceAndQuantity
                        }

                        val shopperInstructions = deliveredProduct.instructions
                        // When instructions exist, the text gets a Note: prefix that
                        // setSpannedLinks styles through the activity. Otherwise the view is
                        // hidden so a recycled row does not keep an old note.
                        if (shopperInstructions == null) {
                            productHolder.shopperInstructions.visibility = View.GONE
                        } else {
                            TextHelpers.setSpannedLinks(
                                items as BaseActivity,
                                productHolder.shopperInstructions,
                                "Note: ${deliveredProduct.instructions}",
                                "Note:",
                                2131101097,
                                null,
                                null
                            )
                            productHolder.shopperInstructions.visibility = View.VISIBLE
                        }
                        val depositFee = deliveredProduct.depositFee

                        // The deposit row shows only for a non-null, non-empty fee string; null
                        // and empty both hide it.
                        productHolder.deposit.run {
                            if (!depositFee.isNullOrEmpty()) {
                                visibility = View.VISIBLE
                                setValue(depositFee)
                            } else {
                                visibility = View.GONE
                            }
                        }
                    }

                    DeliveredViewType.SUBSTITUTED_PRODUCT -> {
                        val substitutedHolder = holder as SubstitutedProductViewHolder
                        val substitutedProduct = (source as ArrayList<*>)[position] as SubstitutedProduct
                        val requestSubstitutedProduct = Picasso.get().load(substitutedProduct.imageUrl)
                        requestSubstitutedProduct.placeholder(2131231587)
                        requestSubstitutedProduct.into(substitutedHolder.image, null)
                        // Built as the original name, a space and a line break, then the
                        // substitute's name.
                        val sub = "${substitutedProduct.name} \n${substitutedProduct.substitutedName}"
                        substitutedHolder.productName.text = sub
                        substitutedHolder.productPrice.text = substitutedProduct.priceAndQuantity
                    }

                    DeliveredViewType.REMOVED_PRODUCT -> {
                        // Removed products reuse SubstitutedProductViewHolder. onCreateViewHolder
                        // fills it from a different layout with different view ids.
                        val removedHolder = holder as SubstitutedProductViewHolder
                        val removedProduct = (source as ArrayList<*>)[position] as RemovedProduct
                        val requestRemovedProduct = Picasso.get().load(removedProduct.imageUrl)
                        requestRemovedProduct.placeholder(2131231587)
                        requestRemovedProduct.into(removedHolder.image, null)
                        removedHolder.productName.text = removedProduct.name
                        removedHolder.productPrice.text = removedProduct.priceAndQuantity
                    }

                    DeliveredViewType.HEADER -> {
                        val headerHolder = holder as DeliveryHeaderViewHolder
                        val itemHeader = (source as ArrayList<*>)[position] as Header
                        // The three header titles go on separate lines. A null title is rendered
                        // as the text null by the string template.
                        val headerData = "${itemHeader.titleLine1}\n" +
                                "${itemHeader.titleLine2}\n" +
                                "${itemHeader.titleLine3}"
                        headerHolder.orderTime.text = headerData
                        // The packed-time line needs a non-empty preference that is not the string
                        // 0, and a process type other than 3. Both hiding paths also clear the
                        // text.
                        if (!itemHeader.substitutionPreference.isNullOrEmpty() && itemHeader.substitutionPreference != "0") {
                            val processType = options as Int?
                            if (processType != 3) {
                                headerHolder.packedTime.visibility = View.VISIBLE
                                // The label and the preference value go on two lines. The label
                                // string is passed again as the part of the text that setBoldSpan
                                // works on.
                                val headerPacked = "${(items as BaseActivity).getString(2131953120)}\n" +
                                        "${itemHeader.substitutionPreference}"
                                TextHelpers.setBoldSpan(
                                    items as BaseActivity,
                                    headerHolder.packedTime,
                                    headerPacked,
                                    (items as BaseActivity).getString(2131953120)
                                )
                            } else {
                                headerHolder.packedTime.visibility = View.GONE
                                headerHolder.packedTime.text = ""
                            }
                        } else {
                            headerHolder.packedTime.visibility = View.GONE
                            headerHolder.packedTime.text = ""
                        }

                        // Mirrors the packed-time check in reverse order: an empty or 0 preference
                        // hides the line before the process type is consulted.
                        if (TextUtils.isEmpty(itemHeader.deliveryPreference) || itemHeader.deliveryPreference == "0") {
                            headerHolder.deliveredTime.visibility = View.GONE
                            headerHolder.deliveredTime.text = ""
                        } else {
                            val processType = options as Int?
                            if (processType != 3) {
                                headerHolder.deliveredTime.visibility = View.VISIBLE
                                val headerDelivered = "${(items as BaseActivity).getString(2131952941)}\n" +
                                        "${itemHeader.deliveryPreference}"
                                TextHelpers.setBoldSpan(
                                    items as BaseActivity,
                                    headerHolder.deliveredTime,
                                    headerDelivered,
                                    (items as BaseActivity).getString(2131952941)
                                )
                            } else {
                                headerHolder.deliveredTime.visibility = View.GONE
                                headerHolder.deliveredTime.text = ""
                            }
                        }

                        if (!itemHeader.orderedProductsQuantity.isNullOrEmpty()) {
                            // For example, ordered 12 and extra 2 give "12 <label> including 2
                            // Extra items"; with no extra value only "12 <label>" appears. The
                            // whole status line hides when the ordered quantity is null or empty.
                            headerHolder.deliveryStatus.text = if (
                                !itemHeader.extraProductsQuantity.isNullOrEmpty()
                            )
                                "${itemHeader.orderedProductsQuantity} ${(items as BaseActivity).getString(2131952854)} " +
                                        "including ${itemHeader.extraProductsQuantity}" +
                                        " Extra items"
                            else
                                "${itemHeader.orderedProductsQuantity} ${(items as BaseActivity).getString(2131952854)}"
                            headerHolder.deliveryStatus.visibility = View.VISIBLE
                        } else headerHolder.deliveryStatus.visibility = View.GONE
                        // The delivered count is always shown, joined to its label resource by one
                        // space.
                        val deliveredText = "${itemHeader.deliveredProductsCount} ${(items as BaseActivity).getString(2131952853)}"
                        headerHolder.deliveredProductCount.text = deliveredText
                        if (!itemHeader.extraProductsQuantity.isNullOrEmpty() && itemHeader.extraProductsQuantity != "0") {
                            headerHolder.deliveredProductCount.text = headerHolder.deliveredProductCount.text.toString()
                        }
                    }

                    DeliveredViewType.LABEL -> {
                        val labelHolder = holder as LabelViewHolder
                        labelHolder.label.text =
                            ((source as ArrayList<*>)[position] as SectionTitle).title
                    }

                    DeliveredViewType.FOOTER -> {
                        // Each footer field is its label resource, one space, then the customer's
                        // value.
                        val footerHolder = holder as AmountRowViewHolder
                        val item = (source as ArrayList<*>)[position] as Footer
                        footerHolder.customerName.text =
                            "${(items as BaseActivity).getString(2131952630)} ${item.consumerName}"
                        footerHolder.customerAddress.text =
                            "${(items as BaseActivity).getString(2131952849)} ${item.address}"
                        footerHolder.customerBankCard.text =
                            "${(items as BaseActivity).getString(2131952935)} ${item.cardLast4Digits}"
                    }

                    DeliveredViewType.INVOICE -> {
                        val invoiceHolder = holder as InvoiceViewHolder
                        val invoiceItem = (source as ArrayList<*>)[position] as OrderInvoiceInfo
                        invoiceHolder.storeName.text =
                            "${(items as BaseActivity).getString(2131952934)} ${invoiceItem.storeName}"
                        // Process type 3 selects a different label for the amount row. Its price
                        // is still set afterwards through setOptionalPrice.
                        val processType = options as Int?
                        if (processType == 3) invoiceHolder.amountName.setName(
                            (items as BaseActivity).getString(2131952936))
                        else invoiceHolder.amountName.setName((items as BaseActivity).getString(2131952810))
                        // A null or empty total hides the whole amount row, label included.
                        setOptionalPrice(invoiceHolder.amountName, invoiceItem.totalStorePrice)
                        val deliveryFee = invoiceItem.deliveryFee
                        val deliveryFeeLabel = invoiceItem.deliveryFeeText
                        // The delivery fee row takes its label from the invoice, converted with
                        // toString, and appears only when the fee is non-empty.
                        invoiceHolder.deliveryFee.run {
                            if (!deliveryFee.isNullOrEmpty()) {
                                this.setValue(deliveryFee)
                                setName(deliveryFeeLabel.toString())
                                visibility = View.VISIBLE
                            } else {
                                this.visibility = View.GONE
                            }
                        }
                        val totalDepositFee = invoiceItem.totalDepositFee
                        invoiceHolder.depositItem.run {
                            if (!totalDepositFee.isNullOrEmpty()) {
                                visibility = View.VISIBLE
                                // nameTextView may be null. In that case only the value is set and
                                // no end icon is added.
                                val nameView = nameTextView
                                if (nameView != null) {
                                    // Converts 10 dp to pixels by truncation, so density 2.625
                                    // gives 26 px between the name and its end icon.
                                    val iconPadding = (10 * (items as BaseActivity).resources.displayMetrics.density).toInt()
                                    val redIcon = ContextCompat.getDrawable(nameView.context, 2131231593)
                                    nameView.compoundDrawablePadding = iconPadding
                                    nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, redIcon, null)
                                }
                                this.setValue(totalDepositFee)
                            } else {
                                visibility = View.GONE
                            }
                        }
                        setOptionalPrice(invoiceHolder.reserve, invoiceItem.reschedulingFee)
                        // The tip label is the resource text, a space and tipPercent. The row
                        // appears only when tipFee is non-empty.
                        val tipLabel = "${(items as BaseActivity).getString(2131953143)} ${invoiceItem.tipPercent}"
                        val tipFee = invoiceItem.tipFee
                        invoiceHolder.tip.run {
                            if (!tipFee.isNullOrEmpty()) {
                                visibility = View.VISIBLE
                                setName(tipLabel)
                                setValue(tipFee)
                            } else {
                                visibility = View.GONE
                            }
                        }
                        // These optional rows, like reserve above, each hide themselves when their
                        // amount is null or empty.
                        setOptionalPrice(invoiceHolder.supplement, invoiceItem.supplementPrice)
                        setOptionalPrice(invoiceHolder.cardProcessingFee, invoiceItem.processingFee)
                        setOptionalPrice(invoiceHolder.totalPurchase, invoiceItem.totalOrderCost)
                        setOptionalPrice(invoiceHolder.oustandingPayment, invoiceItem.outstandingPayment)
                        // The subtotal is cleared rather than hidden, both when its text is
                        // missing and when the process type is 3.
                        if (!invoiceItem.subtotalText.isNullOrEmpty()) {
                            if (options as Int? != 3) {
                                invoiceHolder.subtotalLabel.text = invoiceItem.subtotalText
                            } else {
                                invoiceHolder.subtotalLabel.text = ""
                            }
                        } else {
                            invoiceHolder.subtotalLabel.text = ""
                        }
                        // The promotion block shows only for a non-null, non-empty discount list.
                        // Each discount then gets a freshly inflated row.
                        if (invoiceItem.discounts != null) {
                            if (invoiceItem.discounts!!.isNotEmpty()) {
                                invoiceHolder.promotion.visibility = View.VISIBLE
                                invoiceHolder.discount.removeAllViews() // Clear previous views

                                // Rows are inflated without a parent, so their root layout
                                // attributes are dropped and addView gives them the container's
                                // default params.
                                val layoutInflater = LayoutInflater.from(items as BaseActivity)
                                for (discountItem in invoiceItem.discounts!!) {
                                    val rowView = layoutInflater.inflate(2131558776, null, false)
                                    val discountText = rowView.findViewById<TextView>(2131363502)
                                    val discountAmount = rowView.findViewById<TextView>(2131363503)
                                    discountText.text = discountItem.text
                                    discountAmount.text = discountItem.price
                                    invoiceHolder.discount.addView(rowView)
                                }
                            } else {
                                invoiceHolder.promotion.visibility = View.GONE
                            }
                        } else {
                            invoiceHolder.promotion.visibility = View.GONE
                        }
                        // The authorized amount and the VAT line below each show only when their
                        // text is non-empty.
                        val authorizedAmountText = invoiceItem.authorizedAmountText
                        if (!authorizedAmountText.isNullOrEmpty()) {
                            invoiceHolder.authorizeAmount.run {
                                this.text = invoiceItem.authorizedAmountText
                                visibility = View.VISIBLE
                            }
                        } else {
                            invoiceHolder.authorizeAmount.visibility = View.GONE
                        }
                        val vatAmountText = invoiceItem.vatPercentText
                        if (!vatAmountText.isNullOrEmpty()) {
                            invoiceHolder.vatAmount.run {
                                text = invoiceItem.vatPercentText
                                visibility = View.VISIBLE
                            }
                        } else {
                            invoiceHolder.vatAmount.visibility = View.GONE
                        }
                        invoiceHolder.run {
                            // One flavor shows the store-delivered block and its separator and
                            // hides the total order cost row. Every other flavor hides the block
                            // and shows the total through setOptionalPrice.
                            if (AppFlavor.getFlavor() == "Quanomex") {
                                storeDelivered.visibility = View.VISIBLE
                                storeSeparator.visibility = View.VISIBLE
                                totalOrderCost.visibility = View.GONE
                            } else {
                                storeDelivered.visibility = View.GONE
                                storeSeparator.visibility = View.GONE
                                setOptionalPrice(totalOrderCost, invoiceItem.totalOrderCost)
                            }
                        }

                        invoiceHolder.run {
                            // The credited row shows only when a credited amount string exists,
                            // and the value goes into its inner price view.
                            if (!invoiceItem.creditedToCustomer.isNullOrEmpty()) {
                                creditedToCustomer.visibility = View.VISIBLE
                                creditedToCustomerName.setValue(invoiceItem.creditedToCustomer)
                            } else {
                                creditedToCustomer.visibility = View.GONE
                            }
                        }
                    }

                    else -> {}
                }
            }

            5 -> {
                // Fails with NoSuchElementException when the row type matches no MyOrdersViewType
                // value.
                val orderViewType = MyOrdersViewType.values().first { it.value == holder.itemViewType }
                when (orderViewType) {
                    MyOrdersViewType._FOOTER -> {
                        val loadingItem = (items as ArrayList<*>)[position] as LoadingItem
                        val footerView = holder as MyOrderFooterViewHolder
                        footerView.loadingTV?.text = loadingItem.text
                        // The footer row passes this adapter to ClickDispatcher, unlike the home
                        // promotion button, which passes its holder.
                        footerView.root?.setOnClickListener(ClickDispatcher(this, 10))
                    }

                    MyOrdersViewType._HEADER -> {
                        val orderHeaderItem = (items as ArrayList<*>)[position] as MyOrderHeader
                        val headerView = holder as MyOrderHeaderViewHolder

                        headerView.orderTypeTV?.text = orderHeaderItem.title
                    }

                    MyOrdersViewType._ORDER -> {
                        val order = (items as ArrayList<*>)[position] as MyOrder
                        val orderHolder = holder as MyOrderViewHolder
                        // The store name shows for one flavor only. Other flavors clear and hide
                        // it so recycled rows stay empty.
                        if (AppFlavor.getFlavor() == "Garlatra") {
                            orderHolder.storeNameTV?.apply {
                                text = order.storeName
                                visibility = View.VISIBLE
                            }
                        } else {
                            orderHolder.storeNameTV?.apply {
                                text = ""
                                visibility = View.GONE
                            }
                        }
                        orderHolder.dateTV?.text = order.date
                        orderHolder.statusTV?.text = order.status

                        // Cancellation is detected by exact status text. Cancelled rows hide the
                        // receipt link and its spacer, and show the order id formatted by a string
                        // resource under Locale.US, which keeps number formatting independent of
                        // the device locale.
                        if (order.status == "Cancelled") {
                            orderHolder.receiptTV?.visibility = View.GONE
                            orderHolder.space?.visibility = View.GONE
                            orderHolder.orderIdTV?.let { orderId ->
                                orderId.text = String.format(
                                    Locale.US,
                                    (source as Context).getString(2131952937),
                                    order.orderID
                                )
                            }
                        } else {
                            orderHolder.receiptTV?.visibility = View.VISIBLE
                            orderHolder.space?.visibility = View.VISIBLE
                            orderHolder.orderIdTV?.text = ""
                        }
                        // An order that is not in progress and has showReceipt exactly true gets
                        // one label. In-progress orders and a null or false flag get the other.
                        // Cancelled rows still get this text, though the view is hidden.
                        if (order.type != OrderStatusType.IN_PROGRESS && order.showReceipt == true) {
                            orderHolder.receiptTV?.text = (source as Context).getString(2131953006)
                        } else {
                            orderHolder.receiptTV?.text = (source as Context).getString(2131953112)
                        }

                        // The whole row and the spacer both go to OrderClickListener with the
                        // order, told apart by 0 and 1.
                        orderHolder.root?.setOnClickListener(OrderClickListener(this, order, 0))
                        orderHolder.space?.setOnClickListener(OrderClickListener(this, order, 1))
                    }

                    else -> {}
                }
            }

            6 -> {
                val paymentHolder = holder as PaymentMethodViewHolder
                val paymentMethod = (source as ArrayList<*>)[position] as GarlatraPaymentMethod
                val density = paymentHolder.itemView.context.resources.displayMetrics.density
                // Rounds dp to px by adding 0.5 before truncating. At density 2.0, bottom is
                // 8*2+0.5=16.5, giving 16, and top is 4*2+0.5=8.5, giving 8; at 2.625 they give 21
                // and 11.
                val bottomPaddingPx = (8 * density + 0.5f).toInt()
                val topPaddingPx = (4 * density + 0.5f).toInt()
                val type = paymentMethod.type
                // Every type except 3, including null, is a card row labelled with its last four
                // digits. Type 3 hides the name and shows a separator, and hides the icon only
                // when the id is the string 0.
                if (type == null || type != 3) {
                    paymentHolder.icon.visibility = View.VISIBLE
                    paymentHolder.name.text = "Card ending " + paymentMethod.last4Digits
                    paymentHolder.name.visibility = View.VISIBLE
                    paymentHolder.separatorLine.visibility = View.GONE
                } else {
                    paymentHolder.name.visibility = View.GONE
                    paymentHolder.separatorLine.visibility = View.VISIBLE
                    if ("0" == paymentMethod.id) {
                        paymentHolder.icon.visibility = View.GONE
                    } else {
                        paymentHolder.icon.visibility = View.VISIBLE
                    }
                }
                // isPrimary must be non-null, because !! throws a NullPointerException otherwise.
                // The primary marker gets 4 dp top and 8 dp bottom padding. Other rows make it
                // INVISIBLE, which still reserves its space, with zero padding.
                if (paymentMethod.isPrimary!!) {
                    paymentHolder.status.run {
                        setPadding(0, topPaddingPx, 0, bottomPaddingPx)
                        visibility = View.VISIBLE
                    }
                } else {
                    paymentHolder.status.visibility = View.INVISIBLE
                    paymentHolder.status.setPadding(0, 0, 0, 0)
                }

                // The icon and the whole row share one listener class with codes 0 and 1, and each
                // gets the payment method.
                paymentHolder.icon.setOnClickListener(PaymentMethodClickListener(this, paymentMethod, 0))
                paymentHolder.holder.setOnClickListener(PaymentMethodClickListener(this, paymentMethod, 1))
            }

            7 -> {
                val leafletHolder = holder as StoreLeafletViewHolder
                val storeLeaflet = (items as ArrayList<*>)[position] as StoreLeaflet
                leafletHolder.title.text = storeLeaflet.title
                // Both dates must be non-null. The range reads start, a spaced hyphen, then end,
                // each shortened by isoToShortDate.
                val leaflet = "${DateFormatUtils.isoToShortDate(storeLeaflet.dateStart!!)} - " +
                        "${DateFormatUtils.isoToShortDate(storeLeaflet.dateEnd!!)}"
                leafletHolder.date.text = leaflet
                // centerCrop scales the thumbnail to fill its view and crops whatever overflows.
                Glide.with(source as Context).load(storeLeaflet.thumbnailUrl).diskCacheStrategy(cacheStrategy)
                    .centerCrop().into(leafletHolder.thumbnail)
                // A tap anywhere on the row passes the fixed code 1, this adapter and the leaflet
                // to ClickActionListener.
                leafletHolder.itemView.setOnClickListener(ClickActionListener(1, this, storeLeaflet))
            }

            else -> {
                val voucherHolder = holder as VoucherViewHolder
                // Vouchers are grouped by day. Position 0 has no previous entry, so its date
                // always shows. Later rows show the date only when it differs from the row above,
                // so the list has to be ordered by date for the grouping to hold.
                val previousVoucher =
                    if (position == 0) null else (source as ArrayList<*>)[position - 1] as Voucher?
                val currentVoucher = (source as ArrayList<*>)[position] as Voucher

                if (previousVoucher != null && currentVoucher.historyDate.isEqual(previousVoucher.historyDate)) {
                    voucherHolder.date.visibility = View.GONE
                } else {
                    // options must still hold the formatter set by the mode 8 constructor;
                    // assigning any listener alias would replace it and make this cast fail.
                    voucherHolder.date.text = currentVoucher.historyDate.format(options as DateTimeFormatter)
                    voucherHolder.date.visibility = View.VISIBLE
                }

                // Reward and return vouchers each get a string with one euro amount. Every other
                // type gets a string built from both the voucher value and the spend, each passed
                // through formatEuro.
                if (TextHelpers.voucherTypeOf(currentVoucher.voucherType) == VoucherType.RewardVoucher) {
                    voucherHolder.price.text = (items as BaseActivity).getString(
                        2131953484,
                        DateFormatUtils.formatEuro(currentVoucher.voucherValue)
                    )
                } else if (TextHelpers.voucherTypeOf(currentVoucher.voucherType) == VoucherType.ReturnVoucher) {
                    voucherHolder.price.text = (items as BaseActivity).getString(
                        2131953483,
                        DateFormatUtils.formatEuro(currentVoucher.voucherValue)
                    )
                } else {
                    voucherHolder.price.text = (items as BaseActivity).getString(
                        2131953981,
                        DateFormatUtils.formatEuro(currentVoucher.voucherValue),
                        DateFormatUtils.formatEuro(currentVoucher.voucherSpend)
                    )
                }

                voucherHolder.number.text = currentVoucher.voucherNumber
                // Record types P, E and R map to their own strings, and any other value falls back
                // to the same string as P.
                val type = when (currentVoucher.recordType) {
                    "P" -> (items as BaseActivity).getString(2131953979)
                    "E" -> (items as BaseActivity).getString(2131953978)
                    "R" -> (items as BaseActivity).getString(2131953980)
                    else -> (items as BaseActivity).getString(2131953979)
                }
                voucherHolder.type.text = type
            }
        }
    }

    /**
     * Here this.viewType is the adapter mode and the parameter viewType is the row type from
     * getItemViewType. Modes without row types receive 0 and ignore it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                // Each branch must build the holder class that the matching bind branch casts to;
                // a mismatch surfaces as a ClassCastException during binding.
                when (HomeViewType.fromValue(viewType)) {
                    HomeViewType.PROMO1 -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558746, parent, false)
                        // The image and button views are looked up and assigned right after
                        // inflating, before any bind reads them.
                        ImageButtonViewHolder(view).apply {
                            image = view.findViewById(2131363003)
                            button = view.findViewById(2131362412)
                        }
                    }
                }
            }

            1 -> {
                when (OffersViewType.fromValue(viewType)) {
                    OffersViewType._HEADER -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558750, parent, false)
                        OfferHeaderViewHolder(view)
                    }
                    OffersViewType._DISCOUNT -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558749, parent, false)
                        OfferProductViewHolder(view)
                    }
                    OffersViewType._COMPETITION -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558748, parent, false)
                        CompetitionViewHolder(view)
                    }
                    OffersViewType._BUTTON -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558751, parent, false)
                        ButtonHolder(view)
                    }
                }
            }

            2 -> {
                // Modes 2 and 3 take their Context from the parent. Binding reads it back from
                // source, which works because RecyclerView always creates a holder before binding
                // it.
                this.source = parent.context
                val view =
                    LayoutInflater.from(parent.context).inflate(2131558765, parent, false)
                FilterViewHolder(view)
            }

            3 -> {
                this.source = parent.context
                val view =
                    LayoutInflater.from(parent.context).inflate(2131558766, parent, false)
                HeaderViewHolder(view)
            }

            4 -> {
                // Same lookup as in binding, so it throws for row types outside DeliveredViewType.
                val deliveredViewType = DeliveredViewType.values().first { it.value == viewType }
                when (deliveredViewType) {
                    DeliveredViewType.DEPOSIT_RETURN -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558778, parent, false)
                        DeliveredProductViewHolder(view)
                    }
                    DeliveredViewType.SUBSTITUTED_PRODUCT -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558781, parent, false)
                        // Substituted and removed rows share a holder class but use different
                        // layouts, so their views are looked up with different ids.
                        SubstitutedProductViewHolder(view).apply {
                            image = view.findViewById(2131363018)
                            productName = view.findViewById(2131363509)
                            productPrice = view.findViewById(2131363515)
                        }
                    }
                    DeliveredViewType.REMOVED_PRODUCT -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558779, parent, false)
                        SubstitutedProductViewHolder(view).apply {
                            image = view.findViewById(2131363017)
                            productName = view.findViewById(2131363508)
                            productPrice = view.findViewById(2131363514)
                        }
                    }
                    DeliveredViewType.HEADER -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558675, parent, false)
                        // All header views are assigned here, because the HEADER bind branch reads
                        // each of them.
                        DeliveryHeaderViewHolder(view).apply {
                            orderTime = view.findViewById(2131362892)
                            packedTime = view.findViewById(2131362891)
                            deliveredTime = view.findViewById(2131362890)
                            deliveredProductCount = view.findViewById(2131362888)
                            deliveryStatus = view.findViewById(2131362889)
                        }
                    }
                    DeliveredViewType.LABEL -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558780, parent, false)
                        LabelViewHolder(view)
                    }
                    DeliveredViewType.FOOTER -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558598, parent, false)
                        AmountRowViewHolder(view).apply {
                            customerName = view.findViewById(2131363543)
                            customerAddress = view.findViewById(2131363542)
                            customerBankCard = view.findViewById(2131363544)
                        }
                    }
                    DeliveredViewType.INVOICE -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558777, parent, false)
                        // Every invoice view the INVOICE bind branch touches is assigned in this
                        // block; a missing assignment would fail only when that row is bound.
                        InvoiceViewHolder(view)
                            .apply {
                                storeName = view.findViewById(2131363504)
                                subtotalLabel = view.findViewById(2131363505)
                                promotion = view.findViewById(2131363719)
                                discount = view.findViewById(2131362568)
                                creditedToCustomer = view.findViewById(2131363718)
                                vatAmount = view.findViewById(2131363506)
                                authorizeAmount = view.findViewById(2131363516)
                                amountName = view.findViewById(2131363952)
                                deliveryFee = view.findViewById(2131363944)
                                reserve = view.findViewById(2131363947)
                                tip = view.findViewById(2131363950)
                                supplement = view.findViewById(2131363949)
                                cardProcessingFee = view.findViewById(2131363946)
                                totalPurchase = view.findViewById(2131363948)
                                oustandingPayment = view.findViewById(2131363945)
                                totalOrderCost = view.findViewById(2131363951)
                                creditedToCustomerName = view.findViewById(2131363943)
                                storeDelivered = view.findViewById(2131363510)
                                storeSeparator = view.findViewById(2131363644)
                                depositItem = view.findViewById(2131364254)
                            }
                    }
                    else -> {
                        // Any other DeliveredViewType gets the label layout, and binding leaves it
                        // untouched because its branch is empty.
                        val view = LayoutInflater.from(parent.context).inflate(2131558780, parent, false)
                        LabelViewHolder(view)
                    }
                }
            }

            5 -> {
                // Throws NoSuchElementException for row types outside MyOrdersViewType.
                val myOrderTypes = MyOrdersViewType.values().first { it.value == viewType }
                when (myOrderTypes) {
                    MyOrdersViewType._ORDER -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558773, parent, false)
                        MyOrderViewHolder(view)
                    }
                    MyOrdersViewType._HEADER -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558674, parent, false)
                        MyOrderHeaderViewHolder(view)
                    }
                    MyOrdersViewType._FOOTER -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558597, parent, false)
                        MyOrderFooterViewHolder(view)
                    }
                    else -> {
                        // Other order row types get the header layout and stay unbound, since
                        // binding ignores them.
                        val view = LayoutInflater.from(parent.context).inflate(2131558674, parent, false)
                        MyOrderHeaderViewHolder(view)
                    }
                }
            }

            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558783, parent, false)
                PaymentMethodViewHolder(view)
            }

            7 -> {
                val storeLeaflet = LayoutInflater.from(parent.context).inflate(2131558797, parent, false)
                StoreLeafletViewHolder(storeLeaflet).apply {
                    title = storeLeaflet.findViewById(2131364451)
                    date = storeLeaflet.findViewById(2131364450)
                    thumbnail = storeLeaflet.findViewById(2131363024)
                }
            }

            else -> {
                // Builds the voucher holder for mode 8 and for any mode number not matched above.
                val v = LayoutInflater.from(parent.context).inflate(2131558801, parent, false)
                VoucherViewHolder(v).apply {
                    price = v.findViewById(2131363586)
                    number = v.findViewById(2131363584)
                    type = v.findViewById(2131363587)
                    date = v.findViewById(2131363585)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun setOptionalPrice(priceView: CustomStorePrice, price: String?) {
            if (!price.isNullOrEmpty()) {
                priceView.setValue(price)
                priceView.visibility = View.VISIBLE
            } else priceView.visibility = View.GONE
        }
    }
}
