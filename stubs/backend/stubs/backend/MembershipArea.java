/*
 * Part of the shop backend stand-in (see ShopBackend): the paid delivery membership. Plans,
 * joining (a free trial for first-time members, else the first payment, recorded against a saved
 * card without charging it), the membership coupon, changing plan or card, cancelling (runs to
 * its end date), and the billing history.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import stubs.backend.Model.Card;
import stubs.backend.Model.Coupon;
import stubs.backend.Model.Membership;
import stubs.backend.Model.Plan;
import stubs.backend.Model.User;
import stubs.backend.Router.ApiError;
import stubs.backend.Router.Req;

import java.time.LocalDateTime;

final class MembershipArea {

    static final int ACTIVE = 1, CANCELLED = 6;

    private final Shop shop;

    MembershipArea(Shop shop) {
        this.shop = shop;
    }

    void register(Router r) {
        r.get("v7/consumer/GetMemberships", this::plans);
        r.post("v7/consumer/AddUserMembership", this::join);
        r.get("v7/consumer/GetUserMembership", this::current);
        r.post("v7/Consumer/ChangeMembership", this::change);
        r.post("v7/consumer/CancelUserMembership", this::cancel);
        r.post("v7/Consumer/ChangeMembershipPaymentMethod", this::changeCard);
        r.get("v7/Consumer/GetBillingDetails", this::billing);
        r.get("v7/Consumer/ValidateCouponCode", this::validateCoupon);
    }

    private static boolean trialAllowed(User u, Plan p) {
        return p.allowTrial && u.membership == null;
    }

    private Object plans(Req r) {
        User u = r.user();
        JsonArray list = new JsonArray();
        Plan monthly = shop.plans.get(1);
        for (Plan p : shop.plans.values()) {
            double monthlyCost = monthly == null ? p.amount : monthly.amount * p.months;
            boolean saves = p.months > 1 && monthlyCost > p.amount;
            list.add(Json.obj("ID", p.id, "Amount", p.amount, "TrialDays", trialAllowed(u, p) ? p.trialDays : 0, "Name", p.name,
                    "AllowTrial", trialAllowed(u, p), "Description", p.description, "CountryID", p.countryId, "Months", p.months,
                    "DiscountTitle", saves ? "Save " + Math.round(100 - p.amount * 100 / monthlyCost) + "%" : null,
                    "OldPriceText", saves ? Json.euro(monthlyCost) : null, "NewPriceText", saves ? Json.euro(p.amount) : null,
                    "BilledDescription", p.billed,
                    "PaymentScreenDescription", trialAllowed(u, p) ? p.trialDays + " days free, then " + p.billed.toLowerCase() : p.billed));
        }
        return Json.obj("memberships", list, "minBasket", Json.money(Shop.MEMBER_MIN_BASKET), "currency", Shop.CURRENCY,
                "currencyCode", Shop.CURRENCY_CODE, "labelStart", u.membership == null ? "Start your free trial" : "Join now",
                "garlatraPlusBenefits", "Free delivery on every order over " + Json.euro(Shop.MEMBER_MIN_BASKET),
                "garlatraPlusFooter", "Cancel any time; your membership runs to the end of the period you paid for",
                "message", "success");
    }

    private Card card(User u, Req r) {
        String id = r.str("PaymethodID") != null ? r.str("PaymethodID") : r.str("paymentMethodID");
        for (Card c : u.cards) if (!c.deleted && id != null && (c.id.equals(id) || c.token.equals(id))) return c;
        if (id == null) {
            Card primary = shop.primaryCard(u);
            if (primary != null) return primary;
        }
        throw ApiError.bad("Please choose a payment method");
    }

    private Coupon membershipCoupon(String code, Integer id) {
        for (Coupon c : shop.coupons.values()) {
            if (c.forMembership && ((code != null && c.code.equalsIgnoreCase(code.trim())) || (id != null && c.id == id))) return c;
        }
        throw ApiError.bad("The coupon code is not valid");
    }

    private static double afterCoupon(Plan p, Coupon c) {
        if (c == null) return p.amount;
        return Json.round(c.percents > 0 ? p.amount * (100 - c.percents) / 100.0 : Math.max(0, p.amount - c.fixedAmount));
    }

    private Object join(Req r) {
        User u = r.user();
        if (shop.isMember(u) && u.membership.status == ACTIVE) throw ApiError.bad("You are already a member");
        Plan p = shop.plans.get(r.integer("MembershipID"));
        if (p == null) throw ApiError.bad("Please choose a membership plan");
        Card card = card(u, r);
        Coupon coupon = r.integer("CouponID") == null ? null : membershipCoupon(null, r.integer("CouponID"));
        if (coupon != null && u.usedCoupons.contains(coupon.id)) throw ApiError.bad("You have already used this coupon");
        boolean trial = trialAllowed(u, p);
        Membership m = new Membership();
        m.id = shop.newId();
        m.plan = p;
        m.start = LocalDateTime.now().withNano(0);
        m.end = trial ? m.start.plusDays(p.trialDays) : m.start.plusMonths(p.months);
        m.status = ACTIVE;
        m.cardId = card.id;
        if (u.membership != null) m.billing.addAll(u.membership.billing);
        double price = trial ? 0 : afterCoupon(p, coupon);
        shop.charge(card, price);
        m.billing.add(new String[]{trial ? "Free trial" : p.name, Json.euro(price), Shop.dayText(m.start), "Paid"});
        if (coupon != null && !trial) u.usedCoupons.add(coupon.id);
        u.membership = m;
        shop.log(u.email + " joined " + p.name + (trial ? " (trial)" : " for " + Json.euro(price)) + " with card " + card.last4);
        return Json.obj("message", "success", "UserMembershipID", String.valueOf(m.id), "ID", (long) m.id,
                "PaymentIntentUrl", null, "RequiresAction", false);
    }

    private Membership membership(User u) {
        if (!shop.isMember(u)) throw ApiError.bad("You don't have a membership");
        return u.membership;
    }

    private Object current(Req r) {
        User u = r.user();
        if (!shop.isMember(u)) return Json.obj("membership", null, "message", "success");
        Membership m = u.membership;
        return Json.obj("membership", Json.obj("ID", m.id, "MembeshipName", m.plan.name, "MembershipDetails", m.plan.description,
                "StartDate", Shop.dayText(m.start), "EndDate", Shop.dayText(m.end), "Months", m.plan.months,
                "CancellationMessage", m.status == CANCELLED ? "Your membership ends on " + Shop.dayText(m.end) : "",
                "Status", m.status), "message", "success");
    }

    private Object change(Req r) {
        User u = r.user();
        Membership m = membership(u);
        Integer id = r.integer("NewMembershipID") != null ? r.integer("NewMembershipID") : r.integer("MembershipID");
        Plan p = id == null ? null : shop.plans.get(id);
        if (p == null) throw ApiError.bad("Please choose a membership plan");
        if (p == m.plan) throw ApiError.bad("You are already on " + p.name);
        m.plan = p;
        m.status = ACTIVE;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        m.end = now.plusMonths(p.months);
        m.billing.add(new String[]{p.name, Json.euro(p.amount), Shop.dayText(now), "Paid"});
        return IdentityArea.ok();
    }

    private Object cancel(Req r) {
        User u = r.user();
        Membership m = membership(u);
        if (m.status == CANCELLED) throw ApiError.bad("Your membership is already cancelled");
        m.status = CANCELLED;
        return Json.obj("message", "success", "success", true, "forceUpdate", false);
    }

    private Object changeCard(Req r) {
        User u = r.user();
        Membership m = membership(u);
        m.cardId = card(u, r).id;
        return IdentityArea.ok();
    }

    private Object billing(Req r) {
        User u = r.user();
        JsonArray list = new JsonArray();
        if (u.membership != null) {
            for (int i = u.membership.billing.size() - 1; i >= 0; i--) {
                String[] b = u.membership.billing.get(i);
                list.add(Json.obj("Type", b[0], "Price", b[1], "Date", b[2], "Status", b[3]));
            }
        }
        return Json.obj("billingDetails", list);
    }

    private Object validateCoupon(Req r) {
        User u = r.user();
        Coupon c = membershipCoupon(r.q("Code"), null);
        if (u.usedCoupons.contains(c.id)) throw ApiError.bad("You have already used this coupon");
        Plan p = shop.plans.get(r.qInt("MembershipId"));
        if (p == null) throw ApiError.bad("Please choose a membership plan");
        return Json.obj("OrderPrices", null,
                "DiscountedDescription", "First payment " + Json.euro(afterCoupon(p, c)) + " instead of " + Json.euro(p.amount),
                "Coupon", CartArea.couponJson(c), "message", "success");
    }
}
