/*
 * Builds and holds the app-wide set of providers. The constructor wraps one ProviderFactory per
 * index in a caching provider, so each repository is created on its first get and then reused for
 * the life of this component. Child components reach those same providers through the AppComponent
 * reference they are given: retainedComponentBuilder yields SubComponentImpl and
 * serviceComponentBuilder yields AppComponentHolder. injectGarlatraApplication gives the
 * application its worker factory and a newly built BackgroundRequestManager. The constructor
 * builds nothing, so the field assignments only need to finish before the first get, and the one
 * field that copies another must come after it.
 */
package app.callbacks;

import android.app.Service;

import app.remote.TalbeNoRepository;
import app.remote.CardDataRepository;
import app.remote.ForceUpdateDataSource;
import app.remote.StripeSettingsSaver;
import app.remote.UserRepository;
import app.remote.CustomerApiClient;
import app.remote.PromotionRepository;
import app.remote.AuthRepositoryImpl;
import app.remote.PaymentMethodRepository;
import app.remote.CountriesRepository;
import app.remote.MembershipRepository;
import app.remote.TelmeNiaRepository;
import app.remote.WhereDeliverRepository;
import app.remote.DetailsRepository;
import app.remote.OrderService;
import app.remote.OrderPricesRepository;
import app.remote.CartService;
import app.remote.ProductApiRepository;
import app.remote.LimitedOfferRepository;
import app.remote.FavoriteRemoteDataSource;
import app.remote.StoreRemoteRepository;
import app.remote.TwilioChatRepository;
import app.remote.TipSubmitter;
import app.remote.AdditionalProductsService;
import app.remote.CouponService;
import app.remote.GiftCardRepository;
import app.remote.StickerSyncRepository;
import app.remote.LiveOrderRepository;
import app.remote.TelmeNiaService;
import app.remote.OrderRepository;
import app.remote.MyOrdersRepository;
import app.remote.FavoriteInstructionsRepository;
import app.remote.PhoneVerifier;
import app.remote.ReferralRepository;

import app.coroutines.RepositoryHolder;
import app.coroutines.ViewMaskFilter;
import app.coroutines.UserUseCase;

import app.core.BackgroundRequestManager;

import app.config.AppConfig2;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import eu.garlatra.customer.GarlatraApplication;
import java.util.Collections;
import java.util.Set;

/**
 * The providers are public fields that ProviderFactory, FactoryHolder and the child components
 * read directly; for example, AppComponentHolder calls appComponent.authApiProvider.get().
 */
public final class AppComponent implements application.ApplicationEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    public final ApplicationContextModule module;
    public final AppComponent self = this;
    public final Provider<TalbeNoRepository> talbeNoRepositoryProvider;
    /**
     * Index 1. createSettings reads it and wraps the cached ForceUpdateDataSource in a new
     * UserUseCase on each call.
     */
    public final Provider<ForceUpdateDataSource> systemVersionDataSourceProvider;
    /** The Stripe settings repository again, under the name the view-model switch reads it (its settings use cases). */
    public final Provider<StripeSettingsSaver> forceUpdateDataSourceProvider;
    /**
     * Index 3. provideRepositoryHolder reads it each time a worker is built, so all workers share
     * one CardDataRepository.
     */
    public final Provider<CardDataRepository> cardDataRepositoryProvider;
    /**
     * Index 2 holds a FactoryHolder that keeps the ProviderFactory it came from, which is how
     * createWorker gets back to this component.
     */
    public final Provider<FactoryHolder> workerFactoryProvider;
    /**
     * Index 4, also exposed as forceUpdateDataSourceProvider. Both fields hold the same provider
     * object, so they yield one shared StripeSettingsSaver.
     */
    public final Provider<StripeSettingsSaver> settingsRepositoryProvider;
    /**
     * Index 5. AppComponentHolder wraps its UserRepository in a new UserUseCase for the messaging
     * service.
     */
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<CustomerApiClient> customerApiClientProvider;
    public final Provider<PromotionRepository> promotionRepositoryProvider;
    /**
     * Index 8. AppComponentHolder wraps its AuthRepositoryImpl in a new CustomerApiClient use
     * case.
     */
    public final Provider<AuthRepositoryImpl> authApiProvider;
    public final Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;
    public final Provider<CountriesRepository> countriesRepositoryProvider;
    public final Provider<MembershipRepository> membershipRepositoryProvider;
    public final Provider<TelmeNiaRepository> checkoutRepositoryProvider;
    public final Provider<WhereDeliverRepository> accountRepositoryProvider;
    public final Provider<DetailsRepository> detailsRepositoryProvider;
    public final Provider<OrderService> deliveryRepositoryProvider;
    public final Provider<OrderPricesRepository> scheduleRepositoryProvider;
    public final Provider<CartService> cartServiceProvider;
    public final Provider<ProductApiRepository> productApiRepositoryProvider;
    public final Provider<LimitedOfferRepository> cartRepositoryProvider;
    public final Provider<FavoriteRemoteDataSource> productRepositoryProvider;
    public final Provider<StoreRemoteRepository> storeRemoteRepositoryProvider;
    public final Provider<TwilioChatRepository> twilioChatRepositoryProvider;
    public final Provider<TipSubmitter> tipSubmitterProvider;
    public final Provider<AdditionalProductsService> customerRepositoryProvider;
    public final Provider<CouponService> couponServiceProvider;
    public final Provider<GiftCardRepository> giftCardRepositoryProvider;
    public final Provider<StickerSyncRepository> appStateSourceProvider;
    public final Provider<LiveOrderRepository> liveOrderRepositoryProvider;
    public final Provider<TelmeNiaService> telmeNiaServiceProvider;
    public final Provider<OrderRepository> orderRepositoryProvider;
    public final Provider<MyOrdersRepository> myOrdersRepositoryProvider;
    public final Provider<FavoriteInstructionsRepository> favoriteInstructionsRepositoryProvider;
    public final Provider<PhoneVerifier> phoneVerifierProvider;
    public final Provider<ReferralRepository> referralRepositoryProvider;

    /**
     * Each ProviderFactory receives this before the constructor ends. That works because no get
     * happens here, so no factory reads a field that is still unset.
     */
    public AppComponent(ApplicationContextModule module) {
        this.module = module;
        // Field order does not always follow the factory indices: the card data repository uses
        // index 3 and the worker factory index 2.
        this.talbeNoRepositoryProvider = DoubleCheck.provider(new ProviderFactory<TalbeNoRepository>(this, 0));
        // DoubleCheck caches the first built instance and locks, so two threads calling get at
        // once still receive the same object; the same holds for each DoubleCheck field below.
        this.systemVersionDataSourceProvider = DoubleCheck.provider(new ProviderFactory<ForceUpdateDataSource>(this, 1));
        // Index 3 yields CardDataRepository, which createRepositoryHolder reads; pointing it at
        // another index would make that fail.
        this.cardDataRepositoryProvider = DoubleCheck.provider(new ProviderFactory<CardDataRepository>(this, 3));
        // Index 2 is built directly, not through DoubleCheck, so it gets single-check
        // memoization.
        this.workerFactoryProvider = SingleCheck.provider(new ProviderFactory<FactoryHolder>(this, 2));
        this.settingsRepositoryProvider = DoubleCheck.provider(new ProviderFactory<StripeSettingsSaver>(this, 4));
        // Copies the provider object, not an instance, so both names share one cache. It must stay
        // below the assignment of settingsRepositoryProvider, which it copies.
        this.forceUpdateDataSourceProvider = this.settingsRepositoryProvider;
        // From here indices 5 to 34 follow field order one to one. Each type argument must match
        // what ProviderFactory builds for that index, because the cast there is unchecked and a
        // mismatch only fails where the value is used.
        this.userRepositoryProvider = DoubleCheck.provider(new ProviderFactory<UserRepository>(this, 5));
        this.customerApiClientProvider = DoubleCheck.provider(new ProviderFactory<CustomerApiClient>(this, 6));
        this.promotionRepositoryProvider = DoubleCheck.provider(new ProviderFactory<PromotionRepository>(this, 7));
        this.authApiProvider = DoubleCheck.provider(new ProviderFactory<AuthRepositoryImpl>(this, 8));
        this.paymentMethodRepositoryProvider = DoubleCheck.provider(new ProviderFactory<PaymentMethodRepository>(this, 9));
        this.countriesRepositoryProvider = DoubleCheck.provider(new ProviderFactory<CountriesRepository>(this, 10));
        this.membershipRepositoryProvider = DoubleCheck.provider(new ProviderFactory<MembershipRepository>(this, 11));
        this.checkoutRepositoryProvider = DoubleCheck.provider(new ProviderFactory<TelmeNiaRepository>(this, 12));
        this.accountRepositoryProvider = DoubleCheck.provider(new ProviderFactory<WhereDeliverRepository>(this, 13));
        this.detailsRepositoryProvider = DoubleCheck.provider(new ProviderFactory<DetailsRepository>(this, 14));
        this.deliveryRepositoryProvider = DoubleCheck.provider(new ProviderFactory<OrderService>(this, 15));
        this.scheduleRepositoryProvider = DoubleCheck.provider(new ProviderFactory<OrderPricesRepository>(this, 16));
        this.cartServiceProvider = DoubleCheck.provider(new ProviderFactory<CartService>(this, 17));
        this.productApiRepositoryProvider = DoubleCheck.provider(new ProviderFactory<ProductApiRepository>(this, 18));
        this.cartRepositoryProvider = DoubleCheck.provider(new ProviderFactory<LimitedOfferRepository>(this, 19));
        this.productRepositoryProvider = DoubleCheck.provider(new ProviderFactory<FavoriteRemoteDataSource>(this, 20));
        this.storeRemoteRepositoryProvider = DoubleCheck.provider(new ProviderFactory<StoreRemoteRepository>(this, 21));
        this.twilioChatRepositoryProvider = DoubleCheck.provider(new ProviderFactory<TwilioChatRepository>(this, 22));
        this.tipSubmitterProvider = DoubleCheck.provider(new ProviderFactory<TipSubmitter>(this, 23));
        this.customerRepositoryProvider = DoubleCheck.provider(new ProviderFactory<AdditionalProductsService>(this, 24));
        this.couponServiceProvider = DoubleCheck.provider(new ProviderFactory<CouponService>(this, 25));
        this.giftCardRepositoryProvider = DoubleCheck.provider(new ProviderFactory<GiftCardRepository>(this, 26));
        this.appStateSourceProvider = DoubleCheck.provider(new ProviderFactory<StickerSyncRepository>(this, 27));
        this.liveOrderRepositoryProvider = DoubleCheck.provider(new ProviderFactory<LiveOrderRepository>(this, 28));
        this.telmeNiaServiceProvider = DoubleCheck.provider(new ProviderFactory<TelmeNiaService>(this, 29));
        this.orderRepositoryProvider = DoubleCheck.provider(new ProviderFactory<OrderRepository>(this, 30));
        this.myOrdersRepositoryProvider = DoubleCheck.provider(new ProviderFactory<MyOrdersRepository>(this, 31));
        this.favoriteInstructionsRepositoryProvider = DoubleCheck.provider(new ProviderFactory<FavoriteInstructionsRepository>(this, 32));
        this.phoneVerifierProvider = DoubleCheck.provider(new ProviderFactory<PhoneVerifier>(this, 33));
        this.referralRepositoryProvider = DoubleCheck.provider(new ProviderFactory<ReferralRepository>(this, 34));
    }

    /**
     * The card data repository comes from index 3.
     */
    public static RepositoryHolder provideRepositoryHolder(AppComponent appComponent) {
        // Builds a new RepositoryHolder on each call around the one cached repository.
        // FactoryHolder calls this each time WorkManager asks it for a VouchersBackgroundWorker.
        return new RepositoryHolder(appComponent.cardDataRepositoryProvider.get());
    }

    /**
     * Each call builds a new manager, but the repositories come from cached providers, so all
     * managers share them.
     */
    public final BackgroundRequestManager createSettings() {
        // The ViewMaskFilter and the UserUseCase below are new objects on each call, wrapping the
        // cached index 0 and index 1 repositories.
        ViewMaskFilter viewMaskFilter = new ViewMaskFilter(this.talbeNoRepositoryProvider.get());
        UserUseCase userUseCase = new UserUseCase(this.systemVersionDataSourceProvider.get());
        // The manager receives both wrappers through its constructor, so they exist before it is
        // returned.
        BackgroundRequestManager manager = new BackgroundRequestManager(viewMaskFilter, userUseCase);
        // The navigator is set after construction, as a field injection.
        manager.navigator = new AppConfig2(13);
        return manager;
    }

    /**
     * What Hilt's application injector does: the WorkManager factory and the background request
     * manager.
     */
    @Override
    public void injectGarlatraApplication(GarlatraApplication application) {
        // SingleCheck memoizes without locking, so first calls made at the same moment could each
        // build a FactoryHolder; later calls get the stored one.
        application.workerFactory = this.workerFactoryProvider.get();
        // Each injection builds a new BackgroundRequestManager. Injecting twice overwrites the
        // first manager, though both share the cached repositories.
        application.mBackgroundRequestManager = createSettings();
    }

    /**
     * Builds the activity-retained component (SubComponentImpl) that ActivityRetainedComponentManager
     * keeps for each activity.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new anonymous builder per call; it holds no state.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // The SavedStateHandleHolder is ignored, so the built component does not depend on
                // it.
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                // Each build gives a new SubComponentImpl with its own lifecycle cache, sharing
                // this component's providers.
                return new SubComponentImpl(AppComponent.this);
            }
        };
    }

    /**
     * Builds the service component (AppComponentHolder) that ServiceComponentManager asks for.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                // The Service argument is dropped; AppComponentHolder needs only this component.
                return this;
            }

            @Override
            public ServiceComponent build() {
                // Each build returns a new AppComponentHolder pointing at this component, so
                // services share its cached repositories.
                return new AppComponentHolder(AppComponent.this);
            }
        };
    }

    /**
     * No module sets the fragment getContext() flag, so the set is empty, as Hilt's default.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // Collections.emptySet is immutable, so callers cannot add a flag to the returned set.
        return Collections.emptySet();
    }
}
