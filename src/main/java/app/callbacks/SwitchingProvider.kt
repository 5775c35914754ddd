/*
 * Builds a view model for the numeric key given at construction and serves it through the
 * javax.inject Provider interface, so each instance stands for a single key. get() reads the
 * component from the service locator once and then picks a branch by switchId. Each branch gathers
 * its arguments from static ServiceLocator.provide helpers, from repository providers on the
 * locator's component or on appComponent, and from the locator's viewModelStore. Some branches
 * first wrap a repository in ApiHolder, ViewMaskFilter, ViewFilterCombo, CheckoutUseCase,
 * UserUseCase, ApiDispatcher or BottomSheetBuilder. Keys 0 through 70 are handled, and any other
 * key raises AssertionError.
 */
package app.callbacks

import app.address.AddressAddViewModel
import accountaddress.callbacks.AddressViewModel
import app.api.ApiHolder
import app.cart.CartViewModel
import categorytree.CategoriesViewModel as CartSummaryViewModel
import chat.ChatViewModel
import app.checkout.CheckoutViewModel
import livedata.LiveEvent as EventHolder
import app.coroutines.ApiDispatcher
import app.coroutines.BottomSheetBuilder
import app.coroutines.CustomerApiClient
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import app.coroutines.ViewMaskFilter
import app.country.CountryViewModel
import authorization.DeliveryViewModel
import app.checkout.schedule.DeliveryScheduleViewModel
import app.forgotpassword.ForgotPasswordViewModel
import giftcard.ui.GiftCardCheckoutViewModel
import giftcard.GiftCardScreenViewModel
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import app.auth2.LoginViewModel
import history.ValueClubHistoryViewModel as MembershipViewModel
import account.observers.AccountDetailsViewModel
import telmenia.PreferencesViewModel
import phoneverification.PhoneVerificationViewModel
import talbeno.TalbeNoViewModel
import app.state.AppState
import app.stores.StoresViewModel
import app.quanomex.SyncTracker
import coupon.TipViewModel
import app.trackorder.TrackOrderViewModel
import app.usecase.CheckoutUseCase

/**
 * Creates the object bound to [switchId], resolving its dependencies from the components.
 */
class SwitchingProvider(
    val appComponent: AppComponent,
    val serviceLocator: ServiceLocator,
    val switchId: Int
) : Provider<ViewModel> {

    /**
     * Runs the branch for switchId on every call, so each call invokes the chosen constructor
     * again and returns a new view model object. Whether its arguments are shared between calls
     * depends on the provide helpers and repository providers, not on this method. The declared
     * return type requires every branch to yield a ViewModel subtype, and that includes
     * SyncTracker and AppStateMerger.
     */
    override fun get(): ViewModel {
        // Read once per call and reused by every branch that needs a repository provider from the
        // locator's component. Branches 7, 27, 49, 69 and 70 also or instead draw from
        // appComponent, so moving a provider between the two components means editing those
        // branches.
        val component = serviceLocator.component

        // The key itself is the contract with whoever creates these providers, so renumbering or
        // inserting a branch changes which view model an existing key yields. An unknown key such
        // as 71 falls to the else branch, which throws AssertionError with the key as its detail
        // message.
        return when (switchId) {
            // Most branches pass serviceLocator.viewModelStore as the last argument. Branches 2
            // and 61 pass it first, and branches 6, 8, 25, 27, 31, 54, 55, 56 and 58 do not pass
            // it at all, so check the argument order branch by branch.
            0 -> AddressViewModel(
                ServiceLocator.provideAddressUseCase(serviceLocator),
                ServiceLocator.provideAppState(serviceLocator),
                serviceLocator.viewModelStore)
            // The fully qualified name selects this IdentityViewModel from four classes with that
            // simple name, built by branches 1, 8, 19 and 29. Each of them takes the customer API
            // client, and only branch 8 omits the store.
            1 -> account.ui.IdentityViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            2 -> app.injection.AccountPaymentViewModel(
                serviceLocator.viewModelStore,
                ServiceLocator.provideApiDispatcher(serviceLocator))
            // The CheckoutUseCase here wraps the checkout repository, as in branches 33 and 47.
            // Branches 10, 11 and 16 wrap the delivery repository in the same type, so the same
            // type is built over two different repositories.
            3 -> AccountDetailsViewModel(
                ServiceLocator.provideAccountUseCase(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                ServiceLocator.provideMembershipUseCase(serviceLocator),
                CheckoutUseCase(component.checkoutRepositoryProvider.get()),
                serviceLocator.viewModelStore)
            4 -> AddressAddViewModel(
                ServiceLocator.provideAccountUseCase(serviceLocator),
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                ServiceLocator.provideAddressUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            5 -> CountryViewModel(
                ServiceLocator.provideAddressUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            6 -> {
                // The use case is still resolved, but the view model is built without arguments.
                ServiceLocator.provideMembershipUseCase(serviceLocator)
                // MembershipViewModel is the import alias for history.ValueClubHistoryViewModel.
                // It is not app.membership.MembershipViewModel, which branch 41 builds.
                MembershipViewModel().also {
                    EventHolder<Any>()
                    EventHolder<Any>()
                }
            }
            // This branch builds its ApiDispatcher and UserUseCase directly from repository
            // providers instead of calling provideApiDispatcher and provideUserUseCase. The user
            // repository comes from appComponent rather than from the locator's component.
            7 -> DeliveryViewModel(
                ApiDispatcher(component.accountRepositoryProvider.get()),
                UserUseCase(appComponent.userRepositoryProvider.get()),
                serviceLocator.viewModelStore)
            8 -> app.base.IdentityViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator))
            9 -> LoginViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            // The schedule repository is wrapped in ApiHolder, the same wrapper type used for the
            // coupon service in branch 16 and the tip submitter in branch 17.
            10 -> DeliveryScheduleViewModel(
                ServiceLocator.provideOrderSession(serviceLocator),
                CheckoutUseCase(component.deliveryRepositoryProvider.get()),
                ApiHolder(component.scheduleRepositoryProvider.get()),
                serviceLocator.viewModelStore)
            // Three different CartViewModel classes are built. This one comes from app.cart,
            // branch 34 builds ui.cart.CartViewModel and branch 51 builds app.cart2.CartViewModel,
            // each with a different argument list.
            11 -> CartViewModel(
                ServiceLocator.provideCartUseCase(serviceLocator),
                ServiceLocator.provideProductFilter(serviceLocator),
                CheckoutUseCase(component.deliveryRepositoryProvider.get()),
                ViewMaskFilter(component.productRepositoryProvider.get()),
                ServiceLocator.provideOrderSession(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            // CartSummaryViewModel is the import alias for categorytree.CategoriesViewModel.
            12 -> CartSummaryViewModel(
                ServiceLocator.provideStoreDispatcher(serviceLocator),
                ServiceLocator.provideCartUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            13 -> app.changepassword.ChangePasswordViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            // The chat repository is wrapped in ViewMaskFilter, as in branch 39. Branches 11, 35
            // and 48 wrap the product repository in that same type, branch 44 the favorite
            // instructions repository and branch 49 the TalbeNo repository.
            14 -> app.twilio.TwilioViewModel(
                ViewMaskFilter(component.twilioChatRepositoryProvider.get()),
                serviceLocator.viewModelStore)
            15 -> ChatViewModel(
                serviceLocator.viewModelStore)
            // The tip submitter goes into a ViewFilterCombo and the coupon service into an
            // ApiHolder. Both come from the locator's component, and the argument order must match
            // the constructor's eight parameters.
            16 -> CheckoutViewModel(
                ServiceLocator.provideOrderSession(serviceLocator),
                CheckoutUseCase(component.deliveryRepositoryProvider.get()),
                ViewFilterCombo(component.tipSubmitterProvider.get()),
                ServiceLocator.provideApiDispatcher(serviceLocator),
                CustomerApiClient().apply {
                    // apply sets dependency on the newly built client before the expression yields
                    // it, so the view model receives a CustomerApiClient that already holds the
                    // customer repository. This is the only branch that builds its client here
                    // instead of calling provideCustomerApiClient.
                    dependency = component.customerRepositoryProvider.get()
                },
                ServiceLocator.provideAddressUseCase(serviceLocator),
                ApiHolder(component.couponServiceProvider.get()),
                serviceLocator.viewModelStore)
            // Gets its own ApiHolder around the coupon service provider's value, the same source
            // that branch 16 wraps. The tip submitter provider is read only in branch 16.
            17 -> TipViewModel(
                ApiHolder(component.couponServiceProvider.get()),
                serviceLocator.viewModelStore)
            18 -> ForgotPasswordViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            19 -> quanomex.signup.ui.IdentityViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            20 -> GiftCardScreenViewModel(
                ServiceLocator.provideGiftCardSession(serviceLocator),
                serviceLocator.viewModelStore)
            // Branches 21, 22 and 23 build three different classes all named GiftCardViewModel2,
            // told apart only by package. All three take the gift card session, and only branch 22
            // also takes the API dispatcher.
            21 -> app.giftcard.GiftCardViewModel2(
                ServiceLocator.provideGiftCardSession(serviceLocator),
                serviceLocator.viewModelStore)
            22 -> app.giftcard2.GiftCardViewModel2(
                ServiceLocator.provideGiftCardSession(serviceLocator),
                ServiceLocator.provideApiDispatcher(serviceLocator),
                serviceLocator.viewModelStore)
            23 -> giftcard.confirmation.GiftCardViewModel2(
                ServiceLocator.provideGiftCardSession(serviceLocator),
                serviceLocator.viewModelStore)
            24 -> GiftCardCheckoutViewModel(
                ServiceLocator.provideGiftCardSession(serviceLocator),
                ServiceLocator.provideAccountUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            // Receives two app-state inputs: the result of provideAppState and an AppState built
            // over the app state source, as in branch 27. It also gets a BottomSheetBuilder over
            // the force-update data source, the same wrapper that branches 33 and 58 build.
            25 -> SyncTracker(
                ServiceLocator.provideAppState(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                BottomSheetBuilder(component.forceUpdateDataSourceProvider.get()),
                AppState(component.appStateSourceProvider.get()),
                ServiceLocator.provideCartDispatcher(serviceLocator))
            26 -> giftcard.list.GiftCardListViewModel(
                serviceLocator.viewModelStore)
            // Takes its repository holder from the static AppComponent.provideRepositoryHolder, as
            // branches 69 and 70 do, rather than from a provider on the locator's component.
            27 -> app.quanomex.listeners.StickerViewModel(
                AppComponent.provideRepositoryHolder(appComponent),
                ServiceLocator.provideAddressUseCase(serviceLocator),
                AppState(component.appStateSourceProvider.get()))
            28 -> app.viewmodel.SavedStateViewModel(
                serviceLocator.viewModelStore)
            29 -> app.identity.IdentityViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            30 -> app.verification.VerificationViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            // Built with no arguments, so it draws nothing from either component.
            31 -> app.wallet.WalletViewModel()
            32 -> app.prinelin.PrineLinViewModel(
                ServiceLocator.provideGiftCardSession(serviceLocator),
                ServiceLocator.provideAddressUseCase(serviceLocator),
                ServiceLocator.provideAppState(serviceLocator),
                serviceLocator.viewModelStore)
            33 -> app.account2.DorlaTixViewModel(
                ServiceLocator.provideClubApiClient(serviceLocator),
                ServiceLocator.provideAccountUseCase(serviceLocator),
                CheckoutUseCase(component.checkoutRepositoryProvider.get()),
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                BottomSheetBuilder(component.forceUpdateDataSourceProvider.get()),
                serviceLocator.viewModelStore)
            34 -> ui.cart.CartViewModel(
                ServiceLocator.provideOrderApiClient(serviceLocator),
                ServiceLocator.provideCartDispatcher(serviceLocator),
                serviceLocator.viewModelStore)
            35 -> giftcard.viewmodel.GiftCardSelectionViewModel(
                ViewMaskFilter(component.productRepositoryProvider.get()),
                ServiceLocator.provideCartUseCase(serviceLocator),
                ServiceLocator.provideProductFilter(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            // This forgotpassword.ForgotPasswordViewModel differs from the imported
            // app.forgotpassword class built by branch 18, because it also takes the account use
            // case.
            36 -> forgotpassword.ForgotPasswordViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                ServiceLocator.provideAccountUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            37 -> app.account.AccountViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            38 -> invoice.InvoiceViewModel(
                ServiceLocator.provideOrderApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            39 -> app.home.HomeViewModel(
                ServiceLocator.provideUserUseCase(serviceLocator),
                ServiceLocator.provideCartUseCase(serviceLocator),
                ServiceLocator.provideStoreDispatcher(serviceLocator),
                ServiceLocator.provideCartDispatcher(serviceLocator),
                ServiceLocator.provideAddressUseCase(serviceLocator),
                ViewMaskFilter(component.twilioChatRepositoryProvider.get()),
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            40 -> billing.BillingViewModel(
                ServiceLocator.provideMembershipUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            41 -> app.membership.MembershipViewModel(
                ServiceLocator.provideMembershipUseCase(serviceLocator),
                ServiceLocator.provideApiDispatcher(serviceLocator),
                serviceLocator.viewModelStore)
            // The my-orders repository is wrapped in ViewFilterCombo, the same type that branch 16
            // uses for the tip submitter.
            42 -> myorders.MyOrdersViewModel(
                ViewFilterCombo(component.myOrdersRepositoryProvider.get()),
                ServiceLocator.provideOrderApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            43 -> profile.ProfileViewModel(
                serviceLocator.viewModelStore)
            44 -> app.elletia.ElleTiaViewModel(
                ViewMaskFilter(component.favoriteInstructionsRepositoryProvider.get()),
                serviceLocator.viewModelStore)
            45 -> app.fragments.OffersViewModel(
                ServiceLocator.provideAppState(serviceLocator),
                serviceLocator.viewModelStore)
            46 -> PhoneVerificationViewModel(
                ServiceLocator.provideAccountUseCase(serviceLocator),
                BottomSheetBuilder(0).apply {
                    repository = component.phoneVerifierProvider.get()
                },
                serviceLocator.viewModelStore)
            47 -> PreferencesViewModel(
                CheckoutUseCase(component.checkoutRepositoryProvider.get()),
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            48 -> app.productdetails.listeners.ProductDetailsViewModel(
                ServiceLocator.provideProductFilter(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                ViewMaskFilter(component.productRepositoryProvider.get()),
                ServiceLocator.provideCartDispatcher(serviceLocator),
                ServiceLocator.provideOrderApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            // The TalbeNo repository provider is read from appComponent, not from the locator's
            // component.
            49 -> TalbeNoViewModel(
                ViewMaskFilter(appComponent.talbeNoRepositoryProvider.get()),
                serviceLocator.viewModelStore)
            50 -> app.reorder.ui.ReAddOrderViewModel(
                ServiceLocator.provideOrderApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            51 -> app.cart2.CartViewModel(
                ServiceLocator.provideProductFilter(serviceLocator),
                ServiceLocator.provideOrderSession(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                ServiceLocator.provideCartUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            // The UserUseCase is built here around the referral repository rather than taken from
            // provideUserUseCase, which the other user-use-case branches call.
            52 -> app.referral.ReferralViewModel(
                UserUseCase(component.referralRepositoryProvider.get()),
                serviceLocator.viewModelStore)
            53 -> app.search.SearchViewModel(
                ServiceLocator.provideProductFilter(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                ServiceLocator.provideStoreDispatcher(serviceLocator),
                ServiceLocator.provideCartDispatcher(serviceLocator),
                serviceLocator.viewModelStore)
            // Both arguments come from separate calls to provideAppState. Whether they are the
            // same object depends on that helper.
            54 -> app.statemerge.AppStateMerger(
                ServiceLocator.provideAppState(serviceLocator),
                ServiceLocator.provideAppState(serviceLocator))
            55 -> signin.ui.SignInViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                ServiceLocator.provideAccountUseCase(serviceLocator))
            56 -> signup.SignUpViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                ServiceLocator.provideAccountUseCase(serviceLocator))
            57 -> specialrequest.SpecialRequestViewModel(
                ServiceLocator.provideCartUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            58 -> app.splash.SplashViewModel(
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                BottomSheetBuilder(component.forceUpdateDataSourceProvider.get()))
            // Three StoreViewModel classes are built: store.listeners here, app.fragment in branch
            // 60 and store.viewmodel in branch 61. Each has its own arguments, and only the last
            // one takes the store before the dispatcher.
            59 -> store.listeners.StoreViewModel(
                ServiceLocator.provideCartUseCase(serviceLocator),
                ServiceLocator.provideStoreDispatcher(serviceLocator),
                ServiceLocator.provideProductFilter(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                serviceLocator.viewModelStore)
            60 -> app.fragment.StoreViewModel(
                ServiceLocator.provideStoreDispatcher(serviceLocator),
                ServiceLocator.provideProductFilter(serviceLocator),
                ServiceLocator.provideUserUseCase(serviceLocator),
                ServiceLocator.provideOrderSession(serviceLocator),
                serviceLocator.viewModelStore)
            61 -> store.viewmodel.StoreViewModel(
                serviceLocator.viewModelStore,
                ServiceLocator.provideStoreDispatcher(serviceLocator))
            62 -> StoresViewModel(
                serviceLocator.viewModelStore)
            63 -> app.storemap.StoreDetailsViewModel(
                serviceLocator.viewModelStore)
            64 -> app.storelocator.StoreLocatorViewModel(
                ServiceLocator.provideAppState(serviceLocator),
                serviceLocator.viewModelStore)
            65 -> TrackOrderViewModel(
                ServiceLocator.provideCartDispatcher(serviceLocator),
                ServiceLocator.provideProductFilter(serviceLocator),
                ServiceLocator.provideOrderApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            // Branches 66 and 67 build two classes named TelmeNiaViewModel from different
            // packages. Both take the club API client, and branch 67 also needs the account use
            // case and the customer API client.
            66 -> app.fragment2.TelmeNiaViewModel(
                ServiceLocator.provideClubApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            67 -> telmenia.registration.TelmeNiaViewModel(
                ServiceLocator.provideAccountUseCase(serviceLocator),
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                ServiceLocator.provideClubApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            68 -> app.telmenia.ClubCardViewModel(
                ServiceLocator.provideClubApiClient(serviceLocator),
                ServiceLocator.provideCustomerApiClient(serviceLocator),
                serviceLocator.viewModelStore)
            69 -> app.paymentsettings.PaymentSettingsViewModel(
                AppComponent.provideRepositoryHolder(appComponent),
                serviceLocator.viewModelStore)
            // Has the same argument shape as branch 69: the repository holder from appComponent
            // followed by the store.
            70 -> app.rewards.TelmeNiaRewardsViewModel(
                AppComponent.provideRepositoryHolder(appComponent),
                serviceLocator.viewModelStore)
            else -> throw AssertionError(switchId)
        }
    }
}
