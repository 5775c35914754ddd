/*
 * Groups four repositories, for search, products, cart and analytics, with five observable result
 * slots that the store screen reads. The slots hold store data, add-to-cart outcomes, responses,
 * updates and analytics details. Everything is assigned in the constructor, so each slot exists
 * before any observer attaches.
 */
package eu.garlatra.customer.views.fragments.storData;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AddCartResponse;
import eu.garlatra.customer.domain.models.AmplitudeDetails;
import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.StoreData;

import livedata.LiveEvent;

import repository.AnalyticsRepository;
import repository.CartRepository;
import repository.ProductRepository;
import repository.SearchRepository;

import app.result.ApiResult;

public final class StoreDataFragmentViewModel extends ViewModel {
    public final SearchRepository storeDataUseCase;
    /**
     * Holds the ProductRepository; the CartRepository is the storeRepository field below.
     */
    public final ProductRepository cartRepository;
    public final CartRepository storeRepository;
    public final AnalyticsRepository analyticsRepository;
    public final LiveEvent<ApiResult<StoreData>> storeDataState;
    public final LiveEvent<ApiResult<AddCartResponse>> addCartState;
    /**
     * responseState and updateState carry the same result type, so listeners can tell the two
     * outcomes apart only by which slot they observe.
     */
    public final LiveEvent<ApiResult<Response>> responseState;
    public final LiveEvent<ApiResult<Response>> updateState;
    public final LiveEvent<ApiResult<AmplitudeDetails>> amplitudeState;

    public StoreDataFragmentViewModel(SearchRepository storeDataUseCase, ProductRepository cartRepository, CartRepository storeRepository, AnalyticsRepository analyticsRepository, SavedStateHandle savedStateHandle) {
        super();
        this.storeDataUseCase = storeDataUseCase;
        this.cartRepository = cartRepository;
        this.storeRepository = storeRepository;
        this.analyticsRepository = analyticsRepository;
        storeDataState = new LiveEvent<>();
        addCartState = new LiveEvent<>();
        responseState = new LiveEvent<>();
        updateState = new LiveEvent<>();
        amplitudeState = new LiveEvent<>();
    }
}
