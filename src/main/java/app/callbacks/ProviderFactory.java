/*
 * Maps an integer index to the object it builds. get casts the result of create, which switches on
 * the index fixed at construction. AppComponent wraps one instance per index in DoubleCheck or
 * SingleCheck, so the switch normally runs once per index; a bare ProviderFactory would build a
 * new object on each get. Indices 0, 1 and 3 to 34 each build a remote repository or service from
 * a new ResponseHandler and BaseClient, and index 2 builds the WorkManager FactoryHolder.
 */
package app.callbacks;

import app.remote.TalbeNoRepository;
import app.remote.ForceUpdateDataSource;
import app.remote.CardDataRepository;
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

import dagger.internal.Provider;

import app.network.BaseClient;
import app.network.ResponseHandler;

/**
 * Provider keyed by an index from 0 to 34; each get builds the binding for that index (Hilt's
 * SwitchingProvider of the singleton component).
 */
public final class ProviderFactory<T> implements Provider<T> {
    /**
     * The owning component. FactoryHolder reads it through the instance that index 2 passes along,
     * which is how workers reach cardDataRepositoryProvider.
     */
    public final AppComponent appComponent;
    /**
     * Fixed for the life of the provider. Valid values are 0 to 34; any other value throws on the
     * first get, not at construction.
     */
    public final int index;

    public ProviderFactory(AppComponent appComponent, int index) {
        this.appComponent = appComponent;
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        // The cast is unchecked, so a type argument that disagrees with the index is not caught
        // here. For example, ProviderFactory<CardDataRepository>(appComponent, 4) returns a
        // StripeSettingsSaver, and the ClassCastException appears where the caller stores or uses
        // it.
        return (T) create();
    }

    /**
     * Builds a new object on every call and keeps no cache of its own; reuse comes from the
     * wrapper AppComponent puts around it.
     */
    private Object create() {
        int i = this.index;
        // Each case must stay in step with the index AppComponent passes for the matching field,
        // because only the number ties the two together.
        switch (i) {
            case 0:
                // Each repository case gets its own new ResponseHandler and BaseClient, so this
                // switch never gives two repositories the same client instance.
                return new TalbeNoRepository(new ResponseHandler(), new BaseClient());
                
            case 1:
                return new ForceUpdateDataSource(new ResponseHandler(), new BaseClient());
                
            case 2:
                // Passes this provider rather than the component, so FactoryHolder reaches the
                // component through factory.appComponent. No repository is built until a worker is
                // requested.
                return new FactoryHolder(this);
                
            case 3:
                // Index 3 must keep building CardDataRepository, since provideRepositoryHolder
                // passes this result straight to RepositoryHolder.
                return new CardDataRepository(new ResponseHandler(), new BaseClient());
                
            case 4:
                // Index 4 feeds two AppComponent fields through one cached provider, so this case
                // runs once for both.
                return new StripeSettingsSaver(new ResponseHandler(), new BaseClient());
                
            case 5:
                return new UserRepository(new ResponseHandler(), new BaseClient());
                
            case 6:
                return new CustomerApiClient(new ResponseHandler(), new BaseClient());
                
            case 7:
                return new PromotionRepository(new ResponseHandler(), new BaseClient());
                
            case 8:
                return new AuthRepositoryImpl(new ResponseHandler(), new BaseClient());
                
            case 9:
                return new PaymentMethodRepository(new ResponseHandler(), new BaseClient());
                
            case 10:
                return new CountriesRepository(new ResponseHandler(), new BaseClient());
                
            case 11:
                return new MembershipRepository(new ResponseHandler(), new BaseClient());
                
            case 12:
                return new TelmeNiaRepository(new ResponseHandler(), new BaseClient());
                
            case 13:
                return new WhereDeliverRepository(new ResponseHandler(), new BaseClient());
                
            case 14:
                return new DetailsRepository(new ResponseHandler(), new BaseClient());
                
            case 15:
                return new OrderService(new ResponseHandler(), new BaseClient());
                
            case 16:
                return new OrderPricesRepository(new ResponseHandler(), new BaseClient());
                
            case 17:
                return new CartService(new ResponseHandler(), new BaseClient());
                
            case 18:
                return new ProductApiRepository(new ResponseHandler(), new BaseClient());
                
            case 19:
                return new LimitedOfferRepository(new ResponseHandler(), new BaseClient());
                
            case 20:
                return new FavoriteRemoteDataSource(new ResponseHandler(), new BaseClient());
                
            case 21:
                return new StoreRemoteRepository(new ResponseHandler(), new BaseClient());
                
            case 22:
                return new TwilioChatRepository(new ResponseHandler(), new BaseClient());
                
            case 23:
                return new TipSubmitter(new ResponseHandler(), new BaseClient());
                
            case 24:
                return new AdditionalProductsService(new ResponseHandler(), new BaseClient());
                
            case 25:
                return new CouponService(new ResponseHandler(), new BaseClient());
                
            case 26:
                return new GiftCardRepository(new ResponseHandler(), new BaseClient());
                
            case 27:
                return new StickerSyncRepository(new ResponseHandler(), new BaseClient());
                
            case 28:
                return new LiveOrderRepository(new ResponseHandler(), new BaseClient());
                
            case 29:
                return new TelmeNiaService(new ResponseHandler(), new BaseClient());
                
            case 30:
                return new OrderRepository(new ResponseHandler(), new BaseClient());
                
            case 31:
                return new MyOrdersRepository(new ResponseHandler(), new BaseClient());
                
            case 32:
                return new FavoriteInstructionsRepository(new ResponseHandler(), new BaseClient());
                
            case 33:
                return new PhoneVerifier(new ResponseHandler(), new BaseClient());
                
            case 34:
                return new ReferralRepository(new ResponseHandler(), new BaseClient());
                
            default:
                // Throws with the bad index as its message; for example, index 35 gives
                // AssertionError(35). Being an Error, it is not caught by handlers for Exception.
                throw new AssertionError(i);
        }
    }
}
