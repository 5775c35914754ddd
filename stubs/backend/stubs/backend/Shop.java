/*
 * Part of the shop backend stand-in (see ShopBackend): the state held in memory (seeded by Seed)
 * and the rules the areas share: cart prices, delivery slots, order status, and the JSON shapes
 * of products, addresses, cards and order prices that several endpoints return.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Model.Address;
import stubs.backend.Model.Branch;
import stubs.backend.Model.Card;
import stubs.backend.Model.Category;
import stubs.backend.Model.City;
import stubs.backend.Model.Coupon;
import stubs.backend.Model.Line;
import stubs.backend.Model.Order;
import stubs.backend.Model.Product;
import stubs.backend.Model.Store;
import stubs.backend.Model.User;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the backend's data in memory, filled by Seed.fill when the object is built, and derives
 * from it what several endpoints answer. The branch, product and order look-ups throw
 * Router.ApiError: a bad request for a null id, or not found for an unknown one. Matching a user,
 * store or city by name returns null instead. Delivery slots are built fresh on each call from a
 * branch's opening hours over the next seven days, and a slot is left out once SLOT_CAPACITY
 * orders share its start and end. choice turns request fields into a Choice, prices combines that
 * with the cart lines, coupons, tip and credit, and pricesJson renders the result. Order status is
 * worked out from the clock against the order's slot rather than stored, and picture addresses are
 * built on base, so base must be set before any JSON with pictures is made.
 */
final class Shop {

    static final String CURRENCY = "€";
    static final String CURRENCY_CODE = "EUR";
    /** Orders each hour slot (and each day-long slot) can take. */
    static final int SLOT_CAPACITY = 3;
    static final double SUPPLEMENT_FEE = 2.50;
    static final double MEMBER_MIN_BASKET = 30.0;

    /** Order status codes, as the order tracking screen reads them. */
    static final int PLACED = 1, ACCEPTED = 5, PREPARED = 7, COMPLETED = 8;

    final Tokens tokens = new Tokens(this);
    /** Card payments: this stand-in takes no money, so each one is refused unless a test's own call accepts them. */
    volatile boolean paymentsAccepted;
    /** Where the request being answered reached this stand-in ("http://host:port/"); picture addresses are built on it. */
    String base;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Model.Country> countries = new LinkedHashMap<>();
    final Map<Integer, City> cities = new LinkedHashMap<>();
    final Map<Integer, Store> stores = new LinkedHashMap<>();
    final Map<Integer, Branch> branches = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    final Map<Integer, Model.Plan> plans = new LinkedHashMap<>();
    final Map<String, Model.GiftCard> giftCards = new LinkedHashMap<>();
    /** Unlinked club cards, by number, as the card scheme holds them. */
    final Map<String, Model.ClubCard> clubCards = new LinkedHashMap<>();
    final Map<Long, Model.GiftPurchase> giftPurchases = new LinkedHashMap<>();
    /** Opaque gift card link values ("d" of the gift card deep link) to their card. */
    final Map<String, Model.GiftCard> giftLinks = new LinkedHashMap<>();
    final List<Coupon> giftCardCoupons = new ArrayList<>();
    final List<JsonObject> leaflets = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<String[]> socialSources = new ArrayList<>();
    final List<Integer> giftCardTypes = new ArrayList<>();
    /**
     * Codes the stand-in "sends" (printed to stdout only) and card setup secrets, keyed
     * "email:USER", "reset:USER", "phone:USER:NUMBER" and "setup:USER".
     */
    final Map<String, String> codes = new LinkedHashMap<>();
    final String stripeKey = "pk_test_" + tokens.randomHex(12);
    final String minAppVersion = "1.0.0", latestAppVersion = "1.0.0";
    int nextId = 5000;

    Shop() {
        Seed.fill(this);
    }

    int newId() {
        return ++nextId;
    }

    void log(String text) {
        System.out.println("[shop-backend] " + text);
        System.out.flush();
    }

    // ---- look-ups -------------------------------------------------------------------------

    User userByName(String name) {
        if (name == null) return null;
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(name.trim())) return u;
        }
        return null;
    }

    Branch branch(Integer id) {
        if (id == null) throw Router.ApiError.bad("A branch id is required");
        Branch b = branches.get(id);
        if (b == null) throw Router.ApiError.notFound("Store branch not found");
        return b;
    }

    /** A store named by its id or by its unique name (slug). */
    Store store(String idOrSlug) {
        if (idOrSlug == null) return null;
        Integer id = Json.toInt(idOrSlug);
        if (id != null && stores.containsKey(id)) return stores.get(id);
        for (Store s : stores.values()) {
            if (s.slug.equalsIgnoreCase(idOrSlug.trim()) || s.name.equalsIgnoreCase(idOrSlug.trim())) return s;
        }
        return null;
    }

    Product product(Integer id) {
        if (id == null) throw Router.ApiError.bad("A product id is required");
        Product p = products.get(id);
        if (p == null) throw Router.ApiError.notFound("Product not found");
        return p;
    }

    Order order(User u, Integer id) {
        if (id == null) throw Router.ApiError.bad("An order id is required");
        Order o = orders.get(id);
        if (o == null || o.user != u) throw Router.ApiError.notFound("Order not found");
        return o;
    }

    Address address(User u, Integer id) {
        if (id == null) return null;
        for (Address a : u.addresses) if (a.id == id) return a;
        throw Router.ApiError.notFound("Address not found");
    }

    Address deliveryAddress(User u) {
        if (u == null) return null;
        for (Address a : u.addresses) if (u.deliveryAddressId != null && a.id == u.deliveryAddressId) return a;
        for (Address a : u.addresses) if (a.primary) return a;
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    /** The held city an address lies in, matched on town, area, county or postcode district. */
    City cityOf(Address a) {
        if (a == null) return null;
        for (City c : cities.values()) {
            if (c.country.id != a.countryId && a.countryId != 0) continue;
            for (String text : new String[]{a.town, a.line3, a.line2, a.zipName, a.dependentLocality, a.county}) {
                if (text == null) continue;
                String t = text.trim().toLowerCase(Locale.ROOT);
                if (t.equals(c.name.toLowerCase(Locale.ROOT)) || t.startsWith(c.name.toLowerCase(Locale.ROOT) + " ")
                        || t.equals("co. " + c.name.toLowerCase(Locale.ROOT)) || t.equals("county " + c.name.toLowerCase(Locale.ROOT))) {
                    return c;
                }
                for (String area : c.areas) if (t.equalsIgnoreCase(area)) return c;
            }
        }
        return null;
    }

    /** Gives an address without coordinates those of its city. */
    void locate(Address a) {
        City c = cityOf(a);
        if (a.lat == null && c != null) {
            a.lat = c.lat;
            a.lon = c.lon;
        }
    }

    boolean delivers(Branch b, Address a) {
        City c = cityOf(a);
        return c != null && b.delivers.contains(c);
    }

    List<Branch> branchesFor(Address a) {
        List<Branch> out = new ArrayList<>();
        for (Branch b : branches.values()) if (a == null || delivers(b, a)) out.add(b);
        return out;
    }

    boolean inStock(Product p) {
        return !p.outOfStock;
    }

    double unitPrice(Product p) {
        return p.specialPrice != null && p.specialPrice < p.price ? p.specialPrice : p.price;
    }

    int cartQuantity(User u, Product p) {
        if (u == null) return 0;
        for (Line l : u.cart.lines) if (l.product == p) return l.quantity;
        return 0;
    }

    Line cartLine(User u, Product p) {
        for (Line l : u.cart.lines) if (l.product == p) return l;
        return null;
    }

    boolean isMember(User u) {
        return u != null && u.membership != null && u.membership.end.isAfter(LocalDateTime.now());
    }

    /** Status as the clock puts it: accepted 3 hours before the slot, prepared at its start, completed at its end. */
    int status(Order o) {
        LocalDateTime now = LocalDateTime.now();
        if (!now.isBefore(o.slotEnd)) return COMPLETED;
        if (!now.isBefore(o.slotStart)) return PREPARED;
        if (!now.isBefore(o.slotStart.minusHours(3))) return ACCEPTED;
        return PLACED;
    }

    /** The names the app knows: an active order is New or InProcess (its My Orders list), a delivered one Completed. */
    static String statusName(int status) {
        switch (status) {
            case PLACED: return "New";
            case ACCEPTED:
            case PREPARED: return "InProcess";
            default: return "Completed";
        }
    }

    // ---- delivery slots -------------------------------------------------------------------

    /** One bookable delivery window of a branch. */
    static final class Slot {
        LocalDateTime start, end;
        boolean longSlot;
        int priceId;
        double fee;
        int booked;
    }

    /** Slots of the next seven days, starting two hours from now, without the full ones. */
    List<Slot> slots(Branch b, LocalDate fromDay) {
        List<Slot> out = new ArrayList<>();
        LocalDateTime earliest = LocalDateTime.now().plusHours(2);
        LocalDate today = LocalDate.now();
        for (int d = 0; d < 7; d++) {
            LocalDate day = today.plusDays(d);
            if (fromDay != null && day.isBefore(fromDay)) continue;
            if (d > 0) {
                Slot s = new Slot();
                s.start = day.atTime(b.openHour, 0);
                s.end = day.atTime(b.closeHour, 0);
                s.longSlot = true;
                s.priceId = 3;
                s.fee = Math.max(0, b.deliveryFee - 1.0);
                s.booked = booked(b, s);
                if (s.booked < SLOT_CAPACITY) out.add(s);
            }
            for (int h = b.openHour; h < b.closeHour; h++) {
                Slot s = new Slot();
                s.start = day.atTime(h, 0);
                s.end = s.start.plusHours(1);
                if (s.start.isBefore(earliest)) continue;
                boolean peak = h >= 17 && h < 20;
                s.priceId = peak ? 2 : 1;
                s.fee = b.deliveryFee + (peak ? 1.0 : 0.0);
                s.booked = booked(b, s);
                if (s.booked < SLOT_CAPACITY) out.add(s);
            }
        }
        return out;
    }

    private int booked(Branch b, Slot s) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.branch == b && o.slotStart.equals(s.start) && o.slotEnd.equals(s.end)) n++;
        }
        return n;
    }

    /** The open slot that starts at the given time (a day-long one when asked), or null. */
    Slot findSlot(Branch b, String deliveryDate, Boolean longSlot) {
        LocalDateTime start = Json.parseIso(deliveryDate);
        if (start == null) return null;
        for (Slot s : slots(b, start.toLocalDate())) {
            if (s.start.equals(start) && s.longSlot == Boolean.TRUE.equals(longSlot)) return s;
        }
        if (longSlot == null) {
            for (Slot s : slots(b, start.toLocalDate())) if (s.start.equals(start)) return s;
        }
        return null;
    }

    JsonArray slotDaysJson(Branch b, LocalDate fromDay) {
        Map<LocalDate, List<Slot>> byDay = new LinkedHashMap<>();
        for (Slot s : slots(b, fromDay)) byDay.computeIfAbsent(s.start.toLocalDate(), k -> new ArrayList<>()).add(s);
        JsonArray days = new JsonArray();
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        for (Map.Entry<LocalDate, List<Slot>> e : byDay.entrySet()) {
            LocalDate day = e.getKey();
            JsonArray times = new JsonArray();
            for (Slot s : e.getValue()) {
                String range = s.start.format(hm) + " - " + s.end.format(hm);
                times.add(Json.obj("Time", range, "DateTime", Json.iso(s.start), "StartTime", s.start.format(hm),
                        "LongTimeInterval", s.longSlot ? range : null,
                        "AllowEarlyDeliveryText", !s.longSlot && s.start.getHour() >= 12 ? "Allow delivery up to 1 hour early" : null,
                        "DeliveryFee", Json.round(s.fee), "DeliveryTypeId", s.longSlot ? 2 : 1, "DeliveryPriceID", s.priceId,
                        "showPrice", true));
            }
            DayOfWeek dow = day.getDayOfWeek();
            days.add(Json.obj("WeekDay", dow.getDisplayName(TextStyle.SHORT, Locale.UK),
                    "Day", String.valueOf(day.getDayOfMonth()),
                    "StartTime", String.format("%02d:00", b.openHour), "EndTime", String.format("%02d:00", b.closeHour),
                    "TargetDate", day.format(DateTimeFormatter.ofPattern("dd/MM")),
                    "DeliveryDate", Json.iso(day.atStartOfDay()),
                    "Description", day.format(DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.UK)),
                    "Times", times));
        }
        return days;
    }

    // ---- prices ---------------------------------------------------------------------------

    /** What a basket costs with its slot, coupons and tip; shared by cart, checkout, tip and order. */
    static final class Prices {
        double groceries, subtotal, deposit, deliveryFee, supplement, tip, discount, credit, total;
        Integer tipPercent;
        boolean freeDelivery, linkToMembership;
        final List<Coupon> applied = new ArrayList<>();
        final Map<Coupon, Double> amounts = new LinkedHashMap<>();
    }

    /** The pricing inputs the app sends along with cart, coupon, tip and checkout calls. */
    static final class Choice {
        Slot slot;
        Integer deliveryPriceId;
        final List<Integer> couponIds = new ArrayList<>();
        Integer tipPercent;
        Double customTip;
    }

    Choice choice(Router.Req r, User u, Branch b) {
        Choice c = new Choice();
        if (b != null) {
            c.slot = findSlot(b, r.str("DeliveryDate"), boolOrNull(r, "IsLongSlot"));
        }
        c.deliveryPriceId = r.integer("deliveryPriceId");
        c.couponIds.addAll(r.qInts("couponIds"));
        for (Integer id : r.ints("couponIds")) if (!c.couponIds.contains(id)) c.couponIds.add(id);
        String tp = r.str("tipPercent");
        String ct = r.str("customtip");
        if (ct != null && Json.toDouble(ct) != null) c.customTip = Json.toDouble(ct);
        else if (tp != null && Json.toInt(tp) != null) c.tipPercent = Json.toInt(tp);
        else if (u != null) {
            c.customTip = u.cart.customTip;
            c.tipPercent = u.cart.tipPercent;
        }
        return c;
    }

    static Boolean boolOrNull(Router.Req r, String name) {
        String v = r.str(name);
        return v == null ? null : Boolean.valueOf(v.equalsIgnoreCase("true"));
    }

    Prices prices(User u, Collection<Line> lines, Branch b, Choice c) {
        Prices p = new Prices();
        for (Line l : lines) {
            if (!inStock(l.product)) continue;
            p.groceries += l.product.price * l.quantity;
            p.subtotal += unitPrice(l.product) * l.quantity;
            p.deposit += l.product.depositFee * l.quantity;
        }
        if (b == null) b = u.cart.branch;
        double fee = b == null ? 0 : b.deliveryFee;
        if (c.slot != null) fee = c.slot.fee;
        else if (b != null && c.deliveryPriceId != null) fee = c.deliveryPriceId == 2 ? b.deliveryFee + 1 : c.deliveryPriceId == 3 ? Math.max(0, b.deliveryFee - 1) : b.deliveryFee;
        boolean member = isMember(u);
        p.freeDelivery = b != null && (p.subtotal >= b.freeDeliveryFrom || (member && p.subtotal >= MEMBER_MIN_BASKET));
        for (Integer id : c.couponIds) {
            Coupon cp = coupons.get(id);
            if (cp == null || cp.forMembership || u.usedCoupons.contains(cp.id) || p.subtotal < cp.minPayment) continue;
            double off = cp.percents > 0 ? p.subtotal * cp.percents / 100.0 : Math.min(cp.fixedAmount, p.subtotal);
            if (cp.freeDelivery) p.freeDelivery = true;
            p.applied.add(cp);
            p.amounts.put(cp, Json.round(off));
            p.discount += Json.round(off);
        }
        p.discount = Math.min(p.discount, p.subtotal);
        p.deliveryFee = p.freeDelivery || lines.isEmpty() ? 0 : fee;
        p.supplement = b != null && !lines.isEmpty() && p.subtotal < b.minBasket ? SUPPLEMENT_FEE : 0;
        if (c.customTip != null) {
            p.tip = Math.max(0, c.customTip);
        } else if (c.tipPercent != null && c.tipPercent > 0) {
            p.tipPercent = c.tipPercent;
            p.tip = p.subtotal * c.tipPercent / 100.0;
        }
        p.tip = Json.round(p.tip);
        double before = p.subtotal + p.deposit + p.deliveryFee + p.supplement + p.tip - p.discount;
        p.credit = Math.min(u.credit, Math.max(0, before));
        p.total = Json.round(before - p.credit);
        p.linkToMembership = !member && p.deliveryFee > 0;
        return p;
    }

    /** OrderPricesBody as the app maps it. */
    JsonObject pricesJson(User u, Prices p, List<Integer> checked) {
        JsonArray discounts = new JsonArray();
        List<Coupon> shown = new ArrayList<>();
        for (Coupon cp : coupons.values()) if (cp.showInCheckout && !cp.forMembership && !u.usedCoupons.contains(cp.id)) shown.add(cp);
        List<Integer> known = new ArrayList<>(checked);
        known.addAll(u.cart.couponIds);
        for (Integer id : known) {
            Coupon cp = coupons.get(id);
            if (cp != null && !shown.contains(cp) && !cp.forMembership) shown.add(cp);
        }
        for (Coupon cp : shown) {
            // What the coupon takes off this basket, applied or not (the row shows it once ticked)
            Double amount = p.amounts.containsKey(cp) ? p.amounts.get(cp)
                    : Json.round(cp.percents > 0 ? p.subtotal * cp.percents / 100.0 : Math.min(cp.fixedAmount, p.subtotal));
            boolean enabled = p.subtotal >= cp.minPayment && !u.usedCoupons.contains(cp.id);
            discounts.add(Json.obj("CouponId", cp.id,
                    "Price", amount != null && amount > 0 ? "-" + Json.euro(amount) : cp.freeDelivery ? "Free delivery" : null,
                    "Text", cp.label, "Description", cp.description, "Type", cp.freeDelivery ? 2 : 1,
                    "IsChecked", checked.contains(cp.id) && enabled,
                    "ExpiringSoon", cp.expires != null && cp.expires.isBefore(LocalDateTime.now().plusDays(7)),
                    "MaxApplicableCount", 1, "Enabled", enabled,
                    "VoucherValue", cp.fixedAmount > 0 ? cp.fixedAmount : null,
                    "VoucherSpend", cp.minPayment > 0 ? (int) cp.minPayment : null,
                    "VoucherType", cp.voucherType));
        }
        return Json.obj("MarkupText", null, "Subtotal", Json.round(p.subtotal), "TotalOrderCost", p.total,
                "FreeDelivery", p.freeDelivery,
                "AvailableCredit", u.credit > 0 ? Json.euro(u.credit) : null,
                "Discounts", discounts, "TotalDepositFee", (float) Json.round(p.deposit),
                "ProcessingFee", null, "DeliveryFee", Json.euro(p.deliveryFee),
                "Groceries", Json.euro(p.groceries), "PlatformFeeText", null, "ShowInStorePrices", false,
                "SupplementPrice", p.supplement > 0 ? Json.euro(p.supplement) : null,
                "ShowSupplementRow", p.supplement > 0, "LinkToMembership", p.linkToMembership,
                "MembershipInCheckoutText", p.linkToMembership ? "Members get free delivery on orders over " + Json.euro(MEMBER_MIN_BASKET) : null,
                "OutsandingPayment", null, "TipFee", p.tip > 0 ? Json.euro(p.tip) : null,
                "AuthorizedAmount", Json.euro(p.total));
    }

    // ---- shared JSON shapes ---------------------------------------------------------------

    /** A picture on this stand-in itself (ShopBackend answers each with a plain solid PNG in a colour of its kind and id). */
    String image(String kind, Object id) {
        return base + "images/" + kind + "/" + id + ".png";
    }

    /** A product's picture address: the catalogue has one for every product (an empty one stops the app's image loads). */
    String image(Product p) {
        return image("products", p.id);
    }

    /** A seeded banner or leaflet as answered: a copy with its picture (field) on this stand-in. */
    JsonObject withImage(JsonObject seeded, String field, String kind) {
        JsonObject e = seeded.deepCopy();
        e.addProperty(field, image(kind, seeded.get("ID").getAsString()));
        return e;
    }

    /** ProductEntity, with the user's quantity, note and favourite flag. */
    JsonObject productJson(User u, Product p, Line line) {
        int qty = line != null ? line.quantity : cartQuantity(u, p);
        Line cl = line != null ? line : (u == null ? null : cartLine(u, p));
        String note = cl != null ? cl.instructions : (u == null ? null : u.keptInstructions.get(p.id));
        boolean special = p.specialPrice != null && p.specialPrice < p.price;
        int n = Math.max(qty, 1);
        JsonArray included = new JsonArray();
        if (p.category != null) included.add(Json.obj("CategoryName", p.category.name, "CategoryType", 1));
        if (p.special != null) included.add(Json.obj("CategoryName", p.special.name, "CategoryType", 2));
        return Json.obj("ID", p.id, "Name", p.name, "ImageUrl", image(p), "ImageDetailUrl", image(p),
                "Description", p.description, "Price", Json.money(p.price),
                "SpecialPrice", special ? Json.money(p.specialPrice) : null,
                "UnitPriceTotal", Json.money(p.price * n),
                "SpecialPriceTotal", special ? Json.money(p.specialPrice * n) : null,
                "Quantity", qty, "Instructions", note,
                "IsPermanent", u != null && u.keptInstructions.containsKey(p.id),
                "SpecialLabel", special ? p.special.label : null,
                "SpecialCategoryID", special ? String.valueOf(p.special.id) : null,
                "UnAvailableMessage", inStock(p) ? null : "Out of stock at this store",
                "QuantityLimit", p.quantityLimit, "AgeLimit", p.ageLimit, "Currency", CURRENCY,
                "AddedFrom", cl != null ? cl.addedFrom : 0, "IsFeatured", p.featured,
                "Favorite", u != null && u.favourites.contains(p.id),
                "Images", Json.arr(Json.obj("Thumbnail", image(p), "Original", image(p))),
                "IncludedIn", included, "DepositTaxValue", p.depositFee > 0 ? (float) p.depositFee : null,
                "IsRestricted", p.restricted);
    }

    /** One CategoryProductsAndSubCategoriesEntity. */
    JsonObject categoryJson(User u, int id, String name, Integer specialId, List<Product> items) {
        int inCart = 0;
        JsonArray products = new JsonArray();
        for (Product p : items) {
            products.add(productJson(u, p, null));
            if (cartQuantity(u, p) > 0) inCart++;
        }
        return Json.obj("ID", id, "Name", name, "ImageUrl", image(specialId != null ? "specials" : "categories", id), "ItemsInCartCount", inCart,
                "SpecialID", specialId, "IsSpecial", specialId != null, "Products", products);
    }

    List<Product> productsOf(Store s, Category c) {
        List<Product> out = new ArrayList<>();
        for (Product p : s.products) {
            if (c == null) continue;
            Category pc = p.category;
            if (pc == c || pc.parentId == c.id) out.add(p);
        }
        return out;
    }

    JsonObject addressJson(User u, Address a) {
        City c = cityOf(a);
        return Json.obj("ID", a.id, "UserId", u.id, "Label", a.label, "LocationType", null,
                "AddressLine1", a.line1, "AddressLine2", a.line2, "AddressLine3", a.line3,
                "StreetAddress", a.line1, "Apartment", a.line2, "City", c != null ? c.name : a.town,
                "ZipName", a.zipName, "EncodedDeliveryInstructions", null, "DeliveryInstructions", a.instructions,
                "Latitude", a.lat, "Longitude", a.lon, "IsPrimary", a.primary, "EirCode", a.eircode,
                "CountryID", a.countryId, "Dependentlocality", a.dependentLocality, "County", a.county,
                "Town", a.town, "IsValid", c != null, "message", null,
                "IsDeliveryAddress", u.deliveryAddressId != null && u.deliveryAddressId == a.id);
    }

    JsonObject cardJson(Card c) {
        return Json.obj("ID", c.id, "Last4Digits", c.last4, "Label", c.label, "ExpireDate", c.expiry,
                "PaymentMethodID", c.token, "IsPrimary", c.primary, "Deleted", c.deleted, "IsBadBankCard", false,
                "CardNumber", "**** **** **** " + c.last4, "Type", c.type, "CountryID", 1);
    }

    Card primaryCard(User u) {
        for (Card c : u.cards) if (c.primary && !c.deleted) return c;
        for (Card c : u.cards) if (!c.deleted) return c;
        return null;
    }

    static String dayText(LocalDateTime t) {
        return t == null ? null : t.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** Takes a payment from a saved card: refused (unpaid) unless a test has accepted payments. */
    void charge(Model.Card card, double amount) {
        if (amount > 0 && !paymentsAccepted) throw Router.ApiError.bad("The payment could not be taken from your card");
    }
}
