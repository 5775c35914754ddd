/*
 * Drives the orders screen. loadOrders starts a background fetch through the orders repository and
 * sends each result it reports into myOrdersState, where observers pick it up. The three
 * observable slots are created empty in the constructor, so they exist before any load starts.
 * Order details and plain responses each have their own slot beside the order list.
 */
package eu.garlatra.customer.views.fragments.myOrders;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineDispatchers;
import coroutines.CoroutineJob;

import eu.garlatra.customer.domain.models.MyOrder;
import eu.garlatra.customer.domain.models.Order;
import eu.garlatra.customer.domain.models.Response;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import livedata.LiveEvent;

import repository.FetchMyOrdersBlock;
import repository.MyOrdersRepository;
import repository.OrderRepository;

import scopes.ScopeFactory;

import app.result.ApiResult;

public final class MyOrdersFragmentViewModel extends ViewModel {
    public final MyOrdersRepository ordersUseCase;
    public final OrderRepository orderDetailsRepository;
    public final LiveEvent<ApiResult<List<MyOrder>>> myOrdersState;
    public final LiveEvent<ApiResult<Order>> orderState;
    public final LiveEvent<ApiResult<Response>> responseState;

    public MyOrdersFragmentViewModel(MyOrdersRepository ordersUseCase, OrderRepository orderDetailsRepository, SavedStateHandle savedStateHandle) {
        super();
        this.ordersUseCase = ordersUseCase;
        this.orderDetailsRepository = orderDetailsRepository;
        myOrdersState = new LiveEvent<>();
        orderState = new LiveEvent<>();
        responseState = new LiveEvent<>();
    }

    public final void loadOrders(int page, int pageSize) {
        MyOrdersRepository repository = ordersUseCase;
        // Adapts the repository's callback into a Kotlin one-argument function: each value it
        // receives is cast to ApiResult and published as the latest order-list state.
        final class OrdersResultHandler extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                ApiResult result = (ApiResult) value;
                MyOrdersFragmentViewModel.this.myOrdersState.setValue(result);
                // Function1 must return something, so Kotlin's Unit stands in for no result.
                return Unit.INSTANCE;
            }

            public OrdersResultHandler() {
                // Passes an arity of one to the Kotlin lambda base class.
                super(1);
            }
        }
        // Each call builds a new handler, so overlapping loads all write to myOrdersState, and the
        // result that arrives last wins.
        OrdersResultHandler handler = new OrdersResultHandler();
        // The launched request is kept on the repository so it can be tracked there
        repository.ordersJob = (CoroutineJob) CoroutineBuilders.launch(ScopeFactory.create(CoroutineDispatchers.dispatcher), null, 0, new FetchMyOrdersBlock(repository, page, pageSize, handler, null), 3);
    }
}
