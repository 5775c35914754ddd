/*
 * Holds a payment repository and five observable holders for account payment methods, each typed
 * as an ApiResult: a list of GarlatraPaymentMethod, a single method, responses for adding and
 * deleting, and a SetupIntentResponse.
 */
package eu.garlatra.customer.views.activities.paymentMethods;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.GarlatraPaymentMethod;
import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.SetupIntentResponse;

import java.util.List;

import repositories.PaymentRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class AccountPaymentViewModel extends ViewModel {
    public final PaymentRepository paymentRepository;

    /**
     * Carries the whole list in one ApiResult, while paymentMethod below carries one entry.
     * Because they are separate holders, publishing a single-item result leaves the list holder
     * unchanged.
     */
    public final MutableLiveData<ApiResult<List<GarlatraPaymentMethod>>> paymentMethods;

    public final MutableLiveData<ApiResult<GarlatraPaymentMethod>> paymentMethod;

    public final MutableLiveData<ApiResult<Response>> addResponse;

    public final MutableLiveData<ApiResult<Response>> deleteResponse;

    public final MutableLiveData<ApiResult<SetupIntentResponse>> setupIntent;

    /**
     * Stores the repository as given and creates all five holders with no initial value. The
     * SavedStateHandle is not kept.
     */
    public AccountPaymentViewModel(PaymentRepository paymentRepository, SavedStateHandle savedStateHandle) {
        this.paymentRepository = paymentRepository;
        paymentMethods = new MutableLiveData<>();
        paymentMethod = new MutableLiveData<>();
        addResponse = new MutableLiveData<>();
        deleteResponse = new MutableLiveData<>();
        setupIntent = new MutableLiveData<>();
    }
}
