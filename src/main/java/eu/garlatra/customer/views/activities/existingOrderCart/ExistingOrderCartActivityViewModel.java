/*
 * Supports a screen that shows the basket of an existing order. It keeps an OrderRepository, a
 * WishlistRepository and four event holders: one for the basket, one for an update result, one for
 * the live order and one for a cancel result. The update and cancel holders both carry an
 * ApiResult of Response, so they are told apart by field, not by type.
 */
package eu.garlatra.customer.views.activities.existingOrderCart;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.ExistingOrderBasketResponse;
import eu.garlatra.customer.domain.models.LiveOrderResponse;
import eu.garlatra.customer.domain.models.Response;

import repository.OrderRepository;
import repository.WishlistRepository;

import livedata.LiveEvent;

public final class ExistingOrderCartActivityViewModel extends ViewModel {
    public final OrderRepository orderRepository;
    /**
     * Holds the WishlistRepository argument passed to the constructor.
     */
    public final WishlistRepository basketRepository;
    public final LiveEvent<ApiResult<ExistingOrderBasketResponse>> existingOrderBasket;
    public final LiveEvent<ApiResult<Response>> updateResult;
    public final LiveEvent<ApiResult<LiveOrderResponse>> liveOrder;
    public final LiveEvent<ApiResult<Response>> cancelResult;

    public ExistingOrderCartActivityViewModel(OrderRepository orderRepository, WishlistRepository WishlistRepository, SavedStateHandle savedStateHandle) {
        this.orderRepository = orderRepository;
        this.basketRepository = WishlistRepository;
        this.existingOrderBasket = new LiveEvent<>();
        this.updateResult = new LiveEvent<>();
        this.liveOrder = new LiveEvent<>();
        this.cancelResult = new LiveEvent<>();
    }
}
