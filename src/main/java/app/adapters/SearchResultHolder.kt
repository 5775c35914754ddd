/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor used: a wallet list of
 * WalletItem rows, or a list of SearchSuggestionItem rows for search. The value in kind decides
 * how items and context are cast in every override, so the list and context passed must suit that
 * constructor. In wallet mode, onCreateViewHolder and onBindViewHolder each map the row's view
 * type to a WalletItemType entry and branch on that entry's ordinal, first inflating and wiring
 * the matching holder and then filling it from the item at that position. Every click handler
 * built here receives this adapter, next to the listener properties the screens set on it.
 */
package app.adapters

import app.holders.WalletShortcutsViewHolder
import app.holders.WalletGiftCardsSectionViewHolder
import app.holders.WalletApplyCardViewHolder
import app.holders.WalletHeaderViewHolder
import app.holders.WalletVouchersSectionViewHolder
import app.holders.WalletActivateCardViewHolder
import app.ui.adapters.ProductInfoViewHolder
import app.ui.adapters.ThumbnailViewHolder
import app.ui.adapters.LabelViewHolder2
import app.ui.adapters.WalletClickListener2
import app.ui.adapters.GiftCardClickListener
import app.vouchers.VoucherViewHolder
import app.views.ViewInflater
import app.base.BaseActivity
import app.prinelin.VoucherHistoryNavigator
import app.search.SearchHolder
import app.checkout.ui.CustomTypefaceSpan
import app.clicks.ClickRouter
import app.home.ClickDispatcher
import app.ui.DateFormatUtils
import app.util4.ViewModelFactories
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.PrineLinGiftCardsSection
import eu.garlatra.customer.domain.models.PrineLinHeader
import eu.garlatra.customer.domain.models.PrineLinVouchersSection
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.SearchSuggestionItem
import eu.garlatra.customer.domain.models.Voucher
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import java.util.ArrayList
import java.util.Locale
import java.util.NoSuchElementException
import kotlin.NoWhenBranchMatchedException
import kotlin.text.Regex
import app.observers.ViewUtils
import app.models.WalletItemType
import listitems.WalletItem
import util.StringUtils

class SearchResultHolder : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both shown constructors store an ArrayList here, and each override casts it back according
     * to kind.
     */
    val items: Any
    /**
     * A BaseActivity in wallet mode and a plain Context in search mode; the bind code casts it to
     * whichever its branch needs.
     */
    val context: Any

    /**
     * Shared slot: in wallet mode it holds whatever is set through onWalletItemClicks and read
     * back through voucherListener; in search mode it holds the current search term as a String,
     * which onBindViewHolder uses for highlighting.
     */
    var extra: Any? = null

    // The screens hand their listeners under these names: the wallet (PrineLinFragment) the
    // navigator its cards and vouchers open things with (kept in extra) and the one that opens the
    // voucher history; the recent searches (SearchActivity) the search screen's holder.
    var onWalletItemClicks: Any?
        get() = extra
        set(value) {
            // Writing here replaces extra, so onWalletItemClicks and voucherListener always return
            // the same object.
            extra = value
        }
    val voucherListener get() = extra
    var navigator: VoucherHistoryNavigator? = null
    var onHistoryClicks
        get() = navigator
        set(value) {
            // onHistoryClicks is only another name for navigator; both read and write the same
            // field.
            navigator = value
        }
    var onClick: SearchHolder? = null
    /**
     * Read-only alias of onClick.
     */
    val suggestionListener get() = onClick

    // 0: menu list, 1: wallet items, 2: search suggestions.
    val kind: Int

    // ── Wallet constructor ────────────────────────────────────────────────────
    constructor(items: ArrayList<Any>, context: BaseActivity) {
        // extra is left null until the screen assigns a listener through onWalletItemClicks.
        kind = 1
        this.items = items
        this.context = context
    }

    // ── Search suggestions constructor ────────────────────────────────────────
    constructor(context: Context, items: ArrayList<Any>) {
        kind = 2
        this.items = items
        this.context = context
        // Starts with an empty term so the String cast on extra in onBindViewHolder succeeds
        // before the screen stores a real term.
        this.extra = ""
    }

    // ── Subtitles for the menu list ───────────────────────────────────────────
    fun setSubtitle(pos: Int, value: String?) {
        (context as Array<String?>)[pos] = value
    }

    // ── RecyclerView.Adapter overrides ────────────────────────────────────────
    override fun getItemCount(): Int {
        // Both reachable modes count the same ArrayList; the branches differ only in which cast
        // they perform.
        return when (kind) {
            0 -> (items as Array<*>).size
            1 -> (items as ArrayList<*>).size
            else -> (items as ArrayList<*>).size
        }
    }

    override fun getItemId(position: Int): Long {
        return when (kind) {
            // Default ids are returned for every mode other than 0, so no stable ids come from the
            // wallet or search lists.
            0 -> position.toLong()
            else -> super.getItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            // The wallet type is the numeric value carried by each WalletItem, which
            // onCreateViewHolder later matches against WalletItemType values.
            1 -> ((items as ArrayList<*>)[position] as WalletItem).walletItemType
            2 -> ((items as ArrayList<*>)[position] as SearchSuggestionItem).itemType
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            1 -> {
                // Linear search for the first enum entry whose value equals viewType; the branch
                // is chosen by that entry's ordinal (declaration position), not by the value
                // itself.
                for (m in WalletItemType.values()) {
                    if (m.value == viewType) {
                        // For example, if viewType matches the fourth declared entry, ordinal 3 is
                        // chosen, which inflates item_voucher and returns a VoucherViewHolder.
                        return when (m.ordinal) {
                            0 -> {
                                val itemView = ViewInflater.inflate(
                                    parent, R.layout.list_main_section_header_old,
                                    parent, false, "inflate(...)"
                                )
                                // The holder's view fields are assigned here rather than by the
                                // holder itself, so onBindViewHolder depends on this step having
                                // run for the same view type.
                                val holder = WalletHeaderViewHolder(itemView)
                                holder.headerText = itemView.findViewById(2131363440)
                                holder.cardView = itemView.findViewById(R.id.sectionCardView)
                                holder.seeAllButton = itemView.findViewById(R.id.btnSeeAll)
                                holder
                            }
                            1 -> {
                                val itemView = ViewInflater.inflate(
                                    parent, R.layout.list_main_section_loyalty_quanomex,
                                    parent, false, "inflate(...)"
                                )
                                val holder = WalletVouchersSectionViewHolder(itemView)
                                holder.headerText = itemView.findViewById(2131363350)
                                holder.actionButton = itemView.findViewById(2131362106)
                                holder
                            }
                            2 -> {
                                val itemView = ViewInflater.inflate(
                                    parent, R.layout.list_main_section_giftcards,
                                    parent, false, "inflate(...)"
                                )
                                val holder = WalletGiftCardsSectionViewHolder(itemView)
                                holder.headerText = itemView.findViewById(2131363349)
                                holder.actionButton = itemView.findViewById(2131362104)
                                holder
                            }
                            3 -> {
                                val itemView = ViewInflater.inflate(
                                    parent, R.layout.item_voucher,
                                    parent, false, "inflate(...)"
                                )
                                // Holders for ordinals 3 and 4 receive only the inflated view;
                                // their fields are not set in this method.
                                VoucherViewHolder(itemView)
                            }
                            4 -> {
                                val itemView = ViewInflater.inflate(
                                    parent, R.layout.pos_item_gift_card,
                                    parent, false, "inflate(...)"
                                )
                                ProductInfoViewHolder(itemView)
                            }
                            5 -> {
                                val itemView = ViewInflater.inflate(
                                    parent, R.layout.list_item_ll_wallet,
                                    parent, false, "inflate(...)"
                                )
                                val holder = WalletShortcutsViewHolder(itemView)
                                // These three views later get click listeners and the banner
                                // height in the ordinal 5 bind branch.
                                holder.eVoucherButton = itemView.findViewById(R.id.llEVoucher)
                                holder.loyaltyCardButton = itemView.findViewById(R.id.llLoyaltyCard)
                                holder.bannerView = itemView.findViewById(R.id.ivBanner)
                                holder
                            }
                            6 -> {
                                val itemView = ViewInflater.inflate(
                                    parent, R.layout.list_item_wallet_card_activate,
                                    parent, false, "inflate(...)"
                                )
                                val holder = WalletActivateCardViewHolder(itemView)
                                holder.activateButton = itemView.findViewById(R.id.btnActivate)
                                holder
                            }
                            7 -> {
                                val itemView = ViewInflater.inflate(
                                    parent, R.layout.list_item_wallet_card_apply,
                                    parent, false, "inflate(...)"
                                )
                                val holder = WalletApplyCardViewHolder(itemView)
                                holder.applyButton = itemView.findViewById(R.id.btnApply)
                                holder
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                // Reached only when no WalletItemType entry has a value equal to viewType, for
                // instance when a WalletItem carries a number outside the enum's values.
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }
            else -> {
                val context = context
                // Suggestion types 2 and 3 share the thumbnail layout; type 1 uses the
                // recent-search label layout.
                if (viewType == 2 || viewType == 3) {
                    val view = LayoutInflater.from(context as Context)
                        .inflate(R.layout.item_result_with_thumbnail, parent, false)
                    ThumbnailViewHolder(view)
                } else if (viewType == 1) {
                    val view = LayoutInflater.from(context as Context)
                        .inflate(R.layout.item_search_recent, parent, false)
                    LabelViewHolder2(view)
                } else {
                    // Any other view type also gets a thumbnail row, but onBindViewHolder only
                    // fills types 1, 2 and 3, so such a row stays as inflated.
                    val view = LayoutInflater.from(context as Context)
                        .inflate(R.layout.item_result_with_thumbnail, parent, false)
                    ThumbnailViewHolder(view)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            1 -> {
                for (m in WalletItemType.values()) {
                    // The same value-to-entry lookup as in onCreateViewHolder, repeated with the
                    // holder's stored view type so that the cast in each branch matches the holder
                    // created earlier.
                    if (m.value == holder.itemViewType) {
                        when (m.ordinal) {
                            0 -> {
                                val h = holder as WalletHeaderViewHolder
                                val item = (items as ArrayList<*>)[position] as PrineLinHeader
                                val context = context as BaseActivity
                                h.headerText.setText(
                                    context.getString(R.string.wallet_points_value, item.totalPoints.toString())
                                )
                                // Each wallet button gets a WalletClickListener2 holding this
                                // adapter and an integer code; the codes used here are 0 and 2,
                                // then 3, 4, 5, 6, 7 and 1 in the branches below.
                                h.seeAllButton.setOnClickListener(WalletClickListener2(this, 0))
                                h.cardView.setOnClickListener(WalletClickListener2(this, 2))
                                // Gives both views the shared click effect after their listeners
                                // are attached.
                                ViewUtils.addClickEffect(h.seeAllButton, h.cardView)
                            }
                            1 -> {
                                val h = holder as WalletVouchersSectionViewHolder
                                val item = (items as ArrayList<*>)[position] as PrineLinVouchersSection
                                val context = context as BaseActivity
                                // The vouchers total is formatted with a null currency argument
                                // before it goes into the string resource.
                                h.headerText.setText(
                                    context.getString(
                                        R.string.wallet_eur_value, DateFormatUtils.formatCurrency(
                                            item.totalAmount, null
                                        )
                                    )
                                )
                                h.actionButton.setOnClickListener(WalletClickListener2(this, 3))
                            }
                            2 -> {
                                val h = holder as WalletGiftCardsSectionViewHolder
                                val item = (items as ArrayList<*>)[position] as PrineLinGiftCardsSection
                                val context = context as BaseActivity
                                // Picks the shown total: both amounts positive gives "euro +
                                // other", a single positive amount is shown alone, and two
                                // non-positive amounts fall back to the euro figure. For example,
                                // euro 20.0 and other 0.0 gives only the formatted 20.0.
                                val amt: String? = if (item.totalAmountEuro > 0.0) {
                                    if (item.totalAmountGbp > 0.0) {
                                        StringUtils.concat(
                                            DateFormatUtils.formatCurrency(item.totalAmountEuro, null),
                                            " + ",
                                            DateFormatUtils.formatCurrency(item.totalAmountGbp, 1)
                                        )
                                    } else {
                                        DateFormatUtils.formatCurrency(item.totalAmountEuro, null)
                                    }
                                } else if (item.totalAmountGbp > 0.0) {
                                    DateFormatUtils.formatCurrency(item.totalAmountGbp, 1)
                                } else {
                                    DateFormatUtils.formatCurrency(item.totalAmountEuro, null)
                                }
                                h.headerText.setText(
                                    (context as BaseActivity).getString(R.string.wallet_gc_value, amt)
                                )
                                h.actionButton.setOnClickListener(WalletClickListener2(this, 4))
                            }
                            3 -> {
                                val h = holder as VoucherViewHolder
                                val item = (items as ArrayList<*>)[position] as Voucher
                                // Filling the voucher row is left to ViewModelFactories, which
                                // also receives a ClickRouter with code 22, this adapter and the
                                // voucher.
                                ViewModelFactories.bindVoucherHolder(context as BaseActivity,
                                    h, item, ClickRouter(22, this, item)
                                )
                            }
                            4 -> {
                                val h = holder as ProductInfoViewHolder
                                val item = (items as ArrayList<*>)[position] as GiftCard
                                // Uses the card's own currency, unlike the section headers, which
                                // pass null or 1.
                                h.valueText.setText(DateFormatUtils.formatCurrency(item.value, item.currency))
                                h.numberText.setText(ViewUtils.formatCardNumber(item.number))
                                h.pinText.setText(item.pin)
                                // The whole row and the send view each get a GiftCardClickListener
                                // for the same card, told apart by the codes 0 and 1.
                                h.itemView.setOnClickListener(GiftCardClickListener(this, item, 0))
                                val sendView = h.sendView
                                sendView.setOnClickListener(GiftCardClickListener(this, item, 1))
                                ViewUtils.addClickEffect(h.itemView, sendView)
                                // A null or empty label falls back to the my_card string, so the
                                // label view always shows some text.
                                if (item.label.isNullOrEmpty()) {
                                    h.labelText.setText((context as BaseActivity).getString(R.string.my_card))
                                } else {
                                    h.labelText.setText(item.label)
                                }
                            }
                            5 -> {
                                val h = holder as WalletShortcutsViewHolder
                                h.eVoucherButton.setOnClickListener(WalletClickListener2(this, 5))
                                h.loyaltyCardButton.setOnClickListener(WalletClickListener2(this, 6))
                                // The cast requires the banner's parent to be a LinearLayout; with
                                // any other parent this line throws ClassCastException.
                                val bannerHeight = h.bannerView.layoutParams as LinearLayout.LayoutParams
                                context.let {
                    if (ViewUtils.isTablet(it as BaseActivity)) {
                        // Converts dp to pixels and truncates: at density 2.0 a tablet gets 240 px
                        // and any other device gets 90 * 2.0 = 180 px.
                        bannerHeight.height = (120 * it.resources.displayMetrics.density).toInt()
                    } else {
                        bannerHeight.height = (90 * it.resources.displayMetrics.density).toInt()
                    }
                }
                                // Assigning the params back is what makes the view pick up the new
                                // height and request a new layout.
                                h.bannerView.layoutParams = bannerHeight
                            }
                            6 -> {
                                val h = holder as WalletActivateCardViewHolder
                                h.activateButton.setOnClickListener(WalletClickListener2(this, 7))
                            }
                            7 -> {
                                val h = holder as WalletApplyCardViewHolder
                                h.applyButton.setOnClickListener(WalletClickListener2(this, 1))
                            }
                            else -> {}
                        }
                        // Stops after the first matching entry, so the throw below runs only when
                        // no entry matched.
                        return
                    }
                }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }
            else -> {
                val type = holder.itemViewType
                if (type == 2 || type == 3) {
                    val thumbHolder = holder as ThumbnailViewHolder
                    val item = (items as ArrayList<*>)[position] as SearchSuggestionItem
                    val text = item.name
                    thumbHolder.nameText.setText(text)

                    // Apply bold highlighting to matched part
                    val searchTerm = extra as String
                    // The semi-bold face is loaded from the asset path named by a string resource,
                    // and this happens again on every bind.
                    val textFont: String = (context as Context).getString(R.string.inter_semi_bold)
                    val typeface =
                        Typeface.createFromAsset((context as Context).assets, textFont)
                    val word = SpannableStringBuilder(text)
                    // Matching ignores case because both sides are lowercased with the default
                    // locale; text without the term keeps a plain, unbolded name.
                    if (text.lowercase(Locale.getDefault())
                            .contains(searchTerm.lowercase(Locale.getDefault()))
                    ) {
                        val patternToBeBolded = Regex(Regex.escape(searchTerm.lowercase(Locale.getDefault())))
                        // Kotlin's split with limit 0 returns every piece, including empty ones at
                        // either end, so each occurrence of the term lies between two consecutive
                        // pieces.
                        val implIter = patternToBeBolded.split(text.lowercase(Locale.getDefault()), 0)
                        if (implIter.toList().toTypedArray().size == 0) {
                            word.setSpan(
                                CustomTypefaceSpan(typeface),
                                0,
                                searchTerm.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        } else {
                            // Walks the pieces and bolds the term after each one. Example: "Green
                            // tea" with term "e" splits into "gr", "", "n t", "a"; the spans
                            // become 2..3, 3..4 and 7..8, covering all three letters e.
                            var startSymbolIndex = 0
                            for (iterator in implIter) {
                                val matchedSubString = iterator
                                // The final piece has no term after it, so its computed end runs
                                // past the text and this check skips it; in the example, 8 + 1 + 1
                                // = 10 > 9.
                                if (startSymbolIndex + matchedSubString.length + searchTerm.length <= text.length) {
                                    word.setSpan(
                                        CustomTypefaceSpan(typeface),
                                        startSymbolIndex + matchedSubString.length,
                                        startSymbolIndex + matchedSubString.length + searchTerm.length,
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                    // Moves the cursor to just past the bolded match, so the next
                                    // piece is measured from there.
                                    startSymbolIndex += matchedSubString.length + searchTerm.length
                                }
                            }
                        }
                    }
                    // Replaces the plain name set above with the spanned copy, so the highlighting
                    // is shown.
                    thumbHolder.nameText.setText(word)

                    // Thumbnail icon
                    if (item.itemType == 3) {
                        thumbHolder.iconView.setImageResource(R.drawable.ic_search_result_recent)
                    } else {
                        thumbHolder.iconView.setImageResource(R.drawable.ic_suggestion_magnify)
                    }

                    // The row click goes through a ClickRouter holding code 26, this adapter and
                    // the suggestion item.
                    thumbHolder.container.setOnClickListener(ClickRouter(26, this, item))

                } else if (type == 1) {
                    // ── Label row ──
                    val labelHolder = holder as LabelViewHolder2
                    val item = (items as ArrayList<*>)[position] as SearchSuggestionItem
                    labelHolder.nameText.setText(item.name)
                    // Only clickable labels get a listener here, a ClickDispatcher holding this
                    // adapter and code 11; other labels are left untouched by this method.
                    if (item.isClickable) {
                        labelHolder.container.setOnClickListener(
                            ClickDispatcher(
                                this,
                                11
                            )
                        )

                    }
                }
            }
        }
    }
}
