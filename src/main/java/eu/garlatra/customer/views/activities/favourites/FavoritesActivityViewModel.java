/*
 * Keeps three repositories and five event holders for a favourites screen. Only loadFavorites does
 * any work. It hands four integers to ProductRepository.addToCart and, when the callback runs,
 * puts the result into addCartResult for observers.
 */
package eu.garlatra.customer.views.activities.favourites;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.AddCartResponse;
import eu.garlatra.customer.domain.models.FavoriteResponse;
import eu.garlatra.customer.domain.models.Response;

import repository.ProductRepository;
import repository.RequestRepository;
import repository.ReviewRepository;

import livedata.LiveEvent;

import kotlin.Unit;

public final class FavoritesActivityViewModel extends ViewModel {
    public final ReviewRepository favoritesRepository;
    public final RequestRepository cartRepository;
    public final ProductRepository storeRepository;
    public final LiveEvent<ApiResult<Integer>> favoriteCount;
    public final LiveEvent<ApiResult<Response>> removeResult;
    public final LiveEvent<ApiResult<FavoriteResponse>> favorites;
    public final LiveEvent<ApiResult<AddCartResponse>> addCartResult;
    public final LiveEvent<ApiResult<Response>> addResult;

    public FavoritesActivityViewModel(ReviewRepository favoritesRepository, RequestRepository cartRepository, ProductRepository storeRepository, SavedStateHandle savedStateHandle) {
        this.favoritesRepository = favoritesRepository;
        this.cartRepository = cartRepository;
        this.storeRepository = storeRepository;
        this.favoriteCount = new LiveEvent<>();
        this.removeResult = new LiveEvent<>();
        this.favorites = new LiveEvent<>();
        this.addCartResult = new LiveEvent<>();
        this.addResult = new LiveEvent<>();
    }

    /**
     * Passes n, limit, storeId and productId in that order to addToCart on the ProductRepository
     * held in storeRepository; no holder other than addCartResult is touched.
     */
    public final void loadFavorites(int n, int limit, int storeId, int productId) {
        // The fourth argument is productId
        this.storeRepository.addToCart(n, limit, storeId, productId, result -> {
            // The cast checks only that result is an ApiResult. Java erases the AddCartResponse
            // type argument, so a wrong payload type shows up later, where the value is read.
            addCartResult.setValue((ApiResult<AddCartResponse>) result);
            // The callback is a Kotlin function that returns Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }
}
