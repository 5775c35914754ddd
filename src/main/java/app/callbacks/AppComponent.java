package app.callbacks;

import util.StringFormatter;

import app.remote.TalbeNoRepository;
import app.remote.CardDataRepository;
import app.remote.ForceUpdateDataSource;

import app.coroutines.RepositoryHolder;
import app.coroutines.ViewMaskFilter;
import app.coroutines.UserUseCase;

import app.background.BackgroundRequestManager;

import config.AppConfig2;

import inject.CachedProvider;
import inject.SingleCheckProvider;
import inject.ValueProvider;

/**
 * Root component that holds one provider per binding index; the fields are final and are all set
 * in the constructor.
 */
public final class AppComponent implements application.ApplicationEntryPoint, entrypoint.AppComponentEntryPoint, entrypoint.AppBuilderEntryPoint, component.ComponentMarker, AccountViewModel {
    public final AppConfig2 module;
    public final AppComponent self = this;
    public final ValueProvider binding0;
    public final ValueProvider binding1;
    public final ValueProvider binding2;
    public final ValueProvider binding3;
    public final ValueProvider binding4;
    public final ValueProvider binding5;
    public final ValueProvider binding6;
    public final ValueProvider binding7;
    public final ValueProvider binding8;
    public final ValueProvider binding9;
    public final ValueProvider binding10;
    public final ValueProvider binding11;
    public final ValueProvider binding12;
    public final ValueProvider binding13;
    public final ValueProvider binding14;
    public final ValueProvider binding15;
    public final ValueProvider binding16;
    public final ValueProvider binding17;
    public final ValueProvider binding18;
    public final ValueProvider binding19;
    public final ValueProvider binding20;
    public final ValueProvider binding21;
    public final ValueProvider binding22;
    public final ValueProvider binding23;
    public final ValueProvider binding24;
    public final ValueProvider binding25;
    public final ValueProvider binding26;
    public final ValueProvider binding27;
    public final ValueProvider binding28;
    public final ValueProvider binding29;
    public final ValueProvider binding30;
    public final ValueProvider binding31;
    public final ValueProvider binding32;
    public final ValueProvider binding33;
    public final ValueProvider binding34;

    public AppComponent(AppConfig2 module) {
        this.module = module;
        // Field numbers do not always equal factory indices: binding2 uses index 3 and binding3
        // uses index 2.
        this.binding0 = StringFormatter.lazyProvider(this, 0);
        this.binding1 = StringFormatter.lazyProvider(this, 1);
        // binding2 yields CardDataRepository, which createRepositoryHolder casts to; pointing it
        // at another index would make that cast fail.
        this.binding2 = StringFormatter.lazyProvider(this, 3);
        // Index 2 is built directly, not through lazyProvider, so it gets its own single-check
        // memoization below.
        ValueProvider provider2 = new ProviderFactory(this, 2);
        // Memoize the factory holder unless the provider already caches its value
        if (!(provider2 instanceof SingleCheckProvider) && !(provider2 instanceof CachedProvider)) {
            SingleCheckProvider singleCheck = new SingleCheckProvider();
            // The UNINITIALIZED marker tells the wrapper to call the delegate on first access and
            // then keep the result.
            singleCheck.instance = SingleCheckProvider.UNINITIALIZED;
            singleCheck.delegate = provider2;
            provider2 = singleCheck;
        }
        this.binding3 = provider2;
        this.binding4 = StringFormatter.lazyProvider(this, 4);
        this.binding5 = StringFormatter.lazyProvider(this, 5);
        this.binding6 = StringFormatter.lazyProvider(this, 6);
        this.binding7 = StringFormatter.lazyProvider(this, 7);
        this.binding8 = StringFormatter.lazyProvider(this, 8);
        this.binding9 = StringFormatter.lazyProvider(this, 9);
        this.binding10 = StringFormatter.lazyProvider(this, 10);
        this.binding11 = StringFormatter.lazyProvider(this, 11);
        this.binding12 = StringFormatter.lazyProvider(this, 12);
        this.binding13 = StringFormatter.lazyProvider(this, 13);
        this.binding14 = StringFormatter.lazyProvider(this, 14);
        this.binding15 = StringFormatter.lazyProvider(this, 15);
        this.binding16 = StringFormatter.lazyProvider(this, 16);
        this.binding17 = StringFormatter.lazyProvider(this, 17);
        this.binding18 = StringFormatter.lazyProvider(this, 18);
        this.binding19 = StringFormatter.lazyProvider(this, 19);
        this.binding20 = StringFormatter.lazyProvider(this, 20);
        this.binding21 = StringFormatter.lazyProvider(this, 21);
        this.binding22 = StringFormatter.lazyProvider(this, 22);
        this.binding23 = StringFormatter.lazyProvider(this, 23);
        this.binding24 = StringFormatter.lazyProvider(this, 24);
        this.binding25 = StringFormatter.lazyProvider(this, 25);
        this.binding26 = StringFormatter.lazyProvider(this, 26);
        this.binding27 = StringFormatter.lazyProvider(this, 27);
        this.binding28 = StringFormatter.lazyProvider(this, 28);
        this.binding29 = StringFormatter.lazyProvider(this, 29);
        this.binding30 = StringFormatter.lazyProvider(this, 30);
        this.binding31 = StringFormatter.lazyProvider(this, 31);
        this.binding32 = StringFormatter.lazyProvider(this, 32);
        this.binding33 = StringFormatter.lazyProvider(this, 33);
        this.binding34 = StringFormatter.lazyProvider(this, 34);
    }

    /**
     * The cast relies on binding2 resolving index 3.
     */
    public static RepositoryHolder createRepositoryHolder(AppComponent appComponent) {
        return new RepositoryHolder((CardDataRepository) appComponent.binding2.get());
    }

    /**
     * Each call builds a new manager, but the repositories come from binding0 and binding1, so any
     * caching depends on those providers.
     */
    public final BackgroundRequestManager createSettings() {
        ViewMaskFilter viewMaskFilter = new ViewMaskFilter((TalbeNoRepository) this.binding0.get());
        UserUseCase userUseCase = new UserUseCase((ForceUpdateDataSource) this.binding1.get());
        BackgroundRequestManager manager = new BackgroundRequestManager(viewMaskFilter, userUseCase);
        // The config is replaced after construction, so this manager always carries
        // AppConfig2(13), whatever module the component was built with.
        manager.config = new AppConfig2(13);
        return manager;
    }
}
