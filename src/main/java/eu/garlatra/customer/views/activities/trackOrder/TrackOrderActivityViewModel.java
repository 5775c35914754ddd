/*
 * Bundles three repositories with four result channels for an order-tracking screen: order
 * details, a product list, a live order response and a generic order-status Response. The
 * constructor stores the repositories and creates each LiveEvent empty, and it discards the
 * SavedStateHandle. Nothing here fetches data or posts, so observers of these fields rely on other
 * code to fill them.
 */
package eu.garlatra.customer.views.activities.trackOrder;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.LiveOrderDetails;
import eu.garlatra.customer.domain.models.LiveOrderResponse;
import eu.garlatra.customer.domain.models.Product;
import eu.garlatra.customer.domain.models.Response;

import java.util.List;

import lg.OrderRepository;
import lg.ProductRepository;
import lg.WishlistRepository;

import app.result.ApiResult;

import livedata.LiveEvent;

public final class TrackOrderActivityViewModel extends ViewModel {
    public final WishlistRepository liveOrderRepository;

    public final ProductRepository orderRepository;

    public final OrderRepository productRepository;

    public final LiveEvent<ApiResult<LiveOrderDetails>> orderDetails;

    /**
     * One event carries the whole List of products wrapped in a single ApiResult, not one product
     * per event.
     */
    public final LiveEvent<ApiResult<List<Product>>> products;

    public final LiveEvent<ApiResult<LiveOrderResponse>> liveOrder;

    public final LiveEvent<ApiResult<Response>> orderStatus;

    public TrackOrderActivityViewModel(final WishlistRepository liveOrderRepository, final ProductRepository orderRepository, final OrderRepository productRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.liveOrderRepository = liveOrderRepository;
        this.orderRepository = orderRepository;
        this.productRepository = productRepository;
        this.orderDetails = new LiveEvent<>();
        this.products = new LiveEvent<>();
        this.liveOrder = new LiveEvent<>();
        this.orderStatus = new LiveEvent<>();
    }

}
