/*
 * Looks up the views of the product details layout once, at construction. Both the regular and the
 * alternate quantity controls are bound side by side, so both must exist in the layout. Only
 * inflate creates an instance. The getters after the fields return the same view objects under the
 * names other parts of the screen read them by. Several names share one view, so a change made
 * through one name shows through all of them.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomDepositReturn
import eu.garlatra.customer.views.customviews.CustomProductNutritionView
import me.relex.circleindicator.CircleIndicator

/**
 * Views of the product details screen (R.layout.activity_product_details): the image pager, the
 * texts, the quantity controls of both flavours' layouts, the instructions, the nutrition table and
 * the similar / also-bought lists.
 */
class ActivityProductDetailsBinding private constructor(val root: View) {
    /**
     * Non-null types over findViewById mean that any of these views missing from the layout fails
     * with a NullPointerException when the binding is built, in declaration order.
     */
    val scrollView: NestedScrollView = root.findViewById(R.id.product_details_scroll)
    val backImage: ImageView = root.findViewById(R.id.product_details_back)
    val cartImage: ImageView = root.findViewById(R.id.product_details_cart)
    val cartText: TextView = root.findViewById(R.id.product_details_cart_count)
    val favouriteImage: ImageView = root.findViewById(R.id.product_details_favourite)
    val imageViewPager: ViewPager = root.findViewById(R.id.product_details_images)
    val indicatorImages: CircleIndicator = root.findViewById(R.id.product_details_images_indicator)
    val specialLabel: TextView = root.findViewById(R.id.product_details_special_label)
    val productName: TextView = root.findViewById(R.id.product_details_name)
    val specialPrice: TextView = root.findViewById(R.id.product_details_price)
    val oldPrice: TextView = root.findViewById(R.id.product_details_old_price)
    val productUnitPrice: TextView = root.findViewById(R.id.product_details_unit_price)
    val productEstPrice: TextView = root.findViewById(R.id.product_details_est_price)
    val tagHolderRedeem: CustomDepositReturn = root.findViewById(R.id.product_details_deposit)
    val infoIcon: ImageView = root.findViewById(R.id.product_details_deposit_info)
    val refProdInflater: View = root.findViewById(R.id.product_details_unavailable)
    val tvRefMess: TextView = root.findViewById(R.id.product_details_unavailable_text)
    val ageDialog: View = root.findViewById(R.id.product_details_age_notice)
    /**
     * The regular quantity block and the alternate block further down are both looked up here, so
     * the layout must hold both of them or construction fails.
     */
    val defaultLayout: View = root.findViewById(R.id.product_details_quantity_default)
    val decreaseButton: ImageView = root.findViewById(R.id.product_details_decrease)
    val quantityText: TextView = root.findViewById(R.id.product_details_quantity)
    // The screen's "+" (ProductDetailsButtonListener 2) and the Quanomex control's "-" (8), under the names the screen sets them up by
    val alternateDecreaseButton: ImageView = root.findViewById(R.id.product_details_increase)
    val alternateLayout: View = root.findViewById(R.id.product_details_quantity_alternate)
    val increaseImage: ImageView = root.findViewById(R.id.product_details_alternate_decrease)
    val alternateQuantityText: TextView = root.findViewById(R.id.product_details_alternate_quantity)
    val alternateIncreaseImage: ImageView = root.findViewById(R.id.product_details_alternate_increase)
    val addToCartButton: Button = root.findViewById(R.id.product_details_add_to_cart)
    val dateButton: Button = root.findViewById(R.id.product_details_date_button)
    /**
     * This is the only view typed as nullable: if the layout lacks it, the field is null rather
     * than an exception, so every use must check it.
     */
    val instructionsComponent: CustomComponentInputView? = root.findViewById(R.id.product_details_instructions)
    val descriptioBg: View = root.findViewById(R.id.product_details_description_section)
    val tvHeadingIngredientsOrNutrientOrAllergies: TextView = root.findViewById(R.id.product_details_section_heading)
    val tvIngredientsOrNutrientOrAllergies: TextView = root.findViewById(R.id.product_details_section_text)
    val description: TextView = root.findViewById(R.id.product_details_description)
    val showMoreButton: TextView = root.findViewById(R.id.product_details_show_more)
    val emptyDetailsText: TextView = root.findViewById(R.id.product_details_no_details)
    val customNutritionView: CustomProductNutritionView = root.findViewById(R.id.product_details_nutrition)
    val similarRecycler: RecyclerView = root.findViewById(R.id.linearlayout_similar_list)
    val alternativesRecycler: RecyclerView = root.findViewById(R.id.linearlayout_alternative_list)
    val progressBar: ProgressBar = root.findViewById(R.id.product_details_progress)

    // The names the observer and the button listener read the same views under.
    val favouriteIcon get() = favouriteImage
    val favoriteButton get() = favouriteImage
    val addItemToCart get() = addToCartButton
    val productCount get() = quantityText
    /**
     * numberText, expressQuantityText and partnerCountText all return alternateQuantityText, so a
     * count written under one name is what the others read.
     */
    val numberText get() = alternateQuantityText
    val expressQuantityText get() = alternateQuantityText
    val expressDecreaseButton get() = increaseImage
    // ActionDispatcher 3 (the result back to the list) reads the shown count: the Quanomex control, or the regular one.
    val partnerCountText get() = alternateQuantityText
    val countText get() = quantityText
    val productList get() = similarRecycler
    val alternativesCard get() = alternativesRecycler
    val detailsLayout get() = descriptioBg
    /**
     * nutritionLayout and nutritionProfilesList both hand back the single
     * CustomProductNutritionView.
     */
    val nutritionLayout get() = customNutritionView
    val nutritionProfilesList get() = customNutritionView

    companion object {
        /**
         * Inflates without a parent and without attaching, which leaves the caller to set the root
         * as the screen's content. The return type is inferred as the binding.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityProductDetailsBinding(inflater.inflate(R.layout.activity_product_details, null, false))
    }
}
