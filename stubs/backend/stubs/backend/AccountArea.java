/*
 * Part of the shop backend stand-in (see ShopBackend): the user's addresses (add, edit, delete,
 * choose for delivery, with what that means for the cart), address search over the streets it
 * holds, countries and cities delivered to, saved cards (recorded only: no payment is taken),
 * and the app settings calls (payment key, version check).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stubs.backend.Model.Address;
import stubs.backend.Model.Branch;
import stubs.backend.Model.Card;
import stubs.backend.Model.City;
import stubs.backend.Model.Country;
import stubs.backend.Model.User;
import stubs.backend.Router.ApiError;
import stubs.backend.Router.Req;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class AccountArea {

    private final Shop shop;

    AccountArea(Shop shop) {
        this.shop = shop;
    }

    void register(Router r) {
        r.get("v7/address/GetUserAddresses", this::addresses);
        r.post("v7/Address/Add", q -> save(q, false));
        r.post("v7/Address/Edit", q -> save(q, true));
        r.get("v7/address/Delete", this::delete);
        r.post("v7/address/ChangeDeliveryAddress", this::changeDeliveryAddress);
        r.get("v7/address/GetAvailableClients", this::availableClients);
        r.get("v7/Address/SearchAddress", this::search);
        r.get("v7/Address/GetCountriesList", this::countries);
        r.get("v7/Settings/GetCountryCities", this::countryCities);
        r.get("v7/payment/GetPaymentMethods", this::cards);
        r.post("v7/payment/AddCreditCard", this::addCard);
        r.post("v7/payment/EditPaymentMethod", this::editCard);
        r.get("v7/payment/DeletePaymentMethod", this::deleteCard);
        r.get("v7/payment/GetSetupIntent", this::setupIntent);
        r.get("v7/Settings/GetStripeSettings", q -> Json.obj("key", shop.stripeKey));
        r.get("v7/settings/GetSystemVersion", this::systemVersion);
    }

    private static JsonElement get(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue() instanceof JsonNull ? null : e.getValue();
        }
        return null;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null ? null : e.getAsString();
    }

    /** Copies the fields of an AddressRequestBody that it carries onto an address. */
    static Address fill(Address a, JsonObject o) {
        if (text(o, "AddressLine1") != null) a.line1 = text(o, "AddressLine1").trim();
        if (get(o, "AddressLine2") != null) a.line2 = text(o, "AddressLine2");
        if (get(o, "AddressLine3") != null) a.line3 = text(o, "AddressLine3");
        if (get(o, "EirCode") != null) a.eircode = text(o, "EirCode");
        if (get(o, "ZipName") != null) a.zipName = text(o, "ZipName");
        if (get(o, "County") != null) a.county = text(o, "County");
        if (get(o, "Dependentlocality") != null) a.dependentLocality = text(o, "Dependentlocality");
        String note = text(o, "EncodedDeliveryInstructions") != null ? Json.decodeText(text(o, "EncodedDeliveryInstructions"))
                : text(o, "DeliveryInstructions");
        if (note != null) a.instructions = note.isBlank() ? null : note;
        if (get(o, "Latitude") != null) a.lat = get(o, "Latitude").getAsDouble();
        if (get(o, "Longitude") != null) a.lon = get(o, "Longitude").getAsDouble();
        if (get(o, "CountryID") != null) a.countryId = get(o, "CountryID").getAsInt();
        if (a.countryId == 0) a.countryId = 1;
        if (get(o, "IsConfirmed") != null) a.confirmed = get(o, "IsConfirmed").getAsBoolean();
        return a;
    }

    private Object addresses(Req r) {
        User u = r.user();
        return Json.obj("address", Json.arr(u.addresses, a -> shop.addressJson(u, a)));
    }

    /**
     * What choosing an address for delivery does to the cart: 0 fine (the address is taken),
     * 1 no store delivers there, 2 the cart's store doesn't, so the user must confirm emptying it.
     */
    private Object[] availability(User u, Address a, boolean confirmed) {
        if (shop.branchesFor(a).isEmpty()) return new Object[]{1, "We don't deliver to this address yet"};
        Branch b = u.cart.branch;
        if (b == null || u.cart.lines.isEmpty() || shop.delivers(b, a)) return new Object[]{0, null};
        if (!confirmed) {
            return new Object[]{2, b.name + " doesn't deliver to this address. Use it anyway and empty your cart?"};
        }
        u.cart.lines.clear();
        u.cart.branch = null;
        return new Object[]{0, null};
    }

    private JsonObject zipJson(Address a) {
        City c = shop.cityOf(a);
        if (c == null) return null;
        boolean served = !shop.branchesFor(a).isEmpty();
        return Json.obj("ID", String.valueOf(c.id), "Zip", c.name, "IsActive", served);
    }

    private Object save(Req r, boolean edit) {
        User u = r.user();
        Address a;
        Address target;
        if (edit) {
            target = shop.address(u, r.integer("ID"));
            if (target == null) throw ApiError.bad("ID is required");
            a = copy(target);
        } else {
            target = null;
            a = new Address();
        }
        fill(a, r.body);
        if (a.line1 == null || a.line1.isBlank()) throw ApiError.bad("Please enter the first line of the address");
        if (!shop.countries.containsKey(a.countryId)) throw ApiError.bad("Unknown country");
        if (!edit && a.instructions == null && r.str("DeliveryInstructions") != null) a.instructions = r.str("DeliveryInstructions");
        boolean forDelivery = Boolean.TRUE.equals(r.bool("IsDeliveryAddress")) || u.addresses.isEmpty()
                || (edit && u.deliveryAddressId != null && u.deliveryAddressId == target.id);
        Object[] result = forDelivery ? availability(u, a, Boolean.TRUE.equals(r.bool("IsConfirmed"))) : new Object[]{0, null};
        int state = (Integer) result[0];
        if (state == 2) {
            return Json.obj("message", "success", "shoppingCartAvailability", Json.obj("ShoppingCartAvailability", 2, "Message", result[1]),
                    "zip", zipJson(a), "zipMessage", null, "ID", edit ? target.id : null);
        }
        if (edit) {
            copyInto(a, target);
            a = target;
        } else {
            a.id = shop.newId();
            shop.locate(a);
            u.addresses.add(a);
        }
        boolean primary = Boolean.TRUE.equals(r.bool("IsPrimary")) || u.addresses.size() == 1;
        if (primary) for (Address x : u.addresses) x.primary = x == a;
        if (forDelivery && state == 0) u.deliveryAddressId = a.id;
        String referral = r.str("ReferCode");
        if (referral != null && !referral.isBlank() && u.referredBy == null
                && shop.orders.values().stream().noneMatch(o -> o.user == u)) {
            IdentityArea.applyReferral(shop, u, referral);
        }
        String zipMessage = shop.branchesFor(a).isEmpty() ? "We don't deliver to this address yet, but you can still browse our stores" : null;
        return Json.obj("message", "success",
                "shoppingCartAvailability", Json.obj("ShoppingCartAvailability", state == 1 ? 0 : state, "Message", result[1]),
                "zip", zipJson(a), "zipMessage", zipMessage, "ID", a.id);
    }

    private static Address copy(Address from) {
        Address a = new Address();
        copyInto(from, a);
        return a;
    }

    private static void copyInto(Address from, Address to) {
        to.id = from.id;
        to.line1 = from.line1;
        to.line2 = from.line2;
        to.line3 = from.line3;
        to.eircode = from.eircode;
        to.zipName = from.zipName;
        to.county = from.county;
        to.town = from.town;
        to.dependentLocality = from.dependentLocality;
        to.instructions = from.instructions;
        to.label = from.label;
        to.lat = from.lat;
        to.lon = from.lon;
        to.countryId = from.countryId;
        to.primary = from.primary;
        to.confirmed = from.confirmed;
    }

    private Object delete(Req r) {
        User u = r.user();
        Address a = shop.address(u, r.qInt("AddressID"));
        if (a == null) throw ApiError.bad("AddressID is required");
        for (Model.Order o : shop.orders.values()) {
            if (o.user == u && o.address == a && shop.status(o) != Shop.COMPLETED) {
                throw ApiError.bad("This address is used by order #" + o.id + ", which is on its way");
            }
        }
        u.addresses.remove(a);
        if (a.primary && !u.addresses.isEmpty()) u.addresses.get(0).primary = true;
        if (u.deliveryAddressId != null && u.deliveryAddressId == a.id) {
            Address next = shop.deliveryAddress(u);
            u.deliveryAddressId = next == null ? null : next.id;
        }
        return IdentityArea.ok();
    }

    private Object changeDeliveryAddress(Req r) {
        User u = r.user();
        Address a = shop.address(u, r.integer("UserAddressId"));
        if (a == null) throw ApiError.bad("UserAddressId is required");
        Object[] result = availability(u, a, Boolean.TRUE.equals(r.bool("IsConfirmed")));
        if ((Integer) result[0] == 0) u.deliveryAddressId = a.id;
        return Json.obj("result", Json.obj("ShoppingCartAvailability", result[0], "Message", result[1],
                "CartProductsCount", u.cart.lines.size()), "message", "success");
    }

    private JsonObject searchEntity(Integer userAddressId, City c, String line1, String line2, String area, String postcode,
                                    Double lat, Double lon) {
        return Json.obj("UserAddressID", userAddressId, "CountryId", c.country.id, "CityId", c.id,
                "addressline1", line1, "addressline2", line2, "addressline3", area, "postcode", postcode,
                "latitude", lat == null ? null : String.valueOf(lat), "longitude", lon == null ? null : String.valueOf(lon),
                "posttown", c.name, "county", "Co. " + c.name, "dependentlocality", area);
    }

    private Object availableClients(Req r) {
        User u = r.user();
        Address a = shop.deliveryAddress(u);
        Set<Integer> clients = new LinkedHashSet<>();
        boolean stamps = false;
        for (Branch b : shop.branchesFor(a)) {
            clients.add(b.store.id);
            stamps |= b.store.id == 2;
        }
        City c = shop.cityOf(a);
        JsonObject address = a == null || c == null ? null
                : searchEntity(a.id, c, a.line1, a.line2, a.line3, a.eircode, a.lat, a.lon);
        return Json.obj("availableClients", clients, "address", address,
                "allowGiftCard", a == null || a.countryId == 1, "allowStamp", a != null && stamps);
    }

    private Object search(Req r) {
        User u = r.userOrNull();
        String iso = r.q("isoCode");
        String query = Json.decodeText(r.q("encodedAddress"));
        if (query == null || query.isBlank()) throw ApiError.bad("Please enter an address to search for");
        String[] words = query.toLowerCase(Locale.ROOT).replace(",", " ").split("\\s+");
        JsonArray found = new JsonArray();
        if (u != null) {
            for (Address a : u.addresses) {
                City c = shop.cityOf(a);
                if (c == null || (iso != null && !c.country.iso.equalsIgnoreCase(iso))) continue;
                if (all(words, a.line1 + " " + a.line2 + " " + a.line3 + " " + a.eircode + " " + c.name)) {
                    found.add(searchEntity(a.id, c, a.line1, a.line2, a.line3, a.eircode, a.lat, a.lon));
                }
            }
        }
        for (City c : shop.cities.values()) {
            if (iso != null && !c.country.iso.equalsIgnoreCase(iso)) continue;
            for (String[] s : c.streets) {
                if (all(words, s[0] + " " + s[1] + " " + s[2] + " " + c.name)) {
                    found.add(searchEntity(null, c, s[0], null, s[1], s[2], c.lat, c.lon));
                }
            }
        }
        return Json.obj("message", "success", "searchAddresses", found);
    }

    private static boolean all(String[] words, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        for (String w : words) if (!w.isEmpty() && !t.contains(w)) return false;
        return true;
    }

    private Object countries(Req r) {
        Integer listType = r.qInt("listType");
        JsonArray list = new JsonArray();
        for (Country c : shop.countries.values()) {
            if (listType != null && listType == 1 && !c.delivers) continue;
            list.add(Json.obj("ID", c.id, "Name", c.name, "ISOCode", c.iso, "PostcodeLabel", c.postcodeLabel, "DialCode", c.dialCode));
        }
        return Json.obj("countries", list);
    }

    private Object countryCities(Req r) {
        JsonArray list = new JsonArray();
        for (Country c : shop.countries.values()) {
            JsonArray names = new JsonArray(), entities = new JsonArray();
            for (City city : c.cities) {
                boolean served = shop.branches.values().stream().anyMatch(b -> b.delivers.contains(city));
                if (!served) continue;
                names.add(city.name);
                entities.add(Json.obj("CityName", city.name, "Areas", city.areas));
            }
            if (names.size() > 0) list.add(Json.obj("CountryName", c.name, "Cities", names, "CityEntities", entities));
        }
        return Json.obj("message", "success", "countries", list);
    }

    // ---- cards ----------------------------------------------------------------------------

    private Object cards(Req r) {
        User u = r.user();
        Integer type = r.qInt("paymentMethodType");
        JsonArray list = new JsonArray();
        for (Card c : u.cards) if (!c.deleted && (type == null || type == 0 || c.type == type || c.type == 1)) list.add(shop.cardJson(c));
        Card primary = shop.primaryCard(u);
        return Json.obj("paymentMethods", list, "paymentMethod", primary == null ? null : shop.cardJson(primary), "BadBanksLink", null);
    }

    private Object setupIntent(Req r) {
        User u = r.user();
        String secret = "seti_" + shop.tokens.randomHex(12) + "_secret_" + shop.tokens.randomHex(12);
        shop.codes.put("setup:" + u.id, secret);
        return Json.obj("message", "success", "setupIntentSecret", secret);
    }

    private Object addCard(Req r) {
        User u = r.user();
        String token = r.need("CardToken");
        for (Card c : u.cards) if (!c.deleted && c.token.equals(token)) throw ApiError.bad("This card is already saved");
        Card c = new Card();
        c.id = String.valueOf(shop.newId());
        c.token = token;
        String digits = token.replaceAll("[^0-9]", "");
        c.last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : "****";
        String t = token.toLowerCase(Locale.ROOT);
        String brand = t.contains("visa") ? "Visa" : t.contains("master") ? "Mastercard" : t.contains("amex") ? "Amex" : "Card";
        c.label = brand + " •••• " + c.last4;
        Integer type = r.integer("Type");
        c.type = type == null ? 1 : type;
        boolean first = shop.primaryCard(u) == null;
        c.primary = first || Boolean.TRUE.equals(r.bool("IsPrimary"));
        if (c.primary) for (Card x : u.cards) x.primary = false;
        u.cards.add(c);
        shop.codes.remove("setup:" + u.id);
        return shop.cardJson(c);
    }

    private Card card(User u, String id) {
        for (Card c : u.cards) if (!c.deleted && (c.id.equals(id) || c.token.equals(id))) return c;
        throw ApiError.notFound("Payment method not found");
    }

    private Object editCard(Req r) {
        User u = r.user();
        Card c = card(u, r.need("ID"));
        if (Boolean.TRUE.equals(r.bool("IsPrimary"))) {
            for (Card x : u.cards) x.primary = x == c;
        }
        if (r.integer("Type") != null) c.type = r.integer("Type");
        return IdentityArea.ok();
    }

    private Object deleteCard(Req r) {
        User u = r.user();
        String id = r.q("PaymentMethodID");
        if (id == null) throw ApiError.bad("PaymentMethodID is required");
        Card c = card(u, id);
        if (u.membership != null && u.membership.status == 1 && c.id.equals(u.membership.cardId)) {
            throw ApiError.bad("This card pays for your membership. Choose another card for it first");
        }
        c.deleted = true;
        if (c.primary) {
            c.primary = false;
            Card next = shop.primaryCard(u);
            if (next != null) next.primary = true;
        }
        return IdentityArea.ok();
    }

    // ---- settings -------------------------------------------------------------------------

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object systemVersion(Req r) {
        String version = r.q("appVersion");
        boolean force = version != null && compareVersions(version, shop.minAppVersion) < 0;
        boolean suggest = version != null && !force && compareVersions(version, shop.latestAppVersion) < 0;
        return Json.obj("forceUpdate", force,
                "text", force ? "This version is no longer supported. Please update the app"
                        : suggest ? "A new version of the app is available" : null,
                "suggestUpdate", suggest);
    }
}
