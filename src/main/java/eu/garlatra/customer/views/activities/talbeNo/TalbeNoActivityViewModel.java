/*
 * Holds a rate repository and three ApiResult holders: two for Response values and one for an
 * OrderForRateResponse.
 */
package eu.garlatra.customer.views.activities.talbeNo;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.OrderForRateResponse;
import eu.garlatra.customer.domain.models.Response;

import repositories.RateRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class TalbeNoActivityViewModel extends ViewModel {
    public final RateRepository rateRepository;

    public final MutableLiveData<ApiResult<Response>> response;

    public final MutableLiveData<ApiResult<Response>> rateResponse;

    /**
     * A typed holder for the order data used in rating, kept apart from the two plain Response
     * holders.
     */
    public final MutableLiveData<ApiResult<OrderForRateResponse>> orderForRate;

    /**
     * Stores the repository and creates all three holders with no initial value. The
     * SavedStateHandle is not kept.
     */
    public TalbeNoActivityViewModel(RateRepository rateRepository, SavedStateHandle savedStateHandle) {
        this.rateRepository = rateRepository;
        response = new MutableLiveData<>();
        rateResponse = new MutableLiveData<>();
        orderForRate = new MutableLiveData<>();
    }
}
