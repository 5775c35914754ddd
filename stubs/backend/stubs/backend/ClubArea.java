/*
 * Part of the shop backend stand-in (see ShopBackend): the loyalty club card ("TelmeNia", under
 * the ValueClub paths): checking and linking a held card against its details, registering a new
 * one, its details, points, summary, stars and statement; the club vouchers; and coffee stamps.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Model.Address;
import stubs.backend.Model.ClubCard;
import stubs.backend.Model.GiftCard;
import stubs.backend.Model.Order;
import stubs.backend.Model.User;
import stubs.backend.Model.Voucher;
import stubs.backend.Router.ApiError;
import stubs.backend.Router.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class ClubArea {

    static final int POINTS_PER_VOUCHER = 500;
    static final int STARS = 5;

    private final Shop shop;

    ClubArea(Shop shop) {
        this.shop = shop;
    }

    void register(Router r) {
        r.post("v7/ValueClub/Check", this::check);
        r.post("v7/ValueClub/Validate", this::validate);
        r.post("v7/ValueClub/Register", this::registerCard);
        r.post("v7/ValueClub/Details", this::submitDetails);
        r.get("v7/ValueClub/GetDetails", this::details);
        r.post("v7/ValueClub/DigitalVouchers", this::digitalVouchers);
        r.get("v7/ValueClub/Points", this::points);
        r.get("v7/ValueClub/Summary", this::summary);
        r.get("v7/ValueClub/GetUserStars", this::stars);
        r.get("v7/voucher/GetActiveV2", this::activeVouchers);
        r.get("v7/voucher/GetHistory", this::voucherHistory);
        r.get("v7/voucher/LastStatement", this::statement);
        r.get("v7/stamp/Get", q -> Json.obj("balance", q.user().stamps));
        r.post("v7/stamp/Award", q -> stamps(q, true));
        r.post("v7/stamp/Redeem", q -> stamps(q, false));
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private ClubCard held(String number) {
        ClubCard c = shop.clubCards.get(digits(number));
        if (c != null) return c;
        for (User u : shop.users.values()) {
            if (u.club != null && u.club.number.equals(digits(number))) throw ApiError.bad("This card is already linked to an account");
        }
        throw ApiError.bad("This card number is not recognised");
    }

    private Object check(Req r) {
        User u = r.user();
        if (u.club != null && u.club.number.equals(digits(r.str("TelmeNiaNumber")))) {
            return Json.obj("EmailExist", u.club.email != null, "LandlineExist", u.club.landline != null,
                    "MobileExist", u.club.mobile != null, "AddressExist", u.club.address != null,
                    "LastnameExist", u.club.lastName != null, "FieldsToValidate", 0, "DobExist", u.club.dob != null,
                    "RequiredToValidate", null, "UserId", String.valueOf(u.id));
        }
        ClubCard c = held(r.str("TelmeNiaNumber"));
        return Json.obj("EmailExist", c.email != null, "LandlineExist", c.landline != null, "MobileExist", c.mobile != null,
                "AddressExist", c.address != null, "LastnameExist", c.lastName != null, "FieldsToValidate", 2,
                "DobExist", c.dob != null, "RequiredToValidate", "Please confirm 2 of the details held for this card",
                "UserId", String.valueOf(u.id));
    }

    private Object validate(Req r) {
        User u = r.user();
        if (u.club != null) throw ApiError.bad("You already have a club card");
        ClubCard c = held(r.str("TelmeNiaNumber"));
        int matches = 0;
        String dob = r.str("DateOfBirth");
        if (dob != null && c.dob != null && dob.trim().equals(c.dob)) matches++;
        String land = digits(r.str("LandLineNumber"));
        if (!land.isEmpty() && land.equals(digits(c.landline))) matches++;
        String last = r.str("LastName");
        if (last != null && c.lastName != null && last.trim().equalsIgnoreCase(c.lastName)) matches++;
        String postal = r.str("PostalAddress");
        if (postal != null && c.address != null) {
            String p = postal.toLowerCase(Locale.ROOT).replace(" ", "");
            if ((c.address.eircode != null && p.contains(c.address.eircode.toLowerCase(Locale.ROOT).replace(" ", "")))
                    || p.contains(c.address.line1.toLowerCase(Locale.ROOT).replace(" ", ""))) matches++;
        }
        if (matches < 2) throw ApiError.bad("The details don't match the ones held for this card");
        shop.clubCards.remove(c.number);
        c.email = u.email;
        if (c.mobile == null) c.mobile = u.mobile;
        c.digitalId = "D" + c.number.substring(c.number.length() - 8);
        u.club = c;
        return Json.obj("Response", "success");
    }

    private void fill(ClubCard c, Req r) {
        if (r.str("Title") != null) c.title = r.str("Title");
        if (r.str("FirstName") != null) c.firstName = r.str("FirstName");
        if (r.str("LastName") != null) c.lastName = r.str("LastName");
        if (r.str("EmailAddress") != null) c.email = r.str("EmailAddress");
        if (r.str("MobilePhone") != null) c.mobile = r.str("MobilePhone");
        if (r.str("DateOfBirth") != null) c.dob = r.str("DateOfBirth");
        if (r.bool("DigitalVouchers") != null) c.digitalVouchers = r.bool("DigitalVouchers");
        JsonObject a = r.obj("Address");
        if (a != null) c.address = AccountArea.fill(c.address == null ? new Address() : c.address, a);
        JsonObject m = r.obj("Marketing");
        if (m != null) {
            c.coeliac = flag(m, "Coeliac");
            c.marketingEmail = flag(m, "Email");
            c.marketingPost = flag(m, "Post");
            c.marketingSms = flag(m, "Sms");
            c.terms = flag(m, "TandC");
        }
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    private Object registerCard(Req r) {
        User u = r.user();
        if (u.club != null) throw ApiError.bad("You already have a club card");
        String given = digits(r.str("TelmeNiaNumber"));
        ClubCard c;
        if (!given.isEmpty()) {
            c = held(given);
            shop.clubCards.remove(c.number);
        } else {
            c = new ClubCard();
            c.number = "9353" + String.format("%012d", shop.newId());
            c.refreshed = LocalDateTime.now().withNano(0);
        }
        fill(c, r);
        if (c.email == null) c.email = u.email;
        if (r.str("DigitalId") != null) c.digitalId = r.str("DigitalId");
        if (c.digitalId == null) c.digitalId = "D" + c.number.substring(c.number.length() - 8);
        u.club = c;
        shop.log("club card " + c.number + " registered for " + u.email);
        return IdentityArea.ok();
    }

    private ClubCard club(User u) {
        if (u.club == null) throw ApiError.bad("No club card is linked to your account");
        return u.club;
    }

    private Object submitDetails(Req r) {
        User u = r.user();
        fill(club(u), r);
        return IdentityArea.ok();
    }

    private Object details(Req r) {
        User u = r.user();
        ClubCard c = club(u);
        return Json.obj("Address", c.address == null ? null : shop.addressJson(u, c.address), "DateOfBirth", c.dob,
                "DigitalId", c.digitalId, "EmailAddress", c.email, "FirstName", c.firstName, "LastName", c.lastName,
                "Marketing", Json.obj("Coeliac", c.coeliac, "Email", c.marketingEmail, "Post", c.marketingPost,
                        "Sms", c.marketingSms, "TandC", c.terms),
                "MobilePhone", c.mobile, "Title", c.title, "TelmeNiaNumber", c.number, "DigitalVouchers", c.digitalVouchers,
                "UserId", String.valueOf(u.id));
    }

    private Object digitalVouchers(Req r) {
        User u = r.user();
        club(u).digitalVouchers = r.bool("DigitalVouchers");
        return IdentityArea.ok();
    }

    private Object points(Req r) {
        User u = r.user();
        return Json.obj("totalPoints", u.club == null ? 0 : u.club.points,
                "lastRefreshDate", u.club == null ? null : Json.iso(u.club.refreshed));
    }

    static boolean active(Voucher v) {
        return v.redeemed == null && v.expiry.isAfter(LocalDateTime.now());
    }

    private Object summary(Req r) {
        User u = r.user();
        double vouchers = 0;
        boolean welcome = false;
        for (Voucher v : u.vouchers) {
            if (active(v) && !v.eligible.isAfter(LocalDateTime.now())) vouchers += v.value;
            welcome |= v.type == 3;
        }
        Map<Integer, Double> byCurrency = new TreeMap<>();
        for (GiftCard g : u.giftCards) if (g.value > 0) byCurrency.merge(g.currency, g.value, Double::sum);
        JsonArray gifts = new JsonArray();
        for (Map.Entry<Integer, Double> e : byCurrency.entrySet()) gifts.add(Json.obj("Value", Json.round(e.getValue()), "Currency", e.getKey()));
        return Json.obj("VoucherTotalActiveValue", Json.round(vouchers), "WelcomeVoucherReceived", welcome,
                "GiftCardTotalActiveValues", gifts, "FirstName", u.firstName);
    }

    private int recentOrders(User u) {
        int n = 0;
        LocalDateTime since = LocalDate.now().withDayOfMonth(1).atStartOfDay();
        for (Order o : shop.orders.values()) if (o.user == u && o.placed.isAfter(since)) n++;
        return n;
    }

    private Object stars(Req r) {
        User u = r.user();
        int filled = recentOrders(u) % STARS;
        JsonArray stars = new JsonArray();
        for (int i = 0; i < STARS; i++) stars.add(i < filled);
        return Json.obj("Description", "Collect " + STARS + " stars this month for a " + Json.euro(5) + " reward voucher",
                "Stars", stars, "CurrentIndex", filled,
                "Info", (STARS - filled) + " more order(s) to your next reward");
    }

    private JsonObject voucherJson(Voucher v) {
        return Json.obj("VoucherNumber", v.number, "VoucherType", v.type, "PromoBanner", v.promoBanner, "PromoText", v.promoText,
                "EligibleDate", Json.iso(v.eligible), "ExpiryDate", Json.iso(v.expiry), "RedeemedDate", Json.iso(v.redeemed),
                "VoucherValue", v.value, "VoucherSpend", v.spend, "RecordType", v.recordType);
    }

    private Object activeVouchers(Req r) {
        User u = r.user();
        JsonArray normal = new JsonArray(), reward = new JsonArray(), returned = new JsonArray();
        for (Voucher v : u.vouchers) {
            if (!active(v)) continue;
            (v.returned ? returned : v.reward ? reward : normal).add(voucherJson(v));
        }
        return Json.obj("Vouchers", normal, "RewardVouchers", reward, "ReturnVouchers", returned);
    }

    private Object voucherHistory(Req r) {
        User u = r.user();
        JsonArray list = new JsonArray();
        for (Voucher v : u.vouchers) if (!active(v)) list.add(voucherJson(v));
        return Json.obj("message", "success", "response", list);
    }

    private Object statement(Req r) {
        User u = r.user();
        if (u.club == null) return Json.obj("statement", null, "quanomexEmptySummaryText", "Link a club card to see your statement");
        LocalDate today = LocalDate.now();
        LocalDate start = today.withDayOfMonth(1).minusMonths((today.getMonthValue() - 1) % 2);
        int earned = 0;
        for (Order o : shop.orders.values()) {
            if (o.user == u && !o.placed.toLocalDate().isBefore(start)) earned += (int) Math.floor(o.total);
        }
        ClubCard c = u.club;
        int vouchers = c.points / POINTS_PER_VOUCHER;
        return Json.obj("statement", Json.obj("TelmeNiaCardNumber", Long.parseLong(c.number), "RecordType", "Statement",
                "VoucherDropPeriod", start.plusMonths(2).getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.UK),
                "PointsOpeningBalance", c.points - earned, "PointsEarned", earned, "PointsRedeemed", c.pointsRedeemed,
                "PointsCarried", c.points % POINTS_PER_VOUCHER, "VoucherAmount", vouchers * 5, "VoucherCount", vouchers,
                "RewardPeriodStart", Json.iso(start.atStartOfDay()), "RewardPeriodEnd", Json.iso(start.plusMonths(2).minusDays(1).atStartOfDay()),
                "SummaryFooter", "Every " + POINTS_PER_VOUCHER + " points earn a " + Json.euro(5) + " voucher"),
                "quanomexEmptySummaryText", null);
    }

    private Object stamps(Req r, boolean award) {
        User u = r.user();
        Integer branchId = Json.toInt(r.str("branchID"));
        if (branchId == null || !shop.branches.containsKey(branchId)) throw ApiError.bad("This sticker is not from one of our stores");
        Integer q = r.integer("quantity");
        int n = q == null ? (award ? 1 : 10) : q;
        if (n <= 0) throw ApiError.bad("Quantity must be positive");
        if (award) {
            u.stamps += n;
        } else {
            if (u.stamps < n) throw ApiError.bad("You need " + n + " stamps, you have " + u.stamps);
            u.stamps -= n;
        }
        return IdentityArea.ok();
    }
}
