/*
 * Pairs a product repository and an analytics repository with five observable result slots for the
 * recommendation screen. The slots hold two product lists, analytics details, add-to-cart outcomes
 * and plain responses. All are assigned once in the constructor and exposed as public final
 * fields, so callers share the same instances for the life of the view model.
 */
package eu.garlatra.customer.views.fragments.recommendation;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AddCartResponse;
import eu.garlatra.customer.domain.models.AmplitudeDetails;
import eu.garlatra.customer.domain.models.Product;
import eu.garlatra.customer.domain.models.Response;

import java.util.List;

import livedata.LiveEvent;

import repository.AnalyticsRepository;
import repository.ProductRepository;

import app.result.ApiResult;

public final class RecommendationViewModel extends ViewModel {
    public final ProductRepository recommendationUseCase;
    public final AnalyticsRepository recommendationRepository;
    public final LiveEvent<ApiResult<List<Product>>> productsState;
    /**
     * Kept separate from productsState so the similar-product list and the main list can be
     * observed and updated independently.
     */
    public final LiveEvent<ApiResult<List<Product>>> similarProductsState;
    public final LiveEvent<ApiResult<AmplitudeDetails>> amplitudeState;
    public final LiveEvent<ApiResult<AddCartResponse>> addCartState;
    public final LiveEvent<ApiResult<Response>> responseState;

    public RecommendationViewModel(ProductRepository recommendationUseCase, AnalyticsRepository recommendationRepository, SavedStateHandle savedStateHandle) {
        super();
        this.recommendationUseCase = recommendationUseCase;
        this.recommendationRepository = recommendationRepository;
        productsState = new LiveEvent<>();
        similarProductsState = new LiveEvent<>();
        amplitudeState = new LiveEvent<>();
        addCartState = new LiveEvent<>();
        responseState = new LiveEvent<>();
    }
}
