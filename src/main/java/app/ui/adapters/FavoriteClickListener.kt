package app.ui.adapters

import android.view.View
import eu.garlatra.customer.domain.models.Favorite
import app.result.ApiResult
import giftcard.viewmodel.ViewStateSetter

/**
 * The favourites row's quantity badge and stepper (DatePickerHolder). As in FavoriteActionListener
 * the constructor's argument order picks the action: (favorite, adapter, holder, position) opens
 * the row's stepper in place of its badge, (favorite, holder, adapter, position) adds one and
 * (holder, adapter, favorite, position) takes one away. A change keeps the row's views on the
 * adapter, where FavoritesObserver reads them when the cart answers (favoriteResult).
 */
class FavoriteClickListener private constructor(
    private val kind: Int,
    private val favorite: Favorite,
    private val holder: FavoriteViewHolder,
    private val adapter: DatePickerHolder,
    private val position: Int,
) : View.OnClickListener {

    constructor(favorite: Favorite, adapter: DatePickerHolder, holder: FavoriteViewHolder, position: Int) :
        this(0, favorite, holder, adapter, position)

    constructor(favorite: Favorite, holder: FavoriteViewHolder, adapter: DatePickerHolder, position: Int) :
        this(1, favorite, holder, adapter, position)

    constructor(holder: FavoriteViewHolder, adapter: DatePickerHolder, favorite: Favorite, position: Int) :
        this(2, favorite, holder, adapter, position)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
            }
            else -> {
                val increase = kind == 1
                adapter.listener?.let { callbacks ->
                    adapter.setFavoriteState(favorite, position, increase, holder.quantityText, holder.loadingBar,
                        holder.badgeIcon, holder.quantityActionView)
                    holder.loadingBar.visibility = View.VISIBLE
                    holder.badgeIcon.isEnabled = false
                    holder.quantityActionView.isEnabled = false
                    val viewModel = callbacks.activity.viewModel
                    // The new quantity goes to the cart; the answer lands in favoriteResult.
                    viewModel.productUseCase.sendProductRequest(
                        favorite.id,
                        if (increase) favorite.quantity + 1 else favorite.quantity - 1,
                        callbacks.activity.branchId,
                        favorite.addedFrom ?: 0,
                        { result: Any? -> ViewStateSetter(viewModel, 1).invoke(result as ApiResult<*>?) },
                    )
                }
            }
        }
    }
}
