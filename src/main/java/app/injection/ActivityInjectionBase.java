/*
 * Hilt base shared by several activities, told apart by the index passed to the constructor. The
 * index picks the context-available listener registered at construction, and later the branch of
 * inject() that runs. Both must match the concrete subclass, because inject() casts this to the
 * activity type for that index. The component comes from a lazily built ActivityComponentManager,
 * exposed through generatedComponent() and its alias b(). The default ViewModel factory is routed
 * through Hilt.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;
import app.activities.InjectedActivity;
import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.callbacks.ServiceRegistry;
import app.elletia.IndexedCallback;
import app.config.AppConfig2;
import phoneverification.PhoneVerificationComponent;
import talbeno.TalbeNoInjector;
import app.reorder.ui.ReorderInjector;
import app.search.SearchInjector;
import signin.ui.SignInInjector;
import signup.SignUpInjector;
import specialrequest.SpecialRequestComponent;
import app.splash.SplashInjector;
import store.viewmodel.StoreInjector;
import tip.TipComponent;
import verification.VerificationComponent;
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity;
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity;
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity;
import eu.garlatra.customer.views.activities.reAddOrder.ReAddOrderActivity;
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity;
import eu.garlatra.customer.views.activities.signIn.SignInActivity;
import eu.garlatra.customer.views.activities.signUp.SignUpActivity;
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity;
import eu.garlatra.customer.views.activities.splash.SplashActivity;
import eu.garlatra.customer.views.activities.store.StoreActivity;
import eu.garlatra.customer.views.activities.tip.TipActivity;
import eu.garlatra.customer.views.activities.verification.VerificationActivity;

public abstract class ActivityInjectionBase extends BaseActivity implements InjectedActivity, GeneratedComponentManager<Object> {
    public boolean injected;
    /**
     * Fixed at construction. Values 0 to 10 select a named branch in inject(), and every other
     * value falls to the verification branch.
     */
    public final int index;
    /**
     * Volatile plus componentManagerLock gives double-checked creation, so one manager exists per
     * activity instance.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Alias used by inject(). It returns the same component object as generatedComponent().
     */
    public final Object b() {
        return generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }


    /**
     * For indexes 1 to 11 the callback code is the index plus two, and every other index gets 2.
     * For example, index 4 registers code 6, index 11 registers 13, and index 0 or 12 registers 2.
     * Exactly one listener is added per instance.
     */
    public ActivityInjectionBase(int i) {
        this.injected = false;
        this.index = i;
        // Each activity index registers its own injection listener.
        switch (i) {
            case 1:
                addOnContextAvailableListener(new IndexedCallback(this, 3));
                return;
            case 2:
                addOnContextAvailableListener(new IndexedCallback(this, 4));
                return;
            case 3:
                addOnContextAvailableListener(new IndexedCallback(this, 5));
                return;
            case 4:
                addOnContextAvailableListener(new IndexedCallback(this, 6));
                return;
            case 5:
                addOnContextAvailableListener(new IndexedCallback(this, 7));
                return;
            case 6:
                addOnContextAvailableListener(new IndexedCallback(this, 8));
                return;
            case 7:
                addOnContextAvailableListener(new IndexedCallback(this, 9));
                return;
            case 8:
                addOnContextAvailableListener(new IndexedCallback(this, 10));
                return;
            case 9:
                addOnContextAvailableListener(new IndexedCallback(this, 11));
                return;
            case 10:
                addOnContextAvailableListener(new IndexedCallback(this, 12));
                return;
            case 11:
                addOnContextAvailableListener(new IndexedCallback(this, 13));
                return;
            default:
                addOnContextAvailableListener(new IndexedCallback(this, 2));
                return;
        }
    }

    @Override
    public final void inject() {
        // Each branch sets injected before touching the component, so it runs at most once per
        // instance and a second call just returns. The casts of b() and this throw
        // ClassCastException when the index does not match the subclass or the component type.
        switch (this.index) {
            // Index 0 expects a ComponentInjector from b() and an AccountPaymentActivity as this.
            case 0:
                if (!this.injected) {
                    this.injected = true;
                    ComponentInjector nodeRemoval = (ComponentInjector) b();
                    AccountPaymentActivity activity = (AccountPaymentActivity) this;
                    nodeRemoval.getClass();
                    return;
                }
                return;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    PhoneVerificationComponent phoneVerificationComponent = (PhoneVerificationComponent) b();
                    PhoneVerificationActivity activity = (PhoneVerificationActivity) this;
                    phoneVerificationComponent.getClass();
                    return;
                }
                return;
            case 2:
                if (!this.injected) {
                    this.injected = true;
                    // The component must also be a ServiceRegistry, or the cast below throws.
                    TalbeNoInjector talbeNoComponent = (TalbeNoInjector) b();
                    TalbeNoActivity activity = (TalbeNoActivity) this;
                    ((ServiceRegistry) talbeNoComponent).getClass();
                    // Rate shopper is the only branch that sets a navigator; it builds a new
                    // AppConfig2 with argument 13 each time it runs.
                    activity.navigator = new AppConfig2(13);
                    return;
                }
                return;
            case 3:
                if (!this.injected) {
                    this.injected = true;
                    ReorderInjector reAddOrderComponent = (ReorderInjector) b();
                    ReAddOrderActivity activity = (ReAddOrderActivity) this;
                    reAddOrderComponent.getClass();
                    return;
                }
                return;
            case 4:
                if (!this.injected) {
                    this.injected = true;
                    SearchInjector searchComponent = (SearchInjector) b();
                    SearchActivity activity = (SearchActivity) this;
                    searchComponent.getClass();
                    return;
                }
                return;
            case 5:
                if (!this.injected) {
                    this.injected = true;
                    // Sign-in and sign-up are the two branches that copy stripe settings out of
                    // the component, which must also be a ServiceRegistry. The target field is
                    // stripeManager here and mStripeManager in sign-up.
                    SignInInjector signInComponent = (SignInInjector) b();
                    SignInActivity activity = (SignInActivity) this;
                    ServiceRegistry serviceRegistry = (ServiceRegistry) signInComponent;
                    activity.stripeManager = serviceRegistry.provideStripeSettings();
                    return;
                }
                return;
            case 6:
                if (!this.injected) {
                    this.injected = true;
                    SignUpInjector signUpComponent = (SignUpInjector) b();
                    SignUpActivity activity = (SignUpActivity) this;
                    activity.mStripeManager = ((ServiceRegistry) signUpComponent).provideStripeSettings();
                    return;
                }
                return;
            case 7:
                if (!this.injected) {
                    this.injected = true;
                    SpecialRequestComponent specialRequestComponent = (SpecialRequestComponent) b();
                    SpecialRequestActivity activity = (SpecialRequestActivity) this;
                    specialRequestComponent.getClass();
                    return;
                }
                return;
            case 8:
                if (!this.injected) {
                    this.injected = true;
                    SplashInjector splashComponent = (SplashInjector) b();
                    // Splash also requires the component to implement ServiceRegistry.
                    SplashActivity activity = (SplashActivity) this;
                    ((ServiceRegistry) splashComponent).getClass();
                    return;
                }
                return;
            case 9:
                if (!this.injected) {
                    this.injected = true;
                    StoreInjector storeComponent = (StoreInjector) b();
                    StoreActivity activity = (StoreActivity) this;
                    storeComponent.getClass();
                    return;
                }
                return;
            case 10:
                if (!this.injected) {
                    this.injected = true;
                    TipComponent tipComponent = (TipComponent) b();
                    TipActivity activity = (TipActivity) this;
                    tipComponent.getClass();
                    return;
                }
                return;
            // Index 11, and any index below 0 or above 10, lands here and expects a
            // VerificationActivity with a VerificationComponent.
            default:
                if (!this.injected) {
                    this.injected = true;
                    VerificationComponent verificationComponent = (VerificationComponent) b();
                    VerificationActivity activity = (VerificationActivity) this;
                    verificationComponent.getClass();
                    return;
                }
                return;
        }
    }
}
