/*
 * Shows a list whose items are all of one kind, chosen at construction. The value 0 gives address
 * search results, 1 gives text headers, 2 gives ordered products and any other value gives stores.
 * The same viewType picks both the layout inflated in onCreateViewHolder and the cast applied to
 * each item in onBindViewHolder. Every item must therefore be an AddressSearch, String,
 * OrderProduct or NewStore to match, or binding throws ClassCastException. Tap listeners receive
 * the adapter itself and can read the shared extra slot through context or listener.
 */
package app.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterClickListener
import app.address.AddressSearchFormatter
import com.squareup.picasso.Picasso
import app.views.ViewInflater
import app.clicks.ClickRouter
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.OrderProduct
import java.util.ArrayList

class MultiViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any viewType may be given here; values other than 0, 1 and 2 produce store rows.
     */
    constructor(viewType: Int, items: ArrayList<Any?>) : super() { this.viewType = viewType; this.items = items }
    /**
     * Defaults to text header rows.
     */
    constructor(items: ArrayList<Any?>) : super() { this.viewType = 1; this.items = items }
    /**
     * Defaults to ordered product rows and keeps the context in extra, where both the context and
     * listener properties return it.
     */
    constructor(onBindTo: Context, items: ArrayList<Any?>) : super() { this.viewType = 2; this.extra = onBindTo; this.items = items }

    val viewType: Int
    val items: ArrayList<Any?>
    /**
     * One slot behind both context and listener, so setting context changes what listener returns.
     */
    var extra: Any? = null

    // The stores list (StoresFragment) hands its click holder under this name; ClickActionListener 2
    // reads it back as listener.
    var context
        get() = extra
        set(value) {
            extra = value
        }
    val listener get() = extra

    /**
     * Every branch returns items.size, so the count is the list length whatever viewType holds.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            1 -> items.size
            2 -> items.size
            0 -> items.size
            else -> items.size
        }
    }

    /**
     * The second argument is not read; the layout and holder class come only from the adapter's
     * viewType field, so every row of one adapter gets the same holder class.
     */
    override fun onCreateViewHolder(onBindTo: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view: View = ViewInflater.inflate(onBindTo, "parent", R.layout.item_two_line_text_and_icon_cell, onBindTo, false)
                // Root and label are assigned after construction, with root being the whole
                // inflated row.
                AddressSearchHolder(view).apply {
                    this.root = view
                    this.label = view.findViewById(R.id.textView)
                }
            }
            1 -> {
                val view: View = ViewInflater.inflate(onBindTo, "parent", R.layout.item_text_header_text_only, onBindTo, false)
                TextHeaderViewHolder(view)
            }
            2 -> {
                val view: View = ViewInflater.inflate(onBindTo, "parent", R.layout.item_order_product_cell_orders, onBindTo, false)
                OrderProductHolder(view)
            }
            else -> {
                val view: View = ViewInflater.inflate(onBindTo, "parent", R.layout.item_store, onBindTo, false)
                StoreHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            1 -> {
                val viewHolder = holder as TextHeaderViewHolder
                val text = items[position] as String
                viewHolder.label.text = text
                // The tap listener gets the adapter, the row position and 1 as its type.
                val onClickListener = AdapterClickListener(this, position, 1)
                viewHolder.root.setOnClickListener(onClickListener)
            }
            2 -> {
                val viewHolder = holder as OrderProductHolder
                val product = items[position] as OrderProduct
                // A null or empty unavailableText hides the unavailable label; any other text
                // shows it.
                if (TextUtils.isEmpty(product.unavailableText)) {
                    viewHolder.unavailable.visibility = View.GONE
                } else {
                    viewHolder.unavailable.visibility = View.VISIBLE
                }
                viewHolder.name.text = product.productName
                viewHolder.price.text = product.price
                viewHolder.quantity.text = product.quantity.toString()
                // Picasso loads the image asynchronously with no callback, replacing any earlier
                // request for the same ImageView.
                Picasso.get().load(product.imageUrl).into(viewHolder.image, null)
            }
            0 -> {
                val viewHolder = holder as AddressSearchHolder
                val address = items[position] as AddressSearch
                viewHolder.label.text = AddressSearchFormatter.format(address)
                val singleClick = ClickRouter(15, this, address)
                viewHolder.root.setOnClickListener(singleClick)
            }
            else -> {
                val viewHolder = holder as StoreHolder
                val store = items[position] as NewStore
                val image = Picasso.get().load(store.logoUrl)
                // The placeholder shows until the logo arrives; it has to be set on the request
                // before into() starts it.
                image.placeholder(R.drawable.garlatra_placeholder_2)
                image.into(viewHolder.logo, null)
                val action = ClickActionListener(2, this, store)
                viewHolder.root.setOnClickListener(action)
                // The store name becomes the row's content description for accessibility services,
                // since this binding sets only the logo.
                viewHolder.root.contentDescription = store.name
            }
        }
    }

}
