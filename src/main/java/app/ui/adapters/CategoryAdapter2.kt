/*
 * Shows each StoreCategory in the given list as a custom_category_2 row, with the category name as
 * the title and its image loaded by Picasso. Row taps go through a ClickRouter built with code 29,
 * this adapter and the bound category.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import categorytree.CategoryClickListener
import app.clicks.ClickRouter
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.StoreCategory
import com.squareup.picasso.Picasso

class CategoryAdapter2(
    val context: Context,
    val categories: ArrayList<StoreCategory>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: CategoryClickListener? = null

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_category_2, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        val categoryHolder = holder as CategoryViewHolder
        val category = categories[position]
        categoryHolder.title.text = category.name
        categoryHolder.root.setOnClickListener(ClickRouter(29, this, category))
        // The null callback means load success or failure is not reported back.
        Picasso.get()
            .load(category.imageUrl)
            .into(categoryHolder.image, null)
    }
}
