/*
 * Service-level component that injects MyFirebaseMessagingService: on each injection it wraps the
 * app component's cached auth and user repositories in new use-case objects.
 */
package app.callbacks;

import app.coroutines.CustomerApiClient;
import app.coroutines.UserUseCase;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import eu.garlatra.customer.firebase.MyFirebaseMessagingService;

public final class AppComponentHolder implements ServiceComponent, GeneratedComponent, holder.HolderEntryPoint {
    public final AppComponent appComponent;

    public AppComponentHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void injectMyFirebaseMessagingService(MyFirebaseMessagingService service) {
        // This CustomerApiClient is the app.coroutines one, a use case over index 8. It is not the
        // index 6 repository that has the same simple name.
        service.identityUseCase = new CustomerApiClient(appComponent.authApiProvider.get());
        service.userUseCase = new UserUseCase(appComponent.userRepositoryProvider.get());
    }
}
