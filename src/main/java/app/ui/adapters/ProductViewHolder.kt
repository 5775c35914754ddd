/*
 * Finds each view of a product row once, by id, when the holder is built, so binding and the click
 * listeners can reach them without further lookups. QuantityClickListener2 parses quantityText as
 * an integer and toggles loadingBar, plusButton and minusButton around each quantity change.
 * quantityText must therefore always show a plain whole number, or those taps throw.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

class ProductViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    @get:JvmName("getQuantityText")
    val quantityText: TextView

    @get:JvmName("getProductImage")
    val productImage: ImageView

    @get:JvmName("getNameText")
    val nameText: TextView

    @get:JvmName("getPriceText")
    val priceText: TextView

    @get:JvmName("getUnitPriceText")
    val unitPriceText: TextView

    @get:JvmName("getDeleteButton")
    val deleteButton: View

    @get:JvmName("getPlusButton")
    val plusButton: View

    @get:JvmName("getMinusButton")
    val minusButton: View

    @get:JvmName("getLoadingBar")
    val loadingBar: ProgressBar

    @get:JvmName("getUnitText")
    val unitText: TextView

    @get:JvmName("getLimitText")
    val limitText: TextView

    @get:JvmName("getInfoView")
    val infoView: View

    @get:JvmName("getDepositView")
    val depositView: CustomDepositReturn

    // The closed row shows the quantity; the open one its stepper (ClickRouter 23)
    val collapsedView: TextView = item.findViewById(R.id.quantity_collapsed)
    val expandedView: View = item.findViewById(R.id.quantity_stepper)


    /**
     * Runs after the collapsedView and expandedView initialisers, since Kotlin runs property
     * initialisers and init blocks in declaration order; it assigns the vals declared above
     * without values.
     */
    init {
        val findViewById = item.findViewById<TextView>(R.id.quantity)
        this.quantityText = findViewById
        val findViewById2 = item.findViewById<ImageView>(R.id.product_image)
        this.productImage = findViewById2
        val findViewById3 = item.findViewById<TextView>(R.id.product_name_text)
        this.nameText = findViewById3
        val findViewById4 = item.findViewById<TextView>(R.id.product_price_text)
        this.priceText = findViewById4
        val findViewById5 = item.findViewById<TextView>(R.id.unit_price_text)
        this.unitPriceText = findViewById5
        val findViewById6 = item.findViewById<View>(R.id.btn_delete)
        this.deleteButton = findViewById6
        val findViewById7 = item.findViewById<View>(R.id.btn_plus)
        this.plusButton = findViewById7
        val findViewById8 = item.findViewById<View>(R.id.btn_minus)
        this.minusButton = findViewById8
        // QuantityClickListener2 shows this bar and disables plus and minus before it asks the
        // adapter for a new quantity.
        val findViewById9 = item.findViewById<ProgressBar>(R.id.loading_bottom)
        this.loadingBar = findViewById9
        val findViewById10 = item.findViewById<TextView>(R.id.per_unit)
        this.unitText = findViewById10
        val findViewById11 = item.findViewById<TextView>(R.id.quantity_limit)
        this.limitText = findViewById11
        val findViewById12 = item.findViewById<View>(R.id.loyalty_info)
        this.infoView = findViewById12
        val findViewById13 = item.findViewById<CustomDepositReturn>(R.id.deposit_return)
        this.depositView = findViewById13
    }
}
