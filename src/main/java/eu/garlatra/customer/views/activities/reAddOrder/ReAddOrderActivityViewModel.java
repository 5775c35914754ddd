/*
 * Holds an order repository and two ApiResult holders for the re-add order screen, one for an
 * Order and one for a Response.
 */
package eu.garlatra.customer.views.activities.reAddOrder;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.Order;
import eu.garlatra.customer.domain.models.Response;

import repositories.OrderRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class ReAddOrderActivityViewModel extends ViewModel {
    public final OrderRepository orderRepository;

    public final MutableLiveData<ApiResult<Order>> order;

    public final MutableLiveData<ApiResult<Response>> response;

    /**
     * Stores the repository as given and creates both holders with no initial value. The
     * SavedStateHandle is not kept.
     */
    public ReAddOrderActivityViewModel(OrderRepository orderRepository, SavedStateHandle savedStateHandle) {
        this.orderRepository = orderRepository;
        order = new MutableLiveData<>();
        response = new MutableLiveData<>();
    }
}
