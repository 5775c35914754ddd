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
import cc.f_2
import stripe.StripeManager
import usecase.StripeSettingsUseCase
import x9.V_2
import io.sentry.Z0_2
import B6.l_2

/**
 * One object implements every feature injector interface. All of them share the same component and
 * module.
 */
class ServiceRegistry(val component: AppComponent, val module: SubComponentImpl) : OnboardingInjector,
    ProfileInjector, SettingsInjector, OrdersInjector, AccountAddressInjector, AccountInjector, AddressInjector,
    OrderDetailsInjector, ProductInjector, BaseInjector, CategoriesInjector, PaymentInjector, ChangePasswordInjector,
    TwilioInjector, CheckoutInjector, CardsInjector, NotificationsInjector, GiftCardInjector, QuanomexInjector,
    ViewModelInjector, ReferralInjector, StoreInjector, StoreMapInjector, PromotionsInjector, IdentityInjector,
    RewardsInjector, WebViewInjector, CartInjector, ForceUpdateInjector, SubstitutionsInjector, HomeInjector,
    ChatInjector, ElleTiaInjector, InvoiceInjector, ComponentInjector, HelpInjector, TalbeNoInjector,
    ReorderInjector, SearchInjector, SignInInjector, SignUpInjector, LanguageInjector, SplashInjector,
    StoreListenersInjector, LocationInjector, TrackOrderInjector {

    val self = this as ServiceRegistry

    /**
     * Each call builds a new StripeManager, wired to a use case over the component's settings
     * repository.
     */
    override fun provideStripeSettings(): StripeManager {
        val stripeSettingsUseCase = StripeSettingsUseCase(this.component.settingsRepositoryProvider.get())
        val stripeManager = StripeManager()
        stripeManager.stripeSettingsUseCase = stripeSettingsUseCase
        return stripeManager
    }

    override fun featureFlagProvider(): Z0_2 {
        // 71 equals the number of keys added below. Keep the two in step when keys are added or
        // removed.
        l_2.b(71, "expectedSize")
        val flags = V_2(71)
        // Every key below is registered with the same value, true.
        val enabled = true
        flags.b("Ec.j", enabled)
        flags.b("Id.g", enabled)
        flags.b("ld.j", enabled)
        flags.b("Fc.i", enabled)
        flags.b("Gc.g", enabled)
        flags.b("Hc.d", enabled)
        flags.b("Kd.a", enabled)
        flags.b("Ic.f", enabled)
        flags.b("Jc.c", enabled)
        flags.b("Md.h", enabled)
        flags.b("Wd.i", enabled)
        flags.b("Td.i", enabled)
        flags.b("Lc.f", enabled)
        flags.b("Mc.f", enabled)
        flags.b("Nc.b", enabled)
        flags.b("Ud.e", enabled)
        flags.b("Oc.n", enabled)
        flags.b("Pc.d", enabled)
        flags.b("Vd.d", enabled)
        flags.b("Xd.e", enabled)
        flags.b("Tc.e", enabled)
        flags.b("Zd.f", enabled)
        flags.b("be.l", enabled)
        flags.b("ce.e", enabled)
        flags.b("ee.g", enabled)
        flags.b("fe.m", enabled)
        flags.b("ge.c", enabled)
        flags.b("Uc.i", enabled)
        flags.b("Vc.a", enabled)
        flags.b("ad.b", enabled)
        flags.b("Yd.b", enabled)
        flags.b("ke.k", enabled)
        flags.b("je.f", enabled)
        flags.b("qe.i", enabled)
        flags.b("dd.f", enabled)
        flags.b("ed.f", enabled)
        flags.b("ve.d", enabled)
        flags.b("he.h", enabled)
        flags.b("kd.f", enabled)
        flags.b("hd.g", enabled)
        flags.b("id.b", enabled)
        flags.b("we.i", enabled)
        flags.b("xe.h", enabled)
        flags.b("me.a", enabled)
        flags.b("jd.e", enabled)
        flags.b("le.j", enabled)
        flags.b("md.g", enabled)
        flags.b("Sc.g", enabled)
        flags.b("nd.k", enabled)
        flags.b("od.i", enabled)
        flags.b("pd.f", enabled)
        flags.b("ze.i", enabled)
        flags.b("Ae.f", enabled)
        flags.b("qd.g", enabled)
        flags.b("ie.g", enabled)
        flags.b("rd.d", enabled)
        flags.b("sd.h", enabled)
        flags.b("td.e", enabled)
        flags.b("ud.e", enabled)
        flags.b("vd.h", enabled)
        flags.b("Ce.k", enabled)
        flags.b("Xc.a", enabled)
        flags.b("De.e", enabled)
        flags.b("Yc.d", enabled)
        flags.b("ne.h", enabled)
        flags.b("xd.f", enabled)
        flags.b("te.g", enabled)
        flags.b("re.c", enabled)
        flags.b("se.g", enabled)
        flags.b("cd.e", enabled)
        flags.b("bd.c", enabled)
        // The map is wrapped only after all keys are added, so the result holds the full set.
        val keyMap = f_2(flags.a())
        // The fragment receives this registry's component and module before it is handed to the
        // result.
        val componentBuilder = BaseQuanomexFragment().apply {
            this.component = this@ServiceRegistry.component
            this.module = this@ServiceRegistry.module
        }
        return Z0_2(keyMap, componentBuilder, 27)
    }
}
