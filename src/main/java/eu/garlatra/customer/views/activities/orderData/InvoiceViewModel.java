/*
 * Holds an order repository and three observable holders for the invoice screen. Two holders carry
 * ApiResult-wrapped Response values and one carries ApiResult-wrapped OrderData.
 */
package eu.garlatra.customer.views.activities.orderData;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.OrderData;
import eu.garlatra.customer.domain.models.Response;

import repositories.OrderRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class InvoiceViewModel extends ViewModel {
    public final OrderRepository orderRepository;

    public final MutableLiveData<ApiResult<Response>> response;

    public final MutableLiveData<ApiResult<Response>> updateResponse;

    public final MutableLiveData<ApiResult<OrderData>> orderData;

    /**
     * Stores the repository exactly as passed and creates each holder with no initial value. The
     * SavedStateHandle argument is accepted but not kept.
     */
    public InvoiceViewModel(OrderRepository orderRepository, SavedStateHandle savedStateHandle) {
        this.orderRepository = orderRepository;
        response = new MutableLiveData<>();
        updateResponse = new MutableLiveData<>();
        orderData = new MutableLiveData<>();
    }
}
