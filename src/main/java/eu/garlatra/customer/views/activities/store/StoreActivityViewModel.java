/*
 * Holds four repositories and five result channels for a store screen. Each channel is a LiveEvent
 * carrying an ApiResult around one payload: store data, a cart count, an add-to-cart response, and
 * two generic Responses for removal and update. The constructor only keeps the repositories and
 * creates every channel empty. The SavedStateHandle argument is taken but not kept, and no method
 * here calls a repository or posts to a channel.
 */
package eu.garlatra.customer.views.activities.store;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AddCartResponse;
import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.StoreData;

import lg.CartRepository;
import lg.ProductRepository;
import lg.RequestRepository;
import lg.SearchRepository;

import app.result.ApiResult;

import livedata.LiveEvent;

public final class StoreActivityViewModel extends ViewModel {
    public final RequestRepository storeRepository;

    public final SearchRepository cartRepository;

    public final ProductRepository orderRepository;

    public final CartRepository userRepository;

    /**
     * Created empty in the constructor, so an observer gets nothing until other code posts a
     * result here.
     */
    public final LiveEvent<ApiResult<StoreData>> storeData;

    public final LiveEvent<ApiResult<Integer>> cartCount;

    public final LiveEvent<ApiResult<AddCartResponse>> addCartResult;

    public final LiveEvent<ApiResult<Response>> removeResult;

    public final LiveEvent<ApiResult<Response>> updateResult;

    /**
     * Arguments are matched to fields by position and type, not by name, so a caller must pass
     * them in exactly this order.
     */
    public StoreActivityViewModel(final RequestRepository storeRepository, final SearchRepository cartRepository, final ProductRepository orderRepository, final CartRepository userRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.storeRepository = storeRepository;
        this.cartRepository = cartRepository;
        this.orderRepository = orderRepository;
        this.userRepository = userRepository;
        this.storeData = new LiveEvent<>();
        this.cartCount = new LiveEvent<>();
        this.addCartResult = new LiveEvent<>();
        this.removeResult = new LiveEvent<>();
        this.updateResult = new LiveEvent<>();
    }

}
