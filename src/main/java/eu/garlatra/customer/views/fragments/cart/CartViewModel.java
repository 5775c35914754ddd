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

import mg.Resource;

import ne.EventLiveData;

/**
 * Holds the repositories and event streams for the cart screen, including recommendations and a
 * limited offer.
 */
public final class CartViewModel extends ViewModel {
    public final RequestRepository cartRepository;

    public final ProductRepository userRepository;

    public final CatalogRepository productRepository;

    public final CheckoutRepository offerRepository;

    public final EventLiveData<Resource<Cart>> cart;

    public final EventLiveData<Resource<List<Product>>> products;

    public final EventLiveData<Resource<List<Product>>> recommendedProducts;

    public final EventLiveData<Resource<Response>> response;

    public final EventLiveData<Resource<AmplitudeDetails>> amplitudeDetails;

    public final EventLiveData<Resource<AddCartResponse>> addCartResult;

    public final EventLiveData<Resource<LimitedOffer>> limitedOffer;

    /**
     * The ReviewRepository argument and the SavedStateHandle are accepted but not stored; field
     * names do not match their declared repository types, so go by the types.
     */
    public CartViewModel(final RequestRepository cartRepository, final ProductRepository userRepository, final CatalogRepository productRepository, final ReviewRepository orderRepository, final CheckoutRepository offerRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.cartRepository = cartRepository;
        this.userRepository = userRepository;
        this.productRepository = productRepository;
        this.offerRepository = offerRepository;
        // All seven streams start empty; products and recommendedProducts are separate streams
        // even though both carry product lists.
        this.cart = new EventLiveData<>();
        this.products = new EventLiveData<>();
        this.recommendedProducts = new EventLiveData<>();
        this.response = new EventLiveData<>();
        this.amplitudeDetails = new EventLiveData<>();
        this.addCartResult = new EventLiveData<>();
        this.limitedOffer = new EventLiveData<>();
    }

}
