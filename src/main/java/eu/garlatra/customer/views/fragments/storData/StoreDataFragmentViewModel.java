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

import state.Resource;

/**
 * Note the field names do not match their types: cartRepository is a ProductRepository and
 * storeRepository is a CartRepository; go by the type when calling.
 */
public final class StoreDataFragmentViewModel extends ViewModel {
    public final SearchRepository storeDataUseCase;
    public final ProductRepository cartRepository;
    public final CartRepository storeRepository;
    public final AnalyticsRepository analyticsRepository;
    public final LiveEvent<Resource<StoreData>> storeDataState;
    public final LiveEvent<Resource<AddCartResponse>> addCartState;
    public final LiveEvent<Resource<Response>> responseState;
    /**
     * responseState and updateState carry the same Response type but are separate streams, so
     * observers must subscribe to the one matching the action they triggered.
     */
    public final LiveEvent<Resource<Response>> updateState;
    public final LiveEvent<Resource<AmplitudeDetails>> amplitudeState;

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
