/*
 * Shows a list of stores in a RecyclerView, one row per entry of items, each with the store's
 * name, a distance line and a bitmap drawn from the row's 1-based number. The only constructor
 * puts the adapter in store mode, so every override falls through to its store branch. The
 * activity passed in is kept in checkedItem and later cast back to supply the LayoutInflater for
 * the number bitmaps. The delegated properties read and write menuView and showIndex under other
 * names.
 */
package app.navigation

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.ui.DateFormatUtils as DateFormats
import app.graphics.BitmapUtils
import app.stores.StoreViewHolder
import app.ui.adapters.ItemClickListener
import app.views.ViewInflater
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexStore
import java.text.SimpleDateFormat

class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = navigation menu entries, 1 = store list
    @JvmField
    val mode: Int
    /**
     * Holds the store click target, read back through listener and onStoreClickListener.
     */
    @JvmField
    var menuView: Any? = null
    @JvmField
    val items: ArrayList<*>
    /**
     * Holds the activity from the constructor; onBindViewHolder casts it to BaseActivity, so
     * storing any other type here makes binding throw ClassCastException.
     */
    @JvmField
    var checkedItem: Any? = null
    /**
     * Set true by the store constructor, also read and written as locationEnabled, and checked for
     * each row when setting the distance view's visibility.
     */
    @JvmField
    var showIndex = false

    constructor (stores: ArrayList<*>, activity: BaseActivity) {
        mode = 1
        showIndex = true
        items = stores
        checkedItem = activity
    }

    // The store list's names for its slots, as the store locator and ItemClickListener 7 use them:
    // the click target the rows hand the tapped store to, and whether distances show.
    var onStoreClickListener by ::menuView
    val listener get() = menuView
    var locationEnabled by ::showIndex

    override fun getItemCount(): Int {
        when (mode) {
            0 -> return items.size
            else -> return items.size
        }
    }

    /**
     * Mode 0 uses the position itself as the item id, while store mode defers to the base adapter.
     */
    override fun getItemId(position: Int): Long {
        when (mode) {
            0 -> return position.toLong()
            else -> return super.getItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (mode) {
            else -> return super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            else -> {
                // Holders reach this method from onCreateViewHolder, which always builds a
                // StoreViewHolder, so this cast holds.
                val storeHolder = holder as StoreViewHolder

                // Every entry of items must be a store, or this cast throws.
                val store = items[position] as QuanomexStore
                storeHolder.nameView.text = store.name

                if (store.showDistance) {
                    storeHolder.distanceView.visibility = View.VISIBLE
                    val dateFormat: SimpleDateFormat = DateFormats.dateFormat
                    val distance = store.distance
                    // Formats with the default locale to two decimals, so 3.456 becomes "3.46 km",
                    // though the decimal separator can differ by locale.
                    val formattedDistance: String = java.lang.String.format("%.2f km", *arrayOf<Any>(distance))
                    storeHolder.distanceView.text = formattedDistance
                } else {
                    storeHolder.distanceView.visibility = View.GONE
                }

                if (showIndex) {
                    storeHolder.distanceView.visibility = View.VISIBLE
                } else {
                    storeHolder.distanceView.visibility = View.GONE
                }

                // Numbers are 1-based, so position 0 draws "1" and position 4 draws "5".
                val i = position + 1
                val text = java.lang.String.valueOf(i)
                // The inflater comes from the activity kept in checkedItem, because
                // createTextBitmap takes a LayoutInflater.
                val inflater: LayoutInflater = (checkedItem as BaseActivity).getLayoutInflater()
                val bitmap: Bitmap = BitmapUtils.createTextBitmap(text, inflater)

                storeHolder.imageView.setImageBitmap(bitmap)

                // A new listener is set on every bind, replacing the one from the row's earlier
                // store, so a recycled row reports its current store and position.
                storeHolder.itemView.setOnClickListener(
                    ItemClickListener(
                        this,
                        store,
                        position,
                        7
                    )
                )

                app.observers.ViewUtils.applyAccessibility(storeHolder.itemView)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            else -> {
                val view: View =
                    ViewInflater.inflate(parent, "parent", R.layout.list_item_store, parent, false)
                return StoreViewHolder(view)
            }

        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (mode) {
            else -> {
                super.onViewRecycled(holder)
            }

        }
    }
}
