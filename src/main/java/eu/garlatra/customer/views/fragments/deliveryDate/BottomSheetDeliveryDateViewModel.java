/*
 * Holds checkout, store and price repositories with five result channels: AmplitudeDetails, store
 * details, a checkout, and two OrderPrices streams. The constructor stores the repositories and
 * creates each LiveEvent empty, ignoring the SavedStateHandle. Nothing here posts to the channels.
 */
package eu.garlatra.customer.views.fragments.deliveryDate;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AmplitudeDetails;
import eu.garlatra.customer.domain.models.Checkout;
import eu.garlatra.customer.domain.models.OrderPrices;
import eu.garlatra.customer.domain.models.StoreDetails;

import lg.CheckoutRepository;
import lg.PriceRepository;
import lg.StoreRepository;

import app.result.ApiResult;

import livedata.LiveEvent;

public final class BottomSheetDeliveryDateViewModel extends ViewModel {
    public final CheckoutRepository checkoutRepository;

    public final StoreRepository storeRepository;

    public final PriceRepository priceRepository;

    public final LiveEvent<ApiResult<AmplitudeDetails>> amplitudeDetails;

    public final LiveEvent<ApiResult<StoreDetails>> storeDetails;

    public final LiveEvent<ApiResult<Checkout>> checkout;

    public final LiveEvent<ApiResult<OrderPrices>> orderPrices;

    /**
     * Same payload type as orderPrices but a separate LiveEvent, so a result posted here does not
     * reach observers of orderPrices, and the reverse holds too.
     */
    public final LiveEvent<ApiResult<OrderPrices>> updatedOrderPrices;

    public BottomSheetDeliveryDateViewModel(final CheckoutRepository checkoutRepository, final StoreRepository storeRepository, final PriceRepository priceRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.checkoutRepository = checkoutRepository;
        this.storeRepository = storeRepository;
        this.priceRepository = priceRepository;
        this.amplitudeDetails = new LiveEvent<>();
        this.storeDetails = new LiveEvent<>();
        this.checkout = new LiveEvent<>();
        this.orderPrices = new LiveEvent<>();
        this.updatedOrderPrices = new LiveEvent<>();
    }

}
