/*
 * Holds a request repository and two ApiResult<Response> holders, response and submitResponse, for
 * the special-request screen.
 */
package eu.garlatra.customer.views.activities.specialRequest;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.Response;

import repositories.RequestRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class SpecialRequestActivityViewModel extends ViewModel {
    public final RequestRepository requestRepository;

    public final MutableLiveData<ApiResult<Response>> response;

    /**
     * Has the same type as response but is a separate object, so setting one leaves the other's
     * value untouched.
     */
    public final MutableLiveData<ApiResult<Response>> submitResponse;

    public SpecialRequestActivityViewModel(RequestRepository requestRepository, SavedStateHandle savedStateHandle) {
        this.requestRepository = requestRepository;
        response = new MutableLiveData<>();
        submitResponse = new MutableLiveData<>();
    }
}
