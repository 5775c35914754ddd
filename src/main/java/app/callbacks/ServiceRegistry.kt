/*
 * Acts as the activity-level dependency component. One instance holds the app-wide AppComponent
 * and a SubComponentImpl, and exposes them under every feature injector interface and Hilt's
 * activity entry points. Its view-model factory hands Hilt a key map built from VIEW_MODEL_KEYS,
 * together with a ViewModelBuilder wired to the same component and module. Fragment components are
 * built as FeatureComponentImpl around this registry. provideStripeSettings assembles a
 * StripeManager from the settings repository that the AppComponent provides.
 */
package app.callbacks

import account.observers.AccountInjector
import accountaddress.callbacks.AccountAddressInjector
import app.address.AddressInjector
import app.base.BaseInjector
import app.changepassword.ChangePasswordInjector
import app.checkout.CheckoutInjector
import app.quanomex.listeners.QuanomexInjector
import app.forceupdate.ForceUpdateInjector
import app.home.HomeInjector
import app.identity.IdentityInjector
import app.injection.ComponentInjector
import app.elletia.ElleTiaInjector
import app.reorder.ui.ReorderInjector
import app.rewards.RewardsInjector
import app.search.SearchInjector
import app.splash.SplashInjector
import app.storemap.StoreMapInjector
import app.twilio.TwilioInjector
import app.viewmodel.ViewModelInjector
import cards.CardsInjector
import categories.CategoriesInjector
import chat.ChatInjector
import giftcard.GiftCardInjector
import help.HelpInjector
import invoice.InvoiceInjector
import language.LanguageInjector
import location.LocationInjector
import notifications.NotificationsInjector
import onboarding.OnboardingInjector
import orderdetails.OrderDetailsInjector
import orders.OrdersInjector
import payment.PaymentInjector
import product.ProductInjector
import profile.ProfileInjector
import promotions.PromotionsInjector
import talbeno.TalbeNoInjector
import referral.ReferralInjector
import settings.SettingsInjector
import signin.ui.SignInInjector
import signup.SignUpInjector
import store.listeners.StoreListenersInjector
import store.viewmodel.StoreInjector
import substitutions.SubstitutionsInjector
import trackorder.TrackOrderInjector
import ui.cart.CartInjector
import webview.WebViewInjector
import app.payment.StripeManager
import app.coroutines.BottomSheetBuilder as StripeSettingsUseCase
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import androidx.fragment.app.Fragment
import phoneverification.PhoneVerificationComponent
import specialrequest.SpecialRequestComponent
import tip.TipComponent
import verification.VerificationComponent

class ServiceRegistry(@JvmField val component: AppComponent, @JvmField val module: SubComponentImpl) : OnboardingInjector,
    ProfileInjector, SettingsInjector, OrdersInjector, AccountAddressInjector, AccountInjector, AddressInjector,
    OrderDetailsInjector, ProductInjector, BaseInjector, CategoriesInjector, PaymentInjector, ChangePasswordInjector,
    TwilioInjector, CheckoutInjector, CardsInjector, NotificationsInjector, GiftCardInjector, QuanomexInjector,
    ViewModelInjector, ReferralInjector, StoreInjector, StoreMapInjector, PromotionsInjector, IdentityInjector,
    RewardsInjector, WebViewInjector, CartInjector, ForceUpdateInjector, SubstitutionsInjector, HomeInjector,
    ChatInjector, ElleTiaInjector, InvoiceInjector, ComponentInjector, HelpInjector, TalbeNoInjector,
    ReorderInjector, SearchInjector, SignInInjector, SignUpInjector, LanguageInjector, SplashInjector,
    StoreListenersInjector, LocationInjector, TrackOrderInjector, PhoneVerificationComponent, SpecialRequestComponent,
    TipComponent, VerificationComponent, ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    val self = this as ServiceRegistry

    /**
     * Each call builds a new StripeSettingsUseCase and a new StripeManager. The use case is
     * assigned before returning, so a caller never receives a manager without it.
     */
    fun provideStripeSettings(): StripeManager {
        // The repository is fetched from the AppComponent's provider on every call. Whether calls
        // share one instance depends on that provider's scope.
        val stripeSettingsUseCase = StripeSettingsUseCase(this.component.settingsRepositoryProvider.get())
        val stripeManager = StripeManager()
        stripeManager.stripeSettingsUseCase = stripeSettingsUseCase
        return stripeManager
    }

    /**
     * The view-model factory of the activity's screens: the classes in VIEW_MODEL_KEYS are built by
     * ServiceLocator's providers, other view models by the default factory.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // 71 equals the number of keys in VIEW_MODEL_KEYS and of ServiceLocator's providers. Keep
        // them in step when keys are added or removed.
        val flags = MapBuilder.newMapBuilder<String, Boolean>(71)
        val enabled = true
        for (key in VIEW_MODEL_KEYS) {
            // put replaces any earlier entry with the same key, and the 71 passed to newMapBuilder
            // is only a size hint. So neither a duplicate key nor a miscount makes this loop fail.
            flags.put(key, enabled)
        }
        // LazyClassKeyMap keys entries by class-name strings, so view models are matched by their
        // fully qualified names without loading the classes here.
        val keyMap = LazyClassKeyMap.of(flags.build())
        // The builder receives this registry's component and module before it is handed to the
        // result.
        val componentBuilder = ViewModelBuilder().apply {
            // The qualified this@ServiceRegistry is needed because inside apply a bare component
            // would mean the builder's own property, which would then be assigned to itself.
            this.component = this@ServiceRegistry.component
            this.module = this@ServiceRegistry.module
        }
        // A new map and a new builder are made on every call, so each returned factory owns its
        // own ViewModelBuilder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, componentBuilder)
    }

    /**
     * Builds the fragment component (FeatureComponentImpl) that FragmentComponentManager asks for.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        // The fragment argument is not stored and the same builder is returned, so build()
        // produces the same kind of component for any fragment.
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this

        // Every build() call creates a new FeatureComponentImpl constructed with this registry.
        override fun build(): FeatureComponentImpl = FeatureComponentImpl(this@ServiceRegistry)
    }

    /**
     * Entries are fully qualified class names compared as plain strings. Several share a simple
     * name, such as IdentityViewModel, CartViewModel and StoreViewModel, and differ only by
     * package. Moving or renaming one of those classes therefore requires updating its entry here,
     * keeping its position.
     */
    companion object {
        /**
         * The view models the components build, by class name, in the order of ServiceLocator's
         * provider ids (0 to 70).
         */
        @JvmField
        val VIEW_MODEL_KEYS = arrayOf(
            "accountaddress.callbacks.AddressViewModel",
            "account.ui.IdentityViewModel",
            "app.injection.AccountPaymentViewModel",
            "account.observers.AccountDetailsViewModel",
            "app.address.AddressAddViewModel",
            "app.country.CountryViewModel",
            "history.ValueClubHistoryViewModel",
            "authorization.DeliveryViewModel",
            "app.base.IdentityViewModel",
            "app.auth2.LoginViewModel",
            "app.checkout.schedule.DeliveryScheduleViewModel",
            "app.cart.CartViewModel",
            "categorytree.CategoriesViewModel",
            "app.changepassword.ChangePasswordViewModel",
            "app.twilio.TwilioViewModel",
            "chat.ChatViewModel",
            "app.checkout.CheckoutViewModel",
            "coupon.TipViewModel",
            "app.forgotpassword.ForgotPasswordViewModel",
            "quanomex.signup.ui.IdentityViewModel",
            "giftcard.GiftCardScreenViewModel",
            "app.giftcard.GiftCardViewModel2",
            "app.giftcard2.GiftCardViewModel2",
            "giftcard.confirmation.GiftCardViewModel2",
            "giftcard.ui.GiftCardCheckoutViewModel",
            "app.quanomex.SyncTracker",
            "giftcard.list.GiftCardListViewModel",
            "app.quanomex.listeners.StickerViewModel",
            "app.viewmodel.SavedStateViewModel",
            "app.identity.IdentityViewModel",
            "app.verification.VerificationViewModel",
            "app.wallet.WalletViewModel",
            "app.prinelin.PrineLinViewModel",
            "app.account2.DorlaTixViewModel",
            "ui.cart.CartViewModel",
            "giftcard.viewmodel.GiftCardSelectionViewModel",
            "forgotpassword.ForgotPasswordViewModel",
            "app.account.AccountViewModel",
            "invoice.InvoiceViewModel",
            "app.home.HomeViewModel",
            "billing.BillingViewModel",
            "app.membership.MembershipViewModel",
            "myorders.MyOrdersViewModel",
            "profile.ProfileViewModel",
            "app.elletia.ElleTiaViewModel",
            "app.fragments.OffersViewModel",
            "phoneverification.PhoneVerificationViewModel",
            "telmenia.PreferencesViewModel",
            "app.productdetails.listeners.ProductDetailsViewModel",
            "talbeno.TalbeNoViewModel",
            "app.reorder.ui.ReAddOrderViewModel",
            "app.cart2.CartViewModel",
            "app.referral.ReferralViewModel",
            "app.search.SearchViewModel",
            "app.statemerge.AppStateMerger",
            "signin.ui.SignInViewModel",
            "signup.SignUpViewModel",
            "specialrequest.SpecialRequestViewModel",
            "app.splash.SplashViewModel",
            "store.listeners.StoreViewModel",
            "app.fragment.StoreViewModel",
            "store.viewmodel.StoreViewModel",
            "app.stores.StoresViewModel",
            "app.storemap.StoreDetailsViewModel",
            "app.storelocator.StoreLocatorViewModel",
            "app.trackorder.TrackOrderViewModel",
            "app.fragment2.TelmeNiaViewModel",
            "telmenia.registration.TelmeNiaViewModel",
            "app.telmenia.ClubCardViewModel",
            "app.paymentsettings.PaymentSettingsViewModel",
            "app.rewards.TelmeNiaRewardsViewModel",
        )
    }
}
