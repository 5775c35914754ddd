/*
 * Acts as a Hilt view-model component: it creates one SwitchingProvider for each binding id from 0
 * to 70 and gives them to Hilt's view-model factory as a map keyed by
 * ServiceRegistry.VIEW_MODEL_KEYS. It reports no assisted factories. The companion's static
 * factories take the locator, fetch a dependency from the application component it holds, and wrap
 * it in a use case, dispatcher, session or client. Some result types come from more than one
 * factory, each fed from a different repository, so the factory called decides which source the
 * object uses.
 */
package app.callbacks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.coroutines.BottomSheetBuilder
import app.coroutines.ViewFilterCombo
import app.coroutines.UserUseCase
import app.remote.CartService
import app.remote.CountriesRepository
import app.coroutines.CustomerApiClient
import app.remote.DetailsRepository
import app.remote.GiftCardRepository
import app.remote.LiveOrderRepository
import app.remote.MembershipRepository
import app.remote.OrderRepository
import app.remote.PaymentMethodRepository
import app.remote.ProductApiRepository
import app.remote.PromotionRepository
import app.remote.StoreRemoteRepository
import app.remote.UserRepository
import app.remote.TelmeNiaService
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import io.sentry.Z0_2
import javax.inject.Provider
import app.state.AppState
import app.usecase.AvailableCountryUseCase
import app.usecase.CartUseCase

/**
 * component is what every companion factory reads its dependencies from, through
 * locator.component.
 */
class ServiceLocator(
    @JvmField val component: AppComponent,
    subComponent: SubComponentImpl,
    @JvmField val viewModelStore: SavedStateHandle
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    // One switching provider per binding id
    @JvmField val provider0 = SwitchingProvider(component, this, 0)
    /**
     * The ids run from 0 to 70 with no gaps. getHiltViewModelMap relies on this, because it puts
     * these fields in a list whose index must equal the id.
     */
    @JvmField val provider1 = SwitchingProvider(component, this, 1)
    @JvmField val provider2 = SwitchingProvider(component, this, 2)
    @JvmField val provider3 = SwitchingProvider(component, this, 3)
    @JvmField val provider4 = SwitchingProvider(component, this, 4)
    @JvmField val provider5 = SwitchingProvider(component, this, 5)
    @JvmField val provider6 = SwitchingProvider(component, this, 6)
    @JvmField val provider7 = SwitchingProvider(component, this, 7)
    @JvmField val provider8 = SwitchingProvider(component, this, 8)
    @JvmField val provider9 = SwitchingProvider(component, this, 9)
    @JvmField val provider10 = SwitchingProvider(component, this, 10)
    @JvmField val provider11 = SwitchingProvider(component, this, 11)
    @JvmField val provider12 = SwitchingProvider(component, this, 12)
    @JvmField val provider13 = SwitchingProvider(component, this, 13)
    @JvmField val provider14 = SwitchingProvider(component, this, 14)
    @JvmField val provider15 = SwitchingProvider(component, this, 15)
    @JvmField val provider16 = SwitchingProvider(component, this, 16)
    @JvmField val provider17 = SwitchingProvider(component, this, 17)
    @JvmField val provider18 = SwitchingProvider(component, this, 18)
    @JvmField val provider19 = SwitchingProvider(component, this, 19)
    @JvmField val provider20 = SwitchingProvider(component, this, 20)
    @JvmField val provider21 = SwitchingProvider(component, this, 21)
    @JvmField val provider22 = SwitchingProvider(component, this, 22)
    @JvmField val provider23 = SwitchingProvider(component, this, 23)
    @JvmField val provider24 = SwitchingProvider(component, this, 24)
    @JvmField val provider25 = SwitchingProvider(component, this, 25)
    @JvmField val provider26 = SwitchingProvider(component, this, 26)
    @JvmField val provider27 = SwitchingProvider(component, this, 27)
    @JvmField val provider28 = SwitchingProvider(component, this, 28)
    @JvmField val provider29 = SwitchingProvider(component, this, 29)
    @JvmField val provider30 = SwitchingProvider(component, this, 30)
    @JvmField val provider31 = SwitchingProvider(component, this, 31)
    @JvmField val provider32 = SwitchingProvider(component, this, 32)
    @JvmField val provider33 = SwitchingProvider(component, this, 33)
    @JvmField val provider34 = SwitchingProvider(component, this, 34)
    @JvmField val provider35 = SwitchingProvider(component, this, 35)
    @JvmField val provider36 = SwitchingProvider(component, this, 36)
    @JvmField val provider37 = SwitchingProvider(component, this, 37)
    @JvmField val provider38 = SwitchingProvider(component, this, 38)
    @JvmField val provider39 = SwitchingProvider(component, this, 39)
    @JvmField val provider40 = SwitchingProvider(component, this, 40)
    @JvmField val provider41 = SwitchingProvider(component, this, 41)
    @JvmField val provider42 = SwitchingProvider(component, this, 42)
    @JvmField val provider43 = SwitchingProvider(component, this, 43)
    @JvmField val provider44 = SwitchingProvider(component, this, 44)
    @JvmField val provider45 = SwitchingProvider(component, this, 45)
    @JvmField val provider46 = SwitchingProvider(component, this, 46)
    @JvmField val provider47 = SwitchingProvider(component, this, 47)
    @JvmField val provider48 = SwitchingProvider(component, this, 48)
    @JvmField val provider49 = SwitchingProvider(component, this, 49)
    @JvmField val provider50 = SwitchingProvider(component, this, 50)
    @JvmField val provider51 = SwitchingProvider(component, this, 51)
    @JvmField val provider52 = SwitchingProvider(component, this, 52)
    @JvmField val provider53 = SwitchingProvider(component, this, 53)
    @JvmField val provider54 = SwitchingProvider(component, this, 54)
    @JvmField val provider55 = SwitchingProvider(component, this, 55)
    @JvmField val provider56 = SwitchingProvider(component, this, 56)
    @JvmField val provider57 = SwitchingProvider(component, this, 57)
    @JvmField val provider58 = SwitchingProvider(component, this, 58)
    @JvmField val provider59 = SwitchingProvider(component, this, 59)
    @JvmField val provider60 = SwitchingProvider(component, this, 60)
    @JvmField val provider61 = SwitchingProvider(component, this, 61)
    @JvmField val provider62 = SwitchingProvider(component, this, 62)
    @JvmField val provider63 = SwitchingProvider(component, this, 63)
    @JvmField val provider64 = SwitchingProvider(component, this, 64)
    @JvmField val provider65 = SwitchingProvider(component, this, 65)
    @JvmField val provider66 = SwitchingProvider(component, this, 66)
    @JvmField val provider67 = SwitchingProvider(component, this, 67)
    @JvmField val provider68 = SwitchingProvider(component, this, 68)
    @JvmField val provider69 = SwitchingProvider(component, this, 69)
    @JvmField val provider70 = SwitchingProvider(component, this, 70)

    /**
     * The providers by view-model class, for Hilt's view-model factory; the keys are the
     * activity component's, in provider-id order.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // The order here must follow the ids, so that providers[5] is provider5. The key at index
        // 5 of VIEW_MODEL_KEYS is then paired with that same provider.
        val providers = listOf(provider0, provider1, provider2, provider3, provider4, provider5, provider6, provider7,
            provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16,
            provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25,
            provider26, provider27, provider28, provider29, provider30, provider31, provider32, provider33, provider34,
            provider35, provider36, provider37, provider38, provider39, provider40, provider41, provider42, provider43,
            provider44, provider45, provider46, provider47, provider48, provider49, provider50, provider51, provider52,
            provider53, provider54, provider55, provider56, provider57, provider58, provider59, provider60, provider61,
            provider62, provider63, provider64, provider65, provider66, provider67, provider68, provider69, provider70)
        // The expected size of 71 matches the providers with ids 0 to 70. It only presizes the
        // builder.
        val map = MapBuilder.newMapBuilder<String, Provider<ViewModel>>(71)
        // Each key is paired by position, so VIEW_MODEL_KEYS must hold one class-name key per
        // provider, in provider-id order. A key list with more than 71 entries would index past
        // the end of providers and throw.
        ServiceRegistry.VIEW_MODEL_KEYS.forEachIndexed { id, key -> map.put(key, providers[id]) }
        // The builder holds string keys, and LazyClassKeyMap exposes them to Hilt as a map keyed
        // by Class.
        return LazyClassKeyMap.of(map.build())
    }

    /**
     * The empty map means no view model in this scope is built through an assisted factory.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    companion object {
        @JvmStatic
        fun provideAddressUseCase(locator: ServiceLocator): AvailableCountryUseCase {
            // Same result type as provideAccountUseCase but a different source, so
            // callers have to choose the factory that matches the data source they need.
            return AvailableCountryUseCase(locator.component.customerApiClientProvider.get())
        }

        @JvmStatic
        fun provideOrderSession(locator: ServiceLocator): Z0_2 {
            // Z0_2 is also built in provideGiftCardSession around a different repository; the two
            // must not be swapped.
            return Z0_2(locator.component.detailsRepositoryProvider.get() as DetailsRepository)
        }

        // The provider's value is cast to the concrete repository or service type, as in most
        // factories here. If the component binds a different type, the cast throws
        // ClassCastException when the factory runs.
        @JvmStatic
        fun provideCartUseCase(locator: ServiceLocator): CartUseCase {
            return CartUseCase(locator.component.cartServiceProvider.get() as CartService)
        }

        @JvmStatic
        fun provideAccountUseCase(locator: ServiceLocator): AvailableCountryUseCase {
            // Builds the same type as provideAddressUseCase, but from the countries
            // repository rather than the customer API client.
            return AvailableCountryUseCase(locator.component.countriesRepositoryProvider.get() as CountriesRepository)
        }

        @JvmStatic
        fun provideGiftCardSession(locator: ServiceLocator): Z0_2 {
            return Z0_2(locator.component.giftCardRepositoryProvider.get() as GiftCardRepository)
        }

        // AppState is fed only from the promotion repository's provider.
        @JvmStatic
        fun provideAppState(locator: ServiceLocator): AppState {
            return AppState(locator.component.promotionRepositoryProvider.get() as PromotionRepository)
        }

        // The authApi value is passed without a cast, so its declared type must already match what
        // the constructor takes.
        @JvmStatic
        fun provideCustomerApiClient(locator: ServiceLocator): CustomerApiClient {
            // CustomerApiClient is built here from AuthApi through its constructor, while
            // provideOrderApiClient and provideClubApiClient create it empty and assign the
            // repository afterwards.
            return CustomerApiClient(locator.component.authApiProvider.get())
        }

        // Three factories return ApiDispatcher. This one wraps the live-order repository,
        // provideApiDispatcher wraps the payment-method repository, and provideStoreDispatcher
        // wraps the store repository.
        @JvmStatic
        fun provideCartDispatcher(locator: ServiceLocator): ApiDispatcher {
            return ApiDispatcher(locator.component.liveOrderRepositoryProvider.get() as LiveOrderRepository)
        }

        @JvmStatic
        fun provideMembershipUseCase(locator: ServiceLocator): BottomSheetBuilder {
            val repository = locator.component.membershipRepositoryProvider.get() as MembershipRepository
            // Building the object and wiring it take two steps: it is created with the argument 0
            // and gets its repository on the next line. Only the fully wired object is returned.
            val _instance = BottomSheetBuilder(0)
            _instance.repository = repository
            return _instance
        }

        @JvmStatic
        fun provideOrderApiClient(locator: ServiceLocator): CustomerApiClient {
            val repository = locator.component.orderRepositoryProvider.get() as OrderRepository
            // The dependency field accepts both an OrderRepository and the TelmeNiaService set in
            // provideClubApiClient. So these two empty-constructed clients differ only in what is
            // assigned here.
            val _instance = CustomerApiClient()
            _instance.dependency = repository
            return _instance
        }

        @JvmStatic
        fun provideApiDispatcher(locator: ServiceLocator): ApiDispatcher {
            return ApiDispatcher(locator.component.paymentMethodRepositoryProvider.get() as PaymentMethodRepository)
        }

        // The product API value goes in without a cast, unlike most factories here.
        @JvmStatic
        fun provideProductFilter(locator: ServiceLocator): ViewFilterCombo {
            return ViewFilterCombo(locator.component.productApiRepositoryProvider.get())
        }

        @JvmStatic
        fun provideStoreDispatcher(locator: ServiceLocator): ApiDispatcher {
            return ApiDispatcher(locator.component.storeRemoteRepositoryProvider.get() as StoreRemoteRepository)
        }

        @JvmStatic
        fun provideUserUseCase(locator: ServiceLocator): UserUseCase {
            // The value is cast to UserRepository before it is wrapped.
            return UserUseCase(locator.component.userRepositoryProvider.get() as UserRepository)
        }

        // Built the same way as provideOrderApiClient, but the repository assigned is the value club
        // service.
        @JvmStatic
        fun provideClubApiClient(locator: ServiceLocator): CustomerApiClient {
            // Like provideOrderApiClient, the empty client is returned only after the service is
            // assigned.
            val repository = locator.component.telmeNiaServiceProvider.get() as TelmeNiaService
            val _instance = CustomerApiClient()
            _instance.dependency = repository
            return _instance
        }
    }
}
