/*
 * Gathers what a checkout screen needs: six repositories covering checkout, order placement,
 * payment methods, payments and addresses, plus seven event holders. Each holder carries an
 * ApiResult for one piece of the flow: the checkout data, the placed order, store details, prices,
 * the payment method, an additional product and the primary address. The constructor only wires
 * these together. Every field is public and final, so a screen reads the holders directly and the
 * references do not change after construction.
 */
package eu.garlatra.customer.views.activities.checkout;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.AddOrder;
import eu.garlatra.customer.domain.models.AdditionalProduct;
import eu.garlatra.customer.domain.models.AddressAsPrimary;
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod;
import eu.garlatra.customer.domain.models.Checkout;
import eu.garlatra.customer.domain.models.OrderPrices;
import eu.garlatra.customer.domain.models.StoreDetails;

import repository.PaymentRepository;
import repository.PaymentMethodRepository;
import repository.AddressSearchRepository;
import repository.CheckoutRepository;
import repository.AddressRepository;
import repository.PlaceOrderRepository;

import livedata.LiveEvent;

public final class CheckoutViewModel extends ViewModel {
    public final CheckoutRepository checkoutRepository;
    public final PlaceOrderRepository orderRepository;
    /**
     * Holds the PaymentMethodRepository argument; storeRepository below holds the
     * PaymentRepository argument and cartRepository the AddressSearchRepository argument.
     */
    public final PaymentMethodRepository paymentRepository;
    public final PaymentRepository storeRepository;
    public final AddressRepository addressRepository;
    public final AddressSearchRepository cartRepository;
    /**
     * The seven holders are created empty and separately, so a result posted to one, such as
     * primaryAddress, reaches only the observers of that holder.
     */
    public final LiveEvent<ApiResult<Checkout>> checkout;
    public final LiveEvent<ApiResult<AddOrder>> addOrder;
    public final LiveEvent<ApiResult<StoreDetails>> storeDetails;
    public final LiveEvent<ApiResult<OrderPrices>> orderPrices;
    public final LiveEvent<ApiResult<GarlatraPaymentMethod>> paymentMethod;
    public final LiveEvent<ApiResult<AdditionalProduct>> additionalProduct;
    public final LiveEvent<ApiResult<AddressAsPrimary>> primaryAddress;

    public CheckoutViewModel(CheckoutRepository checkoutRepository, PlaceOrderRepository placeOrderRepository, PaymentMethodRepository paymentMethodRepository, PaymentRepository paymentRepository, AddressRepository addressRepository, AddressSearchRepository addressSearchRepository, SavedStateHandle savedStateHandle) {
        this.checkoutRepository = checkoutRepository;
        this.orderRepository = placeOrderRepository;
        this.paymentRepository = paymentMethodRepository;
        this.storeRepository = paymentRepository;
        this.addressRepository = addressRepository;
        this.cartRepository = addressSearchRepository;
        this.checkout = new LiveEvent<>();
        this.addOrder = new LiveEvent<>();
        this.storeDetails = new LiveEvent<>();
        this.orderPrices = new LiveEvent<>();
        this.paymentMethod = new LiveEvent<>();
        this.additionalProduct = new LiveEvent<>();
        this.primaryAddress = new LiveEvent<>();
    }
}
