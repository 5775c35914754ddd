/*
 * Fragment-level component created over a ServiceRegistry, which is the activity component. It
 * takes on the injector interfaces of many fragment packages. Its one method forwards Hilt's
 * view-model factory lookup to that activity component, so a fragment's view models come from the
 * same factory source as its activity's.
 */
package app.callbacks;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class FeatureComponentImpl implements FragmentComponent, GeneratedComponent, account.ui.Injector, app.auth2.LoginDialogFragmentInjector, app.cart.Injector, app.chat.Injector, app.forgotpassword.Injector, app.checkout.schedule.Injector, app.signup.ui.Injector, app.verification.Injector, store.giftcard.Injector, app.giftcard.Injector, app.giftcard2.Injector, giftcard.confirmation.Injector, app.giftcard.order.Injector, app.giftcard.ui.Injector, app.main.Injector, app.main.DialogInjector, app.home.Injector, app.account.Injector, app.search.Injector, app.storewallet.Injector, app.wallet.Injector, app.fragments.InjectedFragmentInjector, app.fragments.DeepLinkType, app.storelocator.Injector, app.products.Injector, app.account2.Injector, app.offers.Injector, app.telmenia.Injector, app.settings.Injector, app.dorlatix.Injector, app.notifications.Injector, app.onboarding.Injector, app.orders.Injector, app.cart2.InjectedFragmentInjector, app.referral.Injector, app.fragment.HomeResultCallback, app.stores.Injector, app.fragment2.TelmeNiaRegistrationFragmentInjector, app.quanomex.ExtendedBottomSheetFragment_GeneratedInjector, app.quanomex.BottomSheetMessageBuilder, DefaultViewModelFactories.FragmentEntryPoint {
    /**
     * Set once in the constructor and never replaced, so every fragment component made from the
     * same ServiceRegistry reaches the same factories.
     */
    public final ServiceRegistry activityComponent;
    public FeatureComponentImpl(ServiceRegistry serviceRegistry) {
        this.activityComponent = serviceRegistry;
    }

    /** The fragments' view-model factory (DefaultViewModelFactories.getFragmentFactory): the activity's. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Nothing is cached here; each call asks the activity component again.
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
