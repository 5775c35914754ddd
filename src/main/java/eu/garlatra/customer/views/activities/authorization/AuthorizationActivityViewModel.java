/*
 * Keeps an AuthRepository and a DeliveryRepository for an authorization screen and exposes one
 * event holder, whereDeliver, for an ApiResult of WhereDeliver. The constructor only stores the
 * repositories and creates the holder, and it makes no request.
 */
package eu.garlatra.customer.views.activities.authorization;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.WhereDeliver;

import repository.AuthRepository;
import repository.DeliveryRepository;

import livedata.LiveEvent;

public final class AuthorizationActivityViewModel extends ViewModel {
    public final AuthRepository authRepository;
    public final DeliveryRepository deliveryRepository;
    public final LiveEvent<ApiResult<WhereDeliver>> whereDeliver;

    public AuthorizationActivityViewModel(AuthRepository authRepository, DeliveryRepository deliveryRepository, SavedStateHandle savedStateHandle) {
        this.authRepository = authRepository;
        this.deliveryRepository = deliveryRepository;
        this.whereDeliver = new LiveEvent<>();
        // Event holder created without being kept
        new LiveEvent<>();
    }
}
