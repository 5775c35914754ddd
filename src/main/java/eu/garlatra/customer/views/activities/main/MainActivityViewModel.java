/*
 * Backs the main screen. It keeps five repositories and eight event holders, each carrying an
 * ApiResult for one piece of data: an update result, the user balance, the cart, stores, live
 * orders, a new store, the primary address and store category details. The constructor assigns the
 * repositories and creates every holder; it starts no request, so whatever fills the holders lives
 * outside this class.
 */
package eu.garlatra.customer.views.activities.main;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.AddressAsPrimary;
import eu.garlatra.customer.domain.models.Cart;
import eu.garlatra.customer.domain.models.LiveOrders;
import eu.garlatra.customer.domain.models.NewStore;
import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.StoreCategoryDetailsIterable;
import eu.garlatra.customer.domain.models.StoresBody;
import eu.garlatra.customer.domain.models.UserBalance;

import repository.CartRepository;
import repository.SearchRepository;
import repository.WishlistRepository;
import repository.AddressSearchRepository;
import repository.RequestRepository;

import livedata.LiveEvent;

public final class MainActivityViewModel extends ViewModel {
    public final RequestRepository dataSource;
    /**
     * Holds the CartRepository argument; categoryRepository holds the SearchRepository,
     * liveOrderRepository the WishlistRepository and cartRepository the AddressSearchRepository.
     */
    public final CartRepository userRepository;
    public final SearchRepository categoryRepository;
    public final WishlistRepository liveOrderRepository;
    public final AddressSearchRepository cartRepository;
    /**
     * updateResult carries a bare Response, the same type ExistingOrderCartActivityViewModel uses
     * for its update result.
     */
    public final LiveEvent<ApiResult<Response>> updateResult;

    public final LiveEvent<ApiResult<UserBalance>> userBalance;

    public final LiveEvent<ApiResult<Cart>>  cart;

    public final LiveEvent<ApiResult<StoresBody>>  storesBody;

    public final LiveEvent<ApiResult<LiveOrders>>  liveOrders;

    public final LiveEvent<ApiResult<NewStore>> newStore;

    /**
     * primaryAddress here and in CheckoutViewModel share the type ApiResult of AddressAsPrimary
     * but are separate instances, one per ViewModel.
     */
    public final LiveEvent<ApiResult<AddressAsPrimary>> primaryAddress;
    public final LiveEvent<ApiResult<StoreCategoryDetailsIterable>> storeCategoryDetails;

    public MainActivityViewModel(CartRepository CartRepository, RequestRepository requestRepository, SearchRepository SearchRepository, WishlistRepository WishlistRepository, AddressSearchRepository addressSearchRepository, SavedStateHandle savedStateHandle) {
        this.userRepository = CartRepository;
        this.dataSource = requestRepository;
        this.categoryRepository = SearchRepository;
        this.liveOrderRepository = WishlistRepository;
        this.cartRepository = addressSearchRepository;
        this.updateResult = new LiveEvent<>();
        this.userBalance = new LiveEvent<>();
        this.cart = new LiveEvent<>();
        this.storesBody = new LiveEvent<>();
        this.liveOrders = new LiveEvent<>();
        this.newStore = new LiveEvent<>();
        this.primaryAddress = new LiveEvent<>();
        this.storeCategoryDetails = new LiveEvent<>();
    }
}
