/*
 * Holds product, cart, review and wishlist repositories plus nine ApiResult holders for details,
 * related and similar product lists, several responses, a live order and a cart addition. Only
 * adding to the cart is wired here. addToCart forwards its arguments to the product repository
 * together with a new ResponseCallback, and whatever ApiResult the repository later hands to that
 * callback is stored in addCartResponse.
 */
package eu.garlatra.customer.views.activities.productDetails;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AddCartResponse;
import eu.garlatra.customer.domain.models.LiveOrderResponse;
import eu.garlatra.customer.domain.models.Product;
import eu.garlatra.customer.domain.models.ProductDetails;
import eu.garlatra.customer.domain.models.Response;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import repositories.CartRepository;
import repositories.ProductRepository;
import repositories.ReviewRepository;
import repositories.WishlistRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class ProductDetailsViewModel extends ViewModel {
    public final ProductRepository productRepository;
    public final CartRepository cartRepository;
    public final ReviewRepository reviewRepository;
    public final WishlistRepository wishlistRepository;

    public final MutableLiveData<ApiResult<ProductDetails>> productDetails;

    public final MutableLiveData<ApiResult<List<Product>>> relatedProducts;

    public final MutableLiveData<ApiResult<List<Product>>> similarProducts;

    public final MutableLiveData<ApiResult<Response>> response;

    public final MutableLiveData<ApiResult<Response>> favoriteResponse;

    public final MutableLiveData<ApiResult<Response>> reviewResponse;

    public final MutableLiveData<ApiResult<LiveOrderResponse>> liveOrder;

    public final MutableLiveData<ApiResult<AddCartResponse>> addCartResponse;

    public final MutableLiveData<ApiResult<Response>> wishlistResponse;

    public ProductDetailsViewModel(ProductRepository productRepository, CartRepository cartRepository, ReviewRepository reviewRepository, WishlistRepository wishlistRepository, SavedStateHandle savedStateHandle) {
        this.productRepository = productRepository;
        this.cartRepository = cartRepository;
        this.reviewRepository = reviewRepository;
        this.wishlistRepository = wishlistRepository;
        productDetails = new MutableLiveData<>();
        relatedProducts = new MutableLiveData<>();
        similarProducts = new MutableLiveData<>();
        response = new MutableLiveData<>();
        favoriteResponse = new MutableLiveData<>();
        reviewResponse = new MutableLiveData<>();
        liveOrder = new MutableLiveData<>();
        addCartResponse = new MutableLiveData<>();
        wishlistResponse = new MutableLiveData<>();
    }

    /**
     * The four ints are passed through unchanged and in this order, and the request goes to
     * productRepository. Nothing is checked here, so zero or negative ids reach the repository as
     * they are.
     */
    public final void addToCart(int productId, int quantity, int variantId, int shopId) {
        productRepository.addToCart(productId, quantity, variantId, shopId, new ResponseCallback());
    }

    /**
     * A one-argument Kotlin function used as the repository's completion callback. As an inner
     * class it reaches the enclosing view model's addCartResponse.
     */
    final class ResponseCallback extends Lambda implements Function1 {
        @Override // Function1
        public final Object invoke(Object obj) {
            // Throws ClassCastException if the repository passes anything other than an ApiResult.
            // A null value passes the cast and is stored as null.
            ApiResult resource = (ApiResult) obj;
            // Each callback writes unconditionally, so when two additions overlap, the holder ends
            // with whichever result arrives last.
            ProductDetailsViewModel.this.addCartResponse.setValue(resource);
            // A Function1 standing for a Unit-returning Kotlin function must return the Unit
            // singleton.
            return Unit.INSTANCE;
        }

        public ResponseCallback() {
            // The 1 is the arity handed to Kotlin's Lambda base class.
            super(1);
        }
    }
}
