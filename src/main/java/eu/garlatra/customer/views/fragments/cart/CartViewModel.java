/*
 * Groups four repositories with seven result channels for the cart screen: the cart, two product
 * lists, a generic Response, AmplitudeDetails, an add-to-cart response and a limited offer. The
 * constructor assigns the repositories and creates each LiveEvent empty. No method here requests
 * data or posts, so every channel stays empty until other code fills it.
 */
package eu.garlatra.customer.views.fragments.cart;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AddCartResponse;
import eu.garlatra.customer.domain.models.AmplitudeDetails;
import eu.garlatra.customer.domain.models.Cart;
import eu.garlatra.customer.domain.models.LimitedOffer;
import eu.garlatra.customer.domain.models.Product;
import eu.garlatra.customer.domain.models.Response;

import java.util.List;

import lg.CatalogRepository;
import lg.CheckoutRepository;
import lg.ProductRepository;
import lg.RequestRepository;
import lg.ReviewRepository;

import app.result.ApiResult;

import livedata.LiveEvent;

public final class CartViewModel extends ViewModel {
    public final RequestRepository cartRepository;

    public final ProductRepository userRepository;

    public final CatalogRepository productRepository;

    public final CheckoutRepository offerRepository;

    public final LiveEvent<ApiResult<Cart>> cart;

    /**
     * products and recommendedProducts share the type ApiResult<List<Product>>, so observing the
     * wrong one still compiles; each observer must pick its field by name.
     */
    public final LiveEvent<ApiResult<List<Product>>> products;

    public final LiveEvent<ApiResult<List<Product>>> recommendedProducts;

    public final LiveEvent<ApiResult<Response>> response;

    public final LiveEvent<ApiResult<AmplitudeDetails>> amplitudeDetails;

    public final LiveEvent<ApiResult<AddCartResponse>> addCartResult;

    public final LiveEvent<ApiResult<LimitedOffer>> limitedOffer;

    /**
     * Takes five repositories but keeps four: the ReviewRepository argument is neither stored nor
     * used, and neither is the SavedStateHandle. The remaining arguments go to fields by position
     * and type, not by name.
     */
    public CartViewModel(final RequestRepository cartRepository, final ProductRepository userRepository, final CatalogRepository productRepository, final ReviewRepository orderRepository, final CheckoutRepository offerRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.cartRepository = cartRepository;
        this.userRepository = userRepository;
        this.productRepository = productRepository;
        this.offerRepository = offerRepository;
        this.cart = new LiveEvent<>();
        this.products = new LiveEvent<>();
        this.recommendedProducts = new LiveEvent<>();
        this.response = new LiveEvent<>();
        this.amplitudeDetails = new LiveEvent<>();
        this.addCartResult = new LiveEvent<>();
        this.limitedOffer = new LiveEvent<>();
    }

}
