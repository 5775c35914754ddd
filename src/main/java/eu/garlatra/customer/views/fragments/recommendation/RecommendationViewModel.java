package eu.garlatra.customer.views.fragments.recommendation;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AddCartResponse;
import eu.garlatra.customer.domain.models.AmplitudeDetails;
import eu.garlatra.customer.domain.models.Product;
import eu.garlatra.customer.domain.models.Response;

import java.util.List;

import livedata.EventLiveData;

import repository.AnalyticsRepository;
import repository.ProductRepository;

import state.Resource;

/**
 * Exposes separate streams for recommended and similar products, so the two lists can load and
 * fail independently without one overwriting the other.
 */
public final class RecommendationViewModel extends ViewModel {
    public final ProductRepository recommendationUseCase;
    public final AnalyticsRepository recommendationRepository;
    public final EventLiveData<Resource<List<Product>>> productsState;
    public final EventLiveData<Resource<List<Product>>> similarProductsState;
    public final EventLiveData<Resource<AmplitudeDetails>> amplitudeState;
    public final EventLiveData<Resource<AddCartResponse>> addCartState;
    public final EventLiveData<Resource<Response>> responseState;

    /**
     * Both repositories are only stored; the saved state handle is ignored.
     */
    public RecommendationViewModel(ProductRepository recommendationUseCase, AnalyticsRepository recommendationRepository, SavedStateHandle savedStateHandle) {
        super();
        this.recommendationUseCase = recommendationUseCase;
        this.recommendationRepository = recommendationRepository;
        productsState = new EventLiveData<>();
        similarProductsState = new EventLiveData<>();
        amplitudeState = new EventLiveData<>();
        addCartState = new EventLiveData<>();
        responseState = new EventLiveData<>();
    }
}
