/*
 * Part of the shop backend stand-in (see ShopBackend): gift cards. The wallet of held cards
 * (add by number and PIN, remove, active balances), the gift card basket, its coupon, buying it
 * with a saved card (no payment is taken; cards for someone else get a link value printed to
 * stdout, which the details call resolves), and adding bought cards to the wallet.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Model.Card;
import stubs.backend.Model.Coupon;
import stubs.backend.Model.GiftBasketItem;
import stubs.backend.Model.GiftCard;
import stubs.backend.Model.GiftPurchase;
import stubs.backend.Model.User;
import stubs.backend.Router.ApiError;
import stubs.backend.Router.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GiftCardArea {

    static final double MIN_AMOUNT = 10, MAX_AMOUNT = 500;
    static final int MAX_QUANTITY = 10;

    private final Shop shop;

    GiftCardArea(Shop shop) {
        this.shop = shop;
    }

    void register(Router r) {
        r.get("v7/GiftCard/Active", this::active);
        r.post("v7/GiftCard/Provision", this::provision);
        r.post("v7/GiftCard/Delete", this::delete);
        r.get("v7/GiftCard/GetDetails", this::details);
        r.get("v7/GiftCard/GetGiftCardTypes", q -> Json.arr(shop.giftCardTypes, id -> Json.obj("id", id, "imageUrl", shop.image("giftcards", id))));
        r.get("v7/GiftCard/GetUserBasket", this::basket);
        r.post("v7/GiftCard/UpdateBasket", q -> saveItem(q, false));
        r.on("PUT", "v7/GiftCard/UpdateBasket", q -> saveItem(q, true));
        r.on("DELETE", "v7/GiftCard/UpdateBasket", this::removeItem);
        r.post("v7/GiftCard/UpdateQuantity", this::updateQuantity);
        r.get("v7/GiftCard/GiftCardCoupon/CheckCoupon", this::checkCoupon);
        r.post("v7/GiftCard/PurchaseV2", this::purchase);
        r.post("v7/GiftCard/BatchProvisionV2", this::provisionBought);
    }

    static JsonObject cardJson(GiftCard g) {
        return Json.obj("GiftCardNumber", g.number, "GiftCardPin", g.pin, "GiftCardValue", g.value,
                "GiftCardLabel", g.label, "GiftCardCurrency", g.currency);
    }

    private Object active(Req r) {
        User u = r.user();
        JsonArray list = new JsonArray();
        for (GiftCard g : u.giftCards) if (g.value > 0) list.add(cardJson(g));
        return Json.obj("giftcards", list);
    }

    private Object provision(Req r) {
        User u = r.user();
        GiftCard g = shop.giftCards.get(r.need("GiftCardNumber").replaceAll("\\s", ""));
        String pin = r.str("GiftCardPin");
        if (g == null || pin == null || !pin.trim().equals(g.pin)) throw ApiError.bad("The gift card number or PIN is not valid");
        if (g.owner == u) throw ApiError.bad("This gift card is already in your wallet");
        if (g.owner != null) throw ApiError.bad("This gift card is already in another wallet");
        g.owner = u;
        u.giftCards.add(g);
        return Json.obj("Message", "success", "giftCard", cardJson(g));
    }

    private Object delete(Req r) {
        User u = r.user();
        GiftCard g = shop.giftCards.get(r.need("GiftCardNumber").replaceAll("\\s", ""));
        if (g == null || g.owner != u) throw ApiError.bad("This gift card is not in your wallet");
        u.giftCards.remove(g);
        g.owner = null;
        return IdentityArea.ok();
    }

    private Object details(Req r) {
        GiftCard g = shop.giftLinks.get(r.q("d"));
        if (g == null) throw ApiError.notFound("Gift card not found");
        return cardJson(g);
    }

    private JsonObject itemJson(GiftBasketItem i) {
        return Json.obj("id", i.id, "amount", i.amount, "quantity", i.quantity, "currency", i.currency,
                "encodedMessage", null, "message", i.message, "cardTypeId", i.cardTypeId, "deliveryTypeId", i.deliveryTypeId,
                "recipientName", i.recipientName, "recipientNameContactInfo", i.recipientContact, "senderName", i.senderName,
                "forMyself", i.forMyself, "addToApplication", i.addToApplication);
    }

    private Object basket(Req r) {
        User u = r.user();
        if (u.giftBasketId == 0) u.giftBasketId = shop.newId();
        return Json.obj("basketId", u.giftBasketId, "basketItems", Json.arr(u.giftBasket, this::itemJson));
    }

    private GiftBasketItem item(User u, Integer id) {
        for (GiftBasketItem i : u.giftBasket) if (id != null && i.id == id) return i;
        throw ApiError.notFound("Basket item not found");
    }

    private Object saveItem(Req r, boolean update) {
        User u = r.user();
        GiftBasketItem i = update ? item(u, r.integer("id")) : new GiftBasketItem();
        Double amount = Json.toDouble(r.str("amount"));
        if (amount == null || amount < MIN_AMOUNT || amount > MAX_AMOUNT) {
            throw ApiError.bad("The amount must be between " + Json.euro(MIN_AMOUNT) + " and " + Json.euro(MAX_AMOUNT));
        }
        Integer quantity = r.integer("quantity");
        if (quantity == null || quantity < 1 || quantity > MAX_QUANTITY) throw ApiError.bad("The quantity must be from 1 to " + MAX_QUANTITY);
        Integer type = r.integer("cardTypeId");
        if (type == null || !shop.giftCardTypes.contains(type)) throw ApiError.bad("Please choose a card design");
        boolean mine = Boolean.TRUE.equals(r.bool("forMyself"));
        String contact = r.str("recipientNameContactInfo");
        if (!mine && (contact == null || contact.isBlank())) throw ApiError.bad("Please enter the recipient's email or phone number");
        i.amount = Json.round(amount);
        i.quantity = quantity;
        Integer currency = r.integer("currency");
        i.currency = currency == null ? 0 : currency;
        String encoded = r.str("encodedMessage");
        i.message = encoded != null ? Json.decodeText(encoded) : r.str("message");
        i.cardTypeId = type;
        Integer delivery = r.integer("deliveryTypeId");
        i.deliveryTypeId = delivery == null ? 1 : delivery;
        i.recipientName = r.str("recipientName");
        i.recipientContact = contact == null ? "" : contact;
        i.senderName = r.str("senderName");
        i.forMyself = mine;
        i.addToApplication = r.bool("addToApplication");
        if (!update) {
            i.id = shop.newId();
            u.giftBasket.add(i);
        }
        return Json.obj("basketItemId", i.id);
    }

    private Object removeItem(Req r) {
        User u = r.user();
        u.giftBasket.remove(item(u, r.qInt("basketItemId")));
        return IdentityArea.ok();
    }

    private Object updateQuantity(Req r) {
        User u = r.user();
        GiftBasketItem i = item(u, r.integer("id"));
        Integer q = r.integer("quantity");
        if (q == null || q < 0 || q > MAX_QUANTITY) throw ApiError.bad("The quantity must be from 0 to " + MAX_QUANTITY);
        if (q == 0) u.giftBasket.remove(i); else i.quantity = q;
        return IdentityArea.ok();
    }

    private double basketTotal(User u) {
        double t = 0;
        for (GiftBasketItem i : u.giftBasket) t += i.amount * i.quantity;
        return t;
    }

    private Coupon giftCoupon(String code, Integer id, double total) {
        for (Coupon c : shop.giftCardCoupons) {
            if ((code != null && c.code.equalsIgnoreCase(code.trim())) || (id != null && c.id == id)) {
                if (total < c.minPayment) throw ApiError.bad("This coupon needs a minimum spend of " + Json.euro(c.minPayment));
                return c;
            }
        }
        throw ApiError.bad("The coupon code is not valid");
    }

    private Object checkCoupon(Req r) {
        User u = r.user();
        Coupon c = giftCoupon(r.q("code"), null, basketTotal(u));
        return Json.obj("Id", c.id, "Code", c.code, "Percents", (double) c.percents, "FixedAmount", c.fixedAmount,
                "MinPayment", c.minPayment, "MaxPayment", MAX_AMOUNT * MAX_QUANTITY, "CouponType", c.percents > 0 ? 1 : 2);
    }

    private GiftCard newCard(GiftBasketItem i) {
        GiftCard g = new GiftCard();
        g.number = "6280" + String.format("%012d", shop.newId() * 7919L % 1_000_000_000_000L);
        g.pin = shop.tokens.code().substring(2);
        g.value = i.amount;
        g.currency = i.currency;
        g.label = "Fresh Market Gift Card";
        shop.giftCards.put(g.number, g);
        return g;
    }

    private Object purchase(Req r) {
        User u = r.user();
        if (u.giftBasket.isEmpty()) throw ApiError.bad("Your gift card basket is empty");
        Integer cardId = r.integer("paymentMethodId");
        Card card = null;
        for (Card c : u.cards) if (!c.deleted && cardId != null && c.id.equals(String.valueOf(cardId))) card = c;
        if (card == null) throw ApiError.bad("Please choose a payment method");
        String email = r.str("confirmationEmail");
        if (email == null || !email.contains("@")) throw ApiError.bad("Please enter a valid confirmation email");
        double total = basketTotal(u);
        Integer couponId = r.integer("couponId");
        if (couponId != null) {
            Coupon c = giftCoupon(null, couponId, total);
            total -= c.percents > 0 ? total * c.percents / 100.0 : Math.min(c.fixedAmount, total);
        }
        shop.charge(card, total);
        GiftPurchase p = new GiftPurchase();
        p.orderId = shop.newId();
        p.buyer = u;
        JsonArray bought = new JsonArray();
        for (GiftBasketItem i : u.giftBasket) {
            long itemId = shop.newId();
            List<GiftCard> cards = new ArrayList<>();
            for (int n = 0; n < i.quantity; n++) {
                GiftCard g = newCard(i);
                cards.add(g);
                if (i.forMyself && Boolean.TRUE.equals(i.addToApplication)) {   // "add the card to my wallet": the buyer keeps it
                    g.owner = u;
                    u.giftCards.add(g);
                    p.provisioned.add(itemId);
                }
                if (!i.forMyself) {
                    String link = shop.tokens.randomHex(16);
                    shop.giftLinks.put(link, g);
                    shop.log("gift card " + g.number + " (" + Json.euro(g.value) + ") sent to " + i.recipientContact + ", link d=" + link);
                }
            }
            p.itemIds.add(itemId);
            p.items.put(itemId, i);
            p.cards.put(itemId, cards);
            bought.add(Json.obj("orderItemId", itemId, "amount", i.amount, "quantity", i.quantity, "currency", i.currency,
                    "encodedMessage", null, "message", i.message, "cardTypeId", i.cardTypeId, "imageUrl", shop.image("giftcards", i.cardTypeId),
                    "deliveryTypeId", i.deliveryTypeId, "recipientName", i.recipientName,
                    "recipientNameContactInfo", i.recipientContact, "senderName", i.senderName, "forMyself", i.forMyself,
                    "addToApplication", i.addToApplication, "GiftCardsData", Json.arr(cards, GiftCardArea::cardJson)));
        }
        shop.giftPurchases.put(p.orderId, p);
        u.giftBasket.clear();
        shop.log("gift card order " + p.orderId + " by " + u.email + ": " + Json.euro(total) + " on card " + card.last4
                + ", confirmation to " + email);
        return Json.obj("orderId", p.orderId, "paymentIntentUrl", null, "requiresAction", false, "GiftCards", bought);
    }

    private Object provisionBought(Req r) {
        User u = r.user();
        Long itemId = r.str("OrderItemId") == null ? null : Long.valueOf(r.str("OrderItemId"));
        for (GiftPurchase p : shop.giftPurchases.values()) {
            if (p.buyer != u) continue;
            for (Map.Entry<Long, List<GiftCard>> e : p.cards.entrySet()) {
                if (!e.getKey().equals(itemId)) continue;
                if (p.provisioned.contains(itemId)) throw ApiError.bad("These gift cards are already in a wallet");
                for (GiftCard g : e.getValue()) {
                    if (g.owner != null) continue;
                    g.owner = u;
                    u.giftCards.add(g);
                }
                p.provisioned.add(itemId);
                return IdentityArea.ok();
            }
        }
        throw ApiError.notFound("Gift card order item not found");
    }
}
