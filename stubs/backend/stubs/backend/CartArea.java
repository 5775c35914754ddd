/*
 * Part of the shop backend stand-in (see ShopBackend): the cart (add, remove, notes, special
 * request), the price checks the checkout makes (alcohol slots, products an address can't get,
 * coupons, tips), the checkout info with its delivery slots, and placing the order.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Model.Address;
import stubs.backend.Model.Branch;
import stubs.backend.Model.Card;
import stubs.backend.Model.Coupon;
import stubs.backend.Model.Line;
import stubs.backend.Model.Order;
import stubs.backend.Model.Product;
import stubs.backend.Model.User;
import stubs.backend.Router.ApiError;
import stubs.backend.Router.Req;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class CartArea {

    static final String[][] SUBSTITUTIONS = {{"1", "Substitute with similar", "We'll pick the closest match"},
            {"2", "Contact me first", "Your shopper will call you"}, {"3", "Don't substitute", "Leave it out of the order"}};
    static final String[][] DELIVERY_PREFERENCES = {{"1", "Hand it to me", "Your driver will ring the bell"},
            {"2", "Leave at the door", "Your driver will leave the bags at your door"}};

    private final Shop shop;

    CartArea(Shop shop) {
        this.shop = shop;
    }

    void register(Router r) {
        r.get("v7/shoppingcart/GetCartItems", this::cart);
        r.get("v7/shoppingcart/GetCartItemsCount", q -> Json.obj("cartItemsCount", q.user().cart.lines.size()));
        r.post("v7/shoppingcart/AddToCart", this::addToCart);
        r.get("v7/shoppingcart/Delete", this::delete);
        r.post("v7/Product/UpdateProductInstructions", this::instructions);
        r.post("v7/ShoppingCart/AddEditSpecailRequest", this::addSpecialRequest);
        r.get("v7/ShoppingCart/RemoveSpecailRequest", this::removeSpecialRequest);
        r.get("v7/shoppingcart/BasketSuggestedDiscount", this::suggestedDiscount);
        r.get("v7/ShoppingCart/CheckAlcoholProducts", this::checkAlcohol);
        r.post("v7/ShoppingCart/RemoveAlcoholProducts", this::removeAlcohol);
        r.post("v7/ShoppingCart/RemoveAdditionalProducts", this::removeAdditional);
        r.get("v7/ShoppingCart/ApplyCoupon", this::applyCoupon);
        r.get("v7/shoppingcart/CheckCouponCode", this::checkCouponCode);
        r.post("v7/ShoppingCart/AddTip", this::addTip);
        r.get("v7/Shoppingcart/GetCheckoutInfo", this::checkoutInfo);
        r.post("v7/orderapi/Add", this::placeOrder);
    }

    private Object cart(Req r) {
        User u = r.user();
        Model.Cart c = u.cart;
        Branch b = c.branch != null ? c.branch : u.branchId != null ? shop.branches.get(u.branchId) : null;
        JsonObject items = null;
        if (!c.lines.isEmpty()) {
            JsonArray products = new JsonArray(), unavailable = new JsonArray(), recommended = new JsonArray();
            for (Line l : c.lines) (shop.inStock(l.product) ? products : unavailable).add(shop.productJson(u, l.product, l));
            for (Product p : c.branch.store.products) {
                if (recommended.size() >= 4) break;
                boolean related = false;
                for (Line l : c.lines) related |= l.product.category == p.category;
                if (related && shop.inStock(p) && shop.cartLine(u, p) == null) recommended.add(shop.productJson(u, p, null));
            }
            items = Json.obj("BranchID", c.branch.id, "BranchName", c.branch.name, "StoreName", c.branch.store.name,
                    "StoreID", c.branch.store.id, "Products", products, "UnAvailableProducts", unavailable,
                    "Recommendations", recommended);
        }
        Address a = shop.deliveryAddress(u);
        boolean hasOrders = shop.orders.values().stream().anyMatch(o -> o.user == u);
        return Json.obj("cartItems", items,
                "availableMessage", c.branch != null && a != null && !shop.delivers(c.branch, a)
                        ? c.branch.name + " doesn't deliver to your address" : "products in your basket are not available",
                "minBasketValue", b == null ? null : b.minOrder, "specialRequest", c.specialRequest,
                "hasPreviousOrder", hasOrders, "supplementFee", Shop.SUPPLEMENT_FEE,
                "supplementMinBasket", b == null ? null : b.minBasket, "membershipStatus", shop.isMember(u) ? 1 : 0,
                "StoreFreeDelivery", b == null ? null : Json.obj("MinBasket", b.freeDeliveryFrom, "MaxDeliveryPrice", b.deliveryFee + 1.0),
                "ProcessType", 1, "message", "success");
    }

    static int age(String dob) {
        try {
            LocalDate d = LocalDate.parse(dob, DateTimeFormatter.ofPattern("MM/dd/yyyy"));
            return Period.between(d, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Refuses what the user may not buy: out of stock, over the per-order limit, under age. */
    void checkBuyable(User u, Product p, int quantity) {
        if (!shop.inStock(p)) throw ApiError.bad(p.name + " is out of stock");
        if (p.quantityLimit > 0 && quantity > p.quantityLimit) {
            throw ApiError.bad("You can buy up to " + p.quantityLimit + " of " + p.name);
        }
        if (p.ageLimit > 0 && u.dob != null && age(u.dob) >= 0 && age(u.dob) < p.ageLimit) {
            throw ApiError.bad("You must be " + p.ageLimit + " or over to buy " + p.name);
        }
    }

    private Object addToCart(Req r) {
        User u = r.user();
        Product p = shop.product(r.integer("ProductID"));
        Integer orderId = r.integer("OrderId");
        if (orderId != null && orderId > 0) {
            return OrderArea.changeLiveOrder(shop, this, u, shop.order(u, orderId), p,
                    r.integer("Quantity") == null ? 1 : r.integer("Quantity"), true, r.integer("AddedFrom"));
        }
        Model.Cart c = u.cart;
        Integer branchId = r.integer("BranchID");
        Branch b = branchId != null && branchId > 0 ? shop.branch(branchId) : c.branch != null ? c.branch : p.store.branches.get(0);
        if (p.store != b.store) throw ApiError.bad(p.name + " is not sold at " + b.name);
        if (c.branch != null && c.branch != b && !c.lines.isEmpty()) {
            throw ApiError.bad("Your cart has products from " + c.branch.name + ". Empty your cart to shop at " + b.name);
        }
        Line line = shop.cartLine(u, p);
        Integer q = r.integer("Quantity");
        int quantity = q != null ? q : (line == null ? 1 : line.quantity + 1);
        if (quantity < 0) throw ApiError.bad("Quantity can't be negative");
        if (quantity == 0) {
            if (line != null) c.lines.remove(line);
        } else {
            checkBuyable(u, p, quantity);
            if (line == null) {
                line = new Line(p, quantity);
                line.instructions = u.keptInstructions.get(p.id);
                Integer from = r.integer("AddedFrom");
                line.addedFrom = from == null ? 0 : from;
                c.lines.add(line);
            }
            line.quantity = quantity;
            c.branch = b;
            u.branchId = b.id;
        }
        if (c.lines.isEmpty()) c.branch = null;
        boolean special = p.specialPrice != null && p.specialPrice < p.price;
        return Json.obj("message", "success", "count", c.lines.size(), "Quantity", quantity,
                "UnitPriceTotal", Json.money(p.price * quantity),
                "SpecialPriceTotal", special ? Json.money(p.specialPrice * quantity) : null,
                "success", true, "forceUpdate", false, "woodiesMaxWeightMessage", null);
    }

    private Object delete(Req r) {
        User u = r.user();
        Product p = shop.product(r.qInt("ProductID"));
        Line line = shop.cartLine(u, p);
        if (line == null) throw ApiError.bad("This product is not in your cart");
        u.cart.lines.remove(line);
        if (u.cart.lines.isEmpty()) u.cart.branch = null;
        return IdentityArea.ok();
    }

    private Object instructions(Req r) {
        User u = r.user();
        Product p = shop.product(r.integer("ProductID"));
        String note = Json.decodeText(r.str("EncodedInstruction"));
        if (note != null && note.isBlank()) note = null;
        boolean permanent = Boolean.TRUE.equals(r.bool("IsPermanent"));
        Line line = shop.cartLine(u, p);
        if (line == null && !permanent) throw ApiError.bad("This product is not in your cart");
        if (line != null) line.instructions = note;
        if (permanent && note != null) u.keptInstructions.put(p.id, note);
        else u.keptInstructions.remove(p.id);
        return IdentityArea.ok();
    }

    private Object addSpecialRequest(Req r) {
        User u = r.user();
        String note = Json.decodeText(r.str("EncodedNote"));
        u.cart.specialRequest = note == null || note.isBlank() ? null : note.trim();
        return IdentityArea.ok();
    }

    private Object removeSpecialRequest(Req r) {
        r.user().cart.specialRequest = null;
        return IdentityArea.ok();
    }

    private Object suggestedDiscount(Req r) {
        User u = r.user();
        Model.Cart c = u.cart;
        if (c.lines.isEmpty()) return Json.obj("data", null);
        Shop.Prices p = shop.prices(u, c.lines, c.branch, new Shop.Choice());
        if (p.subtotal < c.branch.freeDeliveryFrom) {
            return Json.obj("data", Json.obj("Title", "Free delivery",
                    "Text", "Add " + Json.euro(c.branch.freeDeliveryFrom - p.subtotal) + " more to get free delivery",
                    "ImageUrl", null, "Link", Json.obj("Text", "Keep shopping", "Link", null)));
        }
        return Json.obj("data", null);
    }

    // ---- checks the checkout makes --------------------------------------------------------

    /** Alcohol is delivered from 10:30 (12:30 on Sundays); a day-long slot leaves the time to the shop. */
    static boolean alcoholAllowed(Shop.Slot slot) {
        if (slot == null || slot.longSlot) return true;
        LocalTime from = slot.start.getDayOfWeek() == DayOfWeek.SUNDAY ? LocalTime.of(12, 30) : LocalTime.of(10, 30);
        return !slot.start.toLocalTime().isBefore(from);
    }

    static List<Line> alcohol(Model.Cart c) {
        List<Line> out = new ArrayList<>();
        for (Line l : c.lines) if (l.product.ageLimit > 0) out.add(l);
        return out;
    }

    private JsonObject pricesEntity(User u, Shop.Choice c, String message, List<Integer> deleted) {
        Shop.Prices p = shop.prices(u, u.cart.lines, u.cart.branch, c);
        return Json.obj("success", "success".equals(message), "message", message,
                "OrderPrices", shop.pricesJson(u, p, c.couponIds), "deletedProductIds", deleted,
                "RedirectToCart", u.cart.lines.isEmpty());
    }

    private Object checkAlcohol(Req r) {
        User u = r.user();
        if (u.cart.branch == null) throw ApiError.bad("Your cart is empty");
        Shop.Choice c = shop.choice(r, u, u.cart.branch);
        List<Line> drinks = alcohol(u.cart);
        if (!drinks.isEmpty() && !alcoholAllowed(c.slot)) {
            // The message without prices: the app takes the slot as refused (410) and offers to remove the alcohol
            return Json.obj("success", false, "message", "Alcohol can't be delivered before 10:30 (12:30 on Sundays). "
                    + "Remove it or choose a later delivery slot", "OrderPrices", null);
        }
        return pricesEntity(u, c, "success", new ArrayList<>());
    }

    private Object removeAlcohol(Req r) {
        User u = r.user();
        List<Integer> ids = new ArrayList<>();
        for (Line l : alcohol(u.cart)) {
            ids.add(l.product.id);
            u.cart.lines.remove(l);
        }
        Branch b = u.cart.branch;
        Shop.Choice c = shop.choice(r, u, b);
        JsonObject out = pricesEntity(u, c, "success", ids);
        if (u.cart.lines.isEmpty()) u.cart.branch = null;
        return out;
    }

    /** Products only the branch's own city gets (bulky ones) that an address elsewhere can't. */
    List<Line> notDeliverable(User u, Address a) {
        List<Line> out = new ArrayList<>();
        Model.City city = shop.cityOf(a);
        if (u.cart.branch == null || a == null) return out;
        for (Line l : u.cart.lines) if (l.product.restricted && city != u.cart.branch.city) out.add(l);
        return out;
    }

    private Object removeAdditional(Req r) {
        User u = r.user();
        Integer addressId = r.integer("userAddressID");
        Address a = addressId != null ? shop.address(u, addressId) : shop.deliveryAddress(u);
        List<Integer> ids = new ArrayList<>();
        for (Line l : notDeliverable(u, a)) {
            ids.add(l.product.id);
            u.cart.lines.remove(l);
        }
        if (u.cart.lines.isEmpty()) u.cart.branch = null;
        return Json.obj("Message", ids.isEmpty() ? "success" : ids.size() + " product(s) can't be delivered to this address and were removed",
                "DeletedProductIDs", ids, "RedirectToCart", u.cart.lines.isEmpty());
    }

    static JsonObject couponJson(Coupon c) {
        return Json.obj("ID", c.id, "Percents", c.percents, "FixedAmount", c.fixedAmount, "MinPayment", c.minPayment,
                "DeliveryFree", c.freeDelivery, "ShowCoupon", c.showInCheckout, "Code", c.code, "Label", c.label);
    }

    private Coupon usable(User u, Coupon c, double subtotal) {
        if (c == null || c.forMembership || (c.expires != null && c.expires.isBefore(LocalDateTime.now()))) {
            throw ApiError.bad("The coupon code is not valid");
        }
        if (u.usedCoupons.contains(c.id)) throw ApiError.bad("You have already used this coupon");
        if (subtotal < c.minPayment) throw ApiError.bad("This coupon needs a minimum spend of " + Json.euro(c.minPayment));
        return c;
    }

    private Object applyCoupon(Req r) {
        User u = r.user();
        if (u.cart.branch == null) throw ApiError.bad("Your cart is empty");
        Shop.Choice c = shop.choice(r, u, u.cart.branch);
        Integer id = r.qInt("CouponID");
        Coupon coupon = id == null ? null : shop.coupons.get(id);
        c.couponIds.remove(id);
        if (Boolean.TRUE.equals(Shop.boolOrNull(r, "Checked"))) {
            usable(u, coupon, shop.prices(u, u.cart.lines, u.cart.branch, new Shop.Choice()).subtotal);
            c.couponIds.add(id);
        }
        Shop.Prices p = shop.prices(u, u.cart.lines, u.cart.branch, c);
        return Json.obj("orderPrices", shop.pricesJson(u, p, c.couponIds), "message", "success");
    }

    private Object checkCouponCode(Req r) {
        User u = r.user();
        if (u.cart.branch == null) throw ApiError.bad("Your cart is empty");
        String code = r.q("code");
        Coupon found = null;
        for (Coupon c : shop.coupons.values()) if (code != null && c.code.equalsIgnoreCase(code.trim())) found = c;
        Shop.Choice c = shop.choice(r, u, u.cart.branch);
        usable(u, found, shop.prices(u, u.cart.lines, u.cart.branch, new Shop.Choice()).subtotal);
        if (!c.couponIds.contains(found.id)) c.couponIds.add(found.id);
        if (!u.cart.couponIds.contains(found.id)) u.cart.couponIds.add(found.id);
        Shop.Prices p = shop.prices(u, u.cart.lines, u.cart.branch, c);
        return Json.obj("OrderPrices", shop.pricesJson(u, p, c.couponIds), "DiscountedDescription", found.description,
                "Coupon", couponJson(found), "message", "success");
    }

    private Object addTip(Req r) {
        User u = r.user();
        if (u.cart.branch == null) throw ApiError.bad("Your cart is empty");
        Shop.Choice c = shop.choice(r, u, u.cart.branch);
        if ((c.customTip != null && c.customTip < 0) || (c.tipPercent != null && c.tipPercent < 0)) {
            throw ApiError.bad("The tip can't be negative");
        }
        u.cart.customTip = c.customTip;
        u.cart.tipPercent = c.tipPercent;
        return pricesEntity(u, c, "success", null);
    }

    static JsonArray tipOptions() {
        return Json.arr(Json.obj("ID", 1, "Label", "5%", "Percent", 5, "IsCustom", false),
                Json.obj("ID", 2, "Label", "10%", "Percent", 10, "IsCustom", false),
                Json.obj("ID", 3, "Label", "15%", "Percent", 15, "IsCustom", false),
                Json.obj("ID", 4, "Label", "Other", "Percent", 0, "IsCustom", true));
    }

    private static JsonArray preferences(String[][] rows) {
        JsonArray a = new JsonArray();
        for (String[] p : rows) {
            a.add(Json.obj("ID", Integer.parseInt(p[0]), "Name", p[1], "Description", p[2], "ShoppperDescription", p[2]));
        }
        return a;
    }

    private Order lastOrder(User u) {
        Order last = null;
        for (Order o : shop.orders.values()) if (o.user == u && (last == null || o.placed.isAfter(last.placed))) last = o;
        return last;
    }

    private Object checkoutInfo(Req r) {
        User u = r.user();
        Model.Cart cart = u.cart;
        if (cart.lines.isEmpty()) {
            return Json.obj("info", null, "message", "Your cart is empty", "redirectToCart", true, "needToVerifyPhone", false);
        }
        Branch b = cart.branch;
        Integer addressId = r.qInt("userAddressId");
        Address a = addressId != null && addressId > 0 ? shop.address(u, addressId) : shop.deliveryAddress(u);
        Shop.Choice c = shop.choice(r, u, b);
        Shop.Prices p = shop.prices(u, cart.lines, b, c);
        LocalDateTime from = Json.parseIso(r.q("DeliveryDate"));
        JsonArray dates = shop.slotDaysJson(b, from == null ? null : from.toLocalDate());
        String unavailableCoupon = null;
        for (Integer id : c.couponIds) {
            Coupon cp = shop.coupons.get(id);
            if (cp != null && !p.applied.contains(cp)) {
                unavailableCoupon = cp.label + " needs a minimum spend of " + Json.euro(cp.minPayment);
            }
        }
        List<Line> blocked = notDeliverable(u, a);
        StringBuilder blockedNote = new StringBuilder();
        for (Line l : blocked) blockedNote.append(blockedNote.length() == 0 ? "" : ", ").append(l.product.name);
        int inStock = 0;
        for (Line l : cart.lines) if (shop.inStock(l.product)) inStock++;
        Order last = lastOrder(u);
        long orderCount = shop.orders.values().stream().filter(o -> o.user == u).count();
        Card card = shop.primaryCard(u);
        JsonObject info = Json.obj("Address", a == null ? null : shop.addressJson(u, a),
                "Payment", card == null ? null : shop.cardJson(card), "ProcessingInCheckoutText", null,
                "CurrentBalance", u.credit, "Dates", dates, "OrderPrices", shop.pricesJson(u, p, c.couponIds),
                "ProductsCount", inStock, "TipOptionsWithCustom", tipOptions(), "Currency", Shop.CURRENCY,
                "CurrencyCode", Shop.CURRENCY_CODE, "PhysicalVoucherNote", null, "UnavailableCouponNote", unavailableCoupon,
                "PlatformFeeInfoLink", null, "FAQLink", null,
                "SupplementInCheckoutText", p.supplement > 0 ? "A " + Json.euro(p.supplement) + " supplement applies to orders under " + Json.euro(b.minBasket) : null,
                "SubTotalInCheckoutText", null, "OutstandingPaymentText", null, "OutstandingPaymentLink", null,
                "SubstitutionPreferences", preferences(SUBSTITUTIONS), "DeliveryPreferences", preferences(DELIVERY_PREFERENCES),
                "SubstitutionPreferenceID", last != null && last.substitutionId != null ? last.substitutionId : 1,
                "AdditionalProductsMustRemoveNote", blocked.isEmpty() ? "" : blockedNote + " can't be delivered to this address",
                "ShowDeliveryPreferences", true, "IsFirstOrder", orderCount == 0, "MarketingOptIn", u.marketingOptIn,
                "DeliveryPreferenceID", last != null ? last.deliveryPreferenceId : null, "BadBanksLink", null,
                "SupplementMinBasket", b.minBasket, "ProcessType", 1,
                "CountryISOCode", b.city.country.iso, "TermsLink", null, "PrivacyLink", null,
                "OrderCount", (int) orderCount, "SpecialRequest", cart.specialRequest);
        int soon = 0;
        for (Shop.Slot s : shop.slots(b, null)) if (s.start.toLocalDate().isBefore(LocalDate.now().plusDays(2))) soon++;
        return Json.obj("info", info, "message", "success",
                "unavailableMessage", inStock < cart.lines.size() ? "Some products in your cart are out of stock and won't be ordered" : null,
                "WrongAddressMessage", a != null && !shop.delivers(b, a) ? b.name + " doesn't deliver to this address" : null,
                "HighDemandMessage", soon < 5 ? "High demand: only a few delivery slots are left in the next two days" : null,
                "ShowIncludeBagCheckbox", true, "redirectToCart", false, "needToVerifyPhone", !u.phoneVerified);
    }

    private static String preferenceName(String[][] rows, Integer id) {
        for (String[] p : rows) if (id != null && Integer.parseInt(p[0]) == id) return p[1];
        return null;
    }

    private Object placeOrder(Req r) {
        User u = r.user();
        Model.Cart cart = u.cart;
        List<Line> lines = new ArrayList<>();
        for (Line l : cart.lines) if (shop.inStock(l.product)) lines.add(l);
        if (lines.isEmpty()) throw ApiError.bad("Your cart is empty");
        Branch b = cart.branch;
        Integer addressId = r.integer("userAddressId");
        Address a = addressId != null && addressId > 0 ? shop.address(u, addressId) : shop.deliveryAddress(u);
        if (a == null) throw ApiError.bad("Please choose a delivery address");
        if (!shop.delivers(b, a)) throw ApiError.bad(b.name + " doesn't deliver to this address");
        if (!u.phoneVerified) throw ApiError.bad("Please verify your phone number before placing an order");
        String when = r.str("DeliveryDate") != null ? r.str("DeliveryDate") : r.str("StartDeliveryDate");
        Shop.Slot slot = shop.findSlot(b, when, Shop.boolOrNull(r, "IsLongSlot"));
        if (slot == null) {
            String m = "This delivery slot is no longer available, please choose another";
            return Json.obj("ID", null, "message", m, "slotIsNotAvailable", m, "RequiresAction", false);
        }
        if (!alcohol(cart).isEmpty()) {
            if (!alcoholAllowed(slot)) throw ApiError.bad("Alcohol can't be delivered before 10:30 (12:30 on Sundays)");
            if (u.dob == null) throw ApiError.bad("Please add your date of birth to buy age-restricted products");
        }
        for (Line l : lines) checkBuyable(u, l.product, l.quantity);
        if (!notDeliverable(u, a).isEmpty()) throw ApiError.bad("Some products can't be delivered to this address");
        String paymentId = r.str("PaymentID");
        Card card = null;
        for (Card x : u.cards) if (!x.deleted && (x.id.equals(paymentId) || x.token.equals(paymentId))) card = x;
        if (card == null) throw ApiError.bad("Please choose a payment method");
        Shop.Choice c = shop.choice(r, u, b);
        c.slot = slot;
        Shop.Prices p = shop.prices(u, lines, b, c);
        shop.charge(card, p.total);

        Order o = new Order();
        o.id = shop.newId();
        o.user = u;
        o.branch = b;
        o.address = a;
        o.card = card;
        o.placed = LocalDateTime.now().withNano(0);
        o.slotStart = slot.start;
        o.slotEnd = slot.end;
        for (Line l : lines) {
            Line copy = new Line(l.product, l.quantity);
            copy.instructions = l.instructions;
            copy.addedFrom = l.addedFrom;
            o.lines.add(copy);
        }
        o.instructions = Json.decodeText(r.str("EncodedOrderInstructions"));
        o.specialRequest = cart.specialRequest;
        o.substitutionId = r.integer("SubstitutionPreferenceID");
        o.substitution = preferenceName(SUBSTITUTIONS, o.substitutionId);
        o.deliveryPreferenceId = r.integer("DeliveryPreferenceID");
        o.deliveryPreference = preferenceName(DELIVERY_PREFERENCES, o.deliveryPreferenceId);
        o.includeBag = Boolean.TRUE.equals(r.bool("IncludeBag"));
        o.allowEarlyDelivery = Boolean.TRUE.equals(r.bool("AllowEarlyDelivery"));
        o.marketingOptIn = Boolean.TRUE.equals(r.bool("MarketingOptIn"));
        u.marketingOptIn = o.marketingOptIn;
        OrderArea.setMoney(o, p);
        o.customTip = c.customTip;
        for (Coupon cp : p.applied) {
            o.discounts.add(new String[]{cp.label, "-" + Json.euro(p.amounts.get(cp))});
            u.usedCoupons.add(cp.id);
            u.cart.couponIds.remove((Integer) cp.id);
        }
        u.credit = Json.round(u.credit - p.credit);
        boolean firstOrder = shop.orders.values().stream().noneMatch(x -> x.user == u);
        shop.orders.put(o.id, o);
        if (u.club != null) u.club.points += (int) Math.floor(o.total);
        if (firstOrder && u.referredBy != null) {
            for (User x : shop.users.values()) {
                if (u.referredBy.equalsIgnoreCase(x.referralCode)) {
                    x.credit += IdentityArea.REFERRAL_BONUS;
                    shop.log("referral bonus " + Json.euro(IdentityArea.REFERRAL_BONUS) + " credited to " + x.email);
                }
            }
        }
        cart.lines.clear();
        cart.branch = null;
        cart.specialRequest = null;
        cart.tipPercent = null;
        cart.customTip = null;
        shop.log("order " + o.id + " placed by " + u.email + " at " + b.name + ", " + Json.euro(o.total)
                + ", delivery " + Json.iso(o.slotStart) + " to " + a.line1 + ", paid with card " + card.last4);
        Coupon welcome = shop.coupons.get(1);
        JsonObject promo = welcome != null && !u.usedCoupons.contains(welcome.id)
                ? Json.obj("Title", welcome.label + " your next order", "FormattedTitle", welcome.label,
                "Text", "Use code " + welcome.code + " at checkout", "LinkText", null, "LinkURL", null) : null;
        return Json.obj("ID", o.id,
                "MembershipFreeDeliveryPrice", !shop.isMember(u) && o.deliveryFee > 0 ? Json.euro(o.deliveryFee) : null,
                "ClientSecret", null, "PaymentIntentUrl", null, "slotIsNotAvailable", null, "RequiresAction", false,
                "message", "success", "NextOrderPromo", promo);
    }
}
