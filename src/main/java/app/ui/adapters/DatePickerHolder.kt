/*
 * Binds a mixed list for FavoritesActivity as alert, show-more/less and favorite rows, taking each
 * row's view type from the itemType of the DeliveredItem at that position. Favorite rows show a
 * quantity badge, image, name, free quantity, unavailability text, prices with strike-through and
 * a deposit, and are dimmed when unavailable. Taps go to listener objects built with this adapter
 * and the row position. setFavoriteState records a favorite, its position, a flag and four row
 * views, which the getter properties then expose under other names.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import giftcard.viewmodel.FavoritesCallbacks
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Favorite
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import app.home.ClickDispatcher
import com.squareup.picasso.Picasso
import qc.DeliveredItem
import app.ui.DateFormatUtils
import java.util.Locale

/**
 * itemLimit only decides whether the show-more row is visible; null counts as 0.
 */
class DatePickerHolder(
    mContext: FavoritesActivity,
    val items: ArrayList<Any>,
    val itemLimit: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = mContext

    /**
     * Position that shows badgeLayout instead of the badge; -1 matches no row, as positions start
     * at 0.
     */
    var selectedPosition = -1

    var favorite: Favorite? = null

    var position: Int? = null

    var selected: Boolean? = null

    var badgeText: TextView? = null

    var progressBar: ProgressBar? = null

    var checkView: View? = null

    var overlayView: View? = null

    /**
     * JvmName renames the generated setter so it doesn't clash on the JVM with setListener below,
     * which has the same signature.
     */
    @set:JvmName("assignListener")
    var listener: FavoritesCallbacks? = null

    var secondaryListener: FavoritesCallbacks? = null

    /**
     * Picks the show-less or show-more text and the arrow angle in the toggle row; it is also read
     * as isFavorite.
     */
    var expanded = false

    // FavoritesObserver sets the listeners and reads the pending quantity change and the show-all
    // state under these names.
    fun setListener(listener: FavoritesCallbacks?) {
        this.listener = listener
    }

    fun setRemoveLisner(listener: FavoritesCallbacks?) {
        secondaryListener = listener
    }

    /**
     * Aliases over the fields above: selectedFavorite and pendingFavorite both return favorite,
     * and increase returns selected.
     */
    val selectedFavorite get() = favorite
    val pendingFavorite get() = favorite
    val pendingPosition get() = position
    val increase get() = selected
    val quantityView get() = badgeText
    val progressView get() = progressBar
    val plusButton get() = checkView
    val minusButton get() = overlayView
    val isFavorite get() = expanded

    fun setFavoriteState(
        fav: Favorite?,
        pos: Int,
        isSelected: Boolean,
        badge: TextView?,
        progress: ProgressBar?,
        check: View?,
        overlay: View?
    ) {
        this.favorite = fav
        this.position = pos
        this.selected = isSelected
        this.badgeText = badge
        this.progressBar = progress
        this.checkView = check
        this.overlayView = overlay
    }

    override fun getItemCount(): Int = items.size

    // View types: 30 = alert, 40 and 60 = favorite, 50 = show more/less toggle
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            30 -> {
                view = LayoutInflater.from(context).inflate(R.layout.alert_layout, parent, false)
                AlertViewHolder(view)
            }

            50 -> {
                view = LayoutInflater.from(context).inflate(R.layout.expander_layout, parent, false)
                ShowMoreViewHolder(view)
            }

            40, 60 -> {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_favorite, parent, false)
                FavoriteViewHolder(view)
            }

            else -> {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_favorite, parent, false)
                FavoriteViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            30 -> {
                // The alert row always shows fetch_all_favorites with type 4, and applyTypeStyle
                // is called after both are set.
                val alertView = (holder as AlertViewHolder).alertView
                alertView?.type = 4
                alertView?.setMessage(context.getString(R.string.fetch_all_favorites))
                alertView?.applyTypeStyle()
            }

            50 -> {
                holder as ShowMoreViewHolder
                val container = (holder as ShowMoreViewHolder).container
                val text = holder.showMoreText
                val arrow = holder.arrowIcon

                // For example, itemLimit 3 shows the toggle, while 2, 0 or null hides it.
                if ((itemLimit ?: 0) > 2) container?.visibility = View.VISIBLE
                else container?.visibility = View.GONE

                // Expanded shows the show-less text with the arrow at 90 degrees; collapsed shows
                // show-more with the arrow at 270.
                if (expanded) {
                    text?.text = context.getString(R.string.show_less_text_expanded)
                    arrow?.setRotation(90f)
                } else {
                    text?.text = context.getString(R.string.show_more_text)
                    arrow?.setRotation(270f)
                }

                // A new ClickDispatcher with this adapter and code 9 is set on every bind.
                container?.setOnClickListener(ClickDispatcher(this, 9))
            }

            40, 60 -> {
                holder as FavoriteViewHolder
                val item = items.get(position) as Favorite
                bindFavorite(holder, item, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every entry in items must be a DeliveredItem, or this cast throws.
        val item = items[position] as DeliveredItem
        return item.itemType
    }

    /**
     * Fills one favorite row in order: badge, image, texts, price styles, price visibility,
     * deposit, opacity, then listeners. Later steps overwrite earlier ones; for example, the
     * availability block re-sets the unitText visibility chosen by the label check.
     */
    fun bindFavorite(holder: FavoriteViewHolder, favorite: Favorite, position: Int) {
        // Quantity 0 shows an empty grey badge, and the selected position shows badgeLayout
        // instead. Otherwise the quantity appears on a green badge, so quantity 3 shows "3".
        if (favorite.quantity == 0) {
            holder.badgeText.visibility = View.VISIBLE
            holder.badgeLayout.visibility = View.GONE
            holder.badgeText.setBackgroundResource(R.drawable.drawable_grey_light_rounded_7dp)
            holder.badgeText.text = ""
        } else if (position == selectedPosition) {
            holder.badgeText.visibility = View.GONE
            holder.badgeLayout.visibility = View.VISIBLE
        } else {
            holder.badgeText.visibility = View.VISIBLE
            holder.badgeLayout.visibility = View.GONE
            holder.badgeText.setBackgroundResource(R.drawable.drawable_green_rounded_7dp)
            holder.badgeText.text = favorite.quantity.toString()
        }
        // The first image's thumbnail is used when images is non-empty; a null or empty list falls
        // back to imageUrl, and both use the small placeholder.
        if (favorite.images?.isNotEmpty() == true) {
            val request = Picasso.get().load(favorite.images!![0].thumbnail)
            request.placeholder(R.drawable.default_placeholder_small)
            request.into(holder.imageView, null)
        } else {
            val request = Picasso.get().load(favorite.imageUrl)
            request.placeholder(R.drawable.default_placeholder_small)
            request.into(holder.imageView, null)
        }
        holder.titleText.text = favorite.name
        holder.quantityText.text = favorite.quantity.toString()
        // freeQty must be non-null here; for example, 2 shows "2 " followed by the
        // plus_piece_gratis string.
        if (favorite.freeQty!! > 0) {
            holder.subtitleText.text = String.format(
                Locale.US,
                "%d %s",
                favorite.freeQty,
                context.getString(R.string.plus_piece_gratis)
            )
            holder.subtitleText.visibility = View.VISIBLE
        } else holder.subtitleText.visibility = View.GONE

        if (favorite.unAvailableMessage != null && favorite.unAvailableMessage?.isNotEmpty() == true) {
            holder.detailText.text = favorite.unAvailableMessage
            holder.detailText.visibility = View.VISIBLE
        } else holder.detailText.visibility = View.GONE

        // A non-empty label gives priceText the strike style and makes regularPriceText heavy;
        // without one, regularPriceText gets the strike style.
        if (favorite.specialLabel != null && favorite.specialLabel?.isNotEmpty() == true) {
            holder.unitText.text = favorite.specialLabel
            holder.unitText.visibility = View.VISIBLE
            holder.priceText.setTextAppearance(R.style.TextNormalStrikeStyle)
            holder.regularPriceText.setTextAppearance(R.style.TextNormalHeavyStyle)
        } else {
            holder.unitText.visibility = View.GONE
            holder.regularPriceText.setTextAppearance(R.style.TextNormalStrikeStyle)
        }

        val currency = favorite.currency
        val format = DateFormatUtils.ddMMyyyyFormat
        // price must be non-null; it is prefixed with the currency string and formatted by
        // formatTwoDecimals.
        holder.regularPriceText.text = currency + DateFormatUtils.formatTwoDecimals(favorite.price!!.toDouble())

        val totalTextView = holder.totalText
    // Unavailable items show totalText and hide unitText, overriding the label check above, and
    // skip the price logic below.
    if (favorite.isUnAvailable) {
        holder.unitText.visibility = View.GONE
        totalTextView.visibility = View.VISIBLE
    } else {
        totalTextView.visibility = View.GONE
        if (favorite.specialLabel != null && favorite.specialLabel?.isNotEmpty() == true) {
            holder.unitText.visibility = View.VISIBLE
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the regular price is struck through beside the
            // special price.
            holder.regularPriceText.paintFlags = holder.regularPriceText.paintFlags or 16
            holder.priceText.text = favorite.currency + DateFormatUtils.formatTwoDecimals(favorite.specialPrice!!.toDouble())
            try {
                // The regular price is hidden when the special price is not lower: 2.50 against
                // 2.50 hides it, while 1.99 against 2.50 shows it. A NumberFormatException is
                // printed and leaves the visibility unchanged.
                if (favorite.specialPrice!!.toDouble() >= favorite.price!!.toDouble()) holder.regularPriceText.visibility =
                    View.GONE
                else holder.regularPriceText.visibility = View.VISIBLE
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        } else {
            holder.unitText.visibility = View.GONE
            // ANDing with 16.inv() clears only the strike-through bit and keeps the other paint
            // flags.
            holder.priceText.paintFlags = holder.priceText.paintFlags and 16.inv()
            holder.regularPriceText.paintFlags = holder.regularPriceText.paintFlags and 16.inv()
            holder.priceText.text = ""
            holder.regularPriceText.visibility = View.VISIBLE
        }
    }

    // Deposit view: show only if a non-zero deposit is set
    if (favorite.depositTaxValue == null || favorite.depositTaxValue == 0.0f) {
        holder.depositReturnView.visibility = View.GONE
    } else {
        holder.depositReturnView.visibility = View.VISIBLE
        holder.depositReturnView.setValue(favorite.depositTaxValue!!)
    }

    // Opacity for unavailable
    val availabilityView = if (favorite.isUnAvailable) 0.5f else 1.0f
    // Setting 1.0f for available items also resets rows recycled from an unavailable item.
    holder.regularPriceText.alpha = availabilityView
    holder.priceText.alpha = availabilityView
    holder.badgeText?.alpha = availabilityView
    holder.titleText.alpha = availabilityView
    holder.imageView.alpha = availabilityView

    // Click listeners
    holder.badgeIcon.setOnClickListener(FavoriteClickListener(favorite, holder, this, position))
    // Listeners are rebuilt on each bind with the current favorite and position, so a recycled row
    // acts on the item now bound to it.
    holder.quantityActionView.setOnClickListener(FavoriteClickListener(holder, this, favorite, position))
    holder.badgeText?.setOnClickListener(FavoriteClickListener(favorite, this, holder, position))
    holder.itemRoot.setOnClickListener(FavoriteActionListener(favorite, this, position))
    holder.actionView.setOnClickListener(FavoriteActionListener(this, favorite, position))
}
}
