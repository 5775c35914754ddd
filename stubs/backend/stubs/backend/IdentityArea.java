/*
 * Part of the shop backend stand-in (see ShopBackend): sign-in and the user's profile. A plain
 * stand-in for the identity server: sign-up, password and refresh-token grants at connect/token,
 * email/phone codes and password resets with codes it prints to stdout only, social sign-in that
 * trusts the id the app sends, and the consumer profile, device, referral and phone calls.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Model.Address;
import stubs.backend.Model.User;
import stubs.backend.Router.ApiError;
import stubs.backend.Router.Req;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

final class IdentityArea {

    static final double REFERRAL_BONUS = 5.0;

    private final Shop shop;

    IdentityArea(Shop shop) {
        this.shop = shop;
    }

    void register(Router r) {
        r.post("connect/token", this::token);
        r.post("v7/identity/Register", this::signUp);
        r.post("v7/identity/Register2", this::signUpEmail);
        r.post("v7/identity/Verification", this::verifyEmail);
        r.post("v7/identity/ResendVerificationCode", this::resendCode);
        r.post("v7/identity/RegisterAsGuest", this::guest);
        r.post("v7/identity/ForgotPassword2", this::forgotPassword);
        r.post("v7/identity/ResetPassword", this::resetPassword);
        r.post("v7/identity/changepassword", this::changePassword);
        r.post("v7/identity/CheckPassword", this::checkPassword);
        r.post("v7/identity/signout", this::signOut);
        r.post("v7/identity/ClearToken", this::clearToken);
        r.post("v7/identity/Delete", this::deleteAccount);
        r.post("v7/identity/LoginWithGoogleID", this::google);
        r.post("v7/identity/CheckGoogleAccount", this::checkGoogle);
        r.post("v7/identity/loginfb", this::facebook);
        r.get("v7/identity/GetSocialSources", this::socialSources);
        r.get("v7/consumer/GetUser", q -> userJson(q.user(), null));
        r.get("v7/consumer/GetUserData", this::userData);
        r.post("v7/consumer/EditDetails", this::editDetails);
        r.post("v7/consumer/AddDateofBirth", this::addDateOfBirth);
        r.post("v7/consumer/AddUserDevice", this::addDevice);
        r.get("v7/consumer/GetConsumerReferals", this::referrals);
        r.get("v7/Twilio/SendPhoneVerificationCode", this::sendPhoneCode);
        r.post("v7/Twilio/CheckPhoneVerificationCode", this::checkPhoneCode);
    }

    static JsonObject ok() {
        return Json.obj("message", "success", "success", true, "forceUpdate", false);
    }

    private static ApiError grantError(String error, String description) {
        return new ApiError(400, Json.obj("error", error, "error_description", description));
    }

    /** The OAuth token endpoint: password and refresh_token grants, form encoded. */
    private Object token(Req r) {
        String grant = r.q("grant_type");
        String clientId = r.q("client_id");
        // A request with no grant_type is still served here. With a refresh_token it counts as a
        // refresh grant, and without one it counts as a password grant. OAuth 2.0 instead requires
        // grant_type in every token request.
        if ("refresh_token".equals(grant) || (grant == null && r.q("refresh_token") != null)) {
            JsonObject t = shop.tokens.refresh(r.q("refresh_token"), clientId);
            if (t == null) throw grantError("invalid_grant", "The refresh token is not valid or has expired.");
            return t;
        }
        if (grant != null && !"password".equals(grant)) {
            throw grantError("unsupported_grant_type", "Grant type " + grant + " is not supported.");
        }
        User u = shop.userByName(r.q("username"));
        if (u == null || u.guest || u.password == null || !u.password.equals(r.q("password"))) {
            throw grantError("invalid_grant", "The email or password is incorrect.");
        }
        return shop.tokens.issue(u, clientId);
    }

    private User newUser(String email, String password) {
        if (email == null || !email.contains("@")) throw ApiError.bad("Please enter a valid email address");
        User existing = shop.userByName(email);
        if (existing != null && !existing.guest) throw ApiError.bad("An account with this email already exists");
        checkPassword(password);
        User u = new User();
        u.id = shop.newId();
        u.email = email.trim();
        u.password = password;
        u.referralCode = (email.substring(0, Math.min(4, email.indexOf('@'))) + u.id).toUpperCase().replaceAll("[^A-Z0-9]", "");
        shop.users.put(u.id, u);
        return u;
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6) throw ApiError.bad("The password must have at least 6 characters");
    }

    /** Moves what a guest gathered (cart, addresses, favourites) to the account that replaces it. */
    private void adoptGuest(User u, String guestEmail) {
        User g = shop.userByName(guestEmail);
        if (g == null || !g.guest || g == u) return;
        if (u.cart.lines.isEmpty()) {
            u.cart.branch = g.cart.branch;
            u.cart.lines.addAll(g.cart.lines);
            u.cart.specialRequest = g.cart.specialRequest;
        }
        for (Address a : g.addresses) u.addresses.add(a);
        if (u.deliveryAddressId == null) u.deliveryAddressId = g.deliveryAddressId;
        if (u.branchId == null) u.branchId = g.branchId;
        u.favourites.addAll(g.favourites);
        shop.tokens.revokeAll(g.id);
        shop.users.remove(g.id);
    }

    static String applyReferral(Shop shop, User u, String code) {
        if (code == null || code.isBlank()) return null;
        for (User other : shop.users.values()) {
            if (other != u && code.trim().equalsIgnoreCase(other.referralCode)) {
                u.referredBy = other.referralCode;
                u.credit += REFERRAL_BONUS;
                other.referredUsers.add(u.id);
                return "You have " + Json.euro(REFERRAL_BONUS) + " credit for your first order";
            }
        }
        return "The referral code " + code.trim() + " was not recognised";
    }

    private Object signUp(Req r) {
        User u = newUser(r.str("Email"), r.str("Password"));
        u.firstName = r.str("FirstName");
        u.lastName = r.str("LastName");
        u.mobile = r.str("MobileNumber");
        u.dob = r.str("DateOfBirth");
        u.emailConfirmed = true;
        u.marketingOptIn = Boolean.TRUE.equals(r.bool("MarketingOptIn"));
        Integer source = r.integer("SocialSourceID");
        u.socialSourceId = source == null ? 0 : source;
        adoptGuest(u, r.str("GuestUserEmail"));
        String referMessage = applyReferral(shop, u, r.str("Code"));
        String zipMessage = null;
        JsonObject a = r.obj("UserAddress");
        if (a != null && a.has("AddressLine1") && !a.get("AddressLine1").isJsonNull()) {
            Address added = AccountArea.fill(new Address(), a);
            added.id = shop.newId();
            added.primary = true;
            shop.locate(added);
            u.addresses.add(added);
            u.deliveryAddressId = added.id;
            if (shop.branchesFor(added).isEmpty()) zipMessage = "We don't deliver to this address yet, but you can still browse our stores";
        }
        shop.log("signed up " + u.email + " (user " + u.id + ")");
        // The app tells success by the message text (R.string.alert_success_signup).
        return Json.obj("message", "Signed up successfully", "user", shop.tokens.issue(u, r.str("client_id")),
                "referMessage", referMessage, "zipMessage", zipMessage);
    }

    private void sendEmailCode(User u) {
        String code = shop.tokens.code();
        shop.codes.put("email:" + u.id, code);
        shop.log("email verification code for " + u.email + ": " + code);
    }

    private Object signUpEmail(Req r) {
        User u = newUser(r.str("Email"), r.str("Password"));
        u.emailConfirmed = false;
        sendEmailCode(u);
        return ok();
    }

    private Object resendCode(Req r) {
        User u = shop.userByName(r.str("Username"));
        if (u == null) throw ApiError.bad("No account was found for this email");
        if (u.emailConfirmed) throw ApiError.bad("This email is already verified");
        sendEmailCode(u);
        return ok();
    }

    private Object verifyEmail(Req r) {
        User u = shop.userByName(r.str("Username"));
        String code = u == null ? null : shop.codes.get("email:" + u.id);
        if (code == null || !code.equals(r.str("VerificationCode") == null ? null : r.str("VerificationCode").trim())) {
            throw ApiError.bad("The verification code is not valid");
        }
        shop.codes.remove("email:" + u.id);
        u.emailConfirmed = true;
        return userJson(u, shop.tokens.issue(u, r.str("client_id")));
    }

    private Object guest(Req r) {
        User current = shop.tokens.userOf(r.authorization);
        User g = current != null && current.guest ? current : null;
        if (g == null) {
            g = new User();
            g.id = shop.newId();
            g.guest = true;
            g.email = "guest" + g.id + "@guest.invalid";
            g.referralCode = "GUEST" + g.id;
            shop.users.put(g.id, g);
        }
        return Json.obj("message", "success", "user", shop.tokens.issue(g, r.str("client_id")),
                "referMessage", null, "zipMessage", null);
    }

    private Object forgotPassword(Req r) {
        String name = r.str("username") != null ? r.str("username") : r.str("Email");
        User u = shop.userByName(name);
        if (u == null || u.guest) throw ApiError.bad("No account was found for this email");
        String code = shop.tokens.code();
        shop.codes.put("reset:" + u.id, code);
        shop.log("password reset code for " + u.email + ": " + code);
        return ok();
    }

    private Object resetPassword(Req r) {
        User u = shop.userByName(r.str("Username"));
        String code = u == null ? null : shop.codes.get("reset:" + u.id);
        String given = r.str("Code");
        if (code == null || given == null || !code.equals(given.trim())) throw ApiError.bad("The reset code is not valid");
        checkPassword(r.str("Password"));
        shop.codes.remove("reset:" + u.id);
        u.password = r.str("Password");
        u.emailConfirmed = true;
        shop.tokens.revokeAll(u.id);
        return ok();
    }

    private Object changePassword(Req r) {
        User u = r.user();
        if (u.password == null || !u.password.equals(r.str("OldPassword"))) throw ApiError.bad("The current password is not correct");
        checkPassword(r.str("NewPassword"));
        u.password = r.str("NewPassword");
        return ok();
    }

    private Object checkPassword(Req r) {
        User u = r.user();
        if (u.password == null || !u.password.equals(r.str("Password"))) throw ApiError.bad("The password is not correct");
        return ok();
    }

    private Object signOut(Req r) {
        shop.tokens.revokeRefresh(r.str("refreshToken"));
        dropDevice(r.str("DeviceToken"));
        return ok();
    }

    private void dropDevice(String token) {
        if (token == null) return;
        for (User u : shop.users.values()) u.devices.removeIf(d -> token.equals(d[0]));
    }

    private Object clearToken(Req r) {
        User u = r.user();
        String token = r.str("DeviceToken");
        u.devices.removeIf(d -> token == null || token.equals(d[0]));
        return ok();
    }

    private Object deleteAccount(Req r) {
        User u = r.user();
        shop.tokens.revokeAll(u.id);
        shop.users.remove(u.id);
        shop.log("deleted account " + u.email);
        return ok();
    }

    private Object social(Req r, String id, boolean google) {
        if (id == null || id.isBlank()) throw ApiError.bad(google ? "GoogleID is required" : "FBID is required");
        User u = null;
        for (User x : shop.users.values()) if (id.equals(google ? x.googleId : x.facebookId)) u = x;
        String email = r.str("Email");
        if (u == null && email != null) u = shop.userByName(email);
        boolean first = u == null;
        if (first) {
            u = new User();
            u.id = shop.newId();
            u.email = email != null ? email : (google ? "google" : "facebook") + "-" + id + "@social.invalid";
            u.emailConfirmed = email != null;
            u.referralCode = "USER" + u.id;
            shop.users.put(u.id, u);
        }
        if (google) u.googleId = id; else u.facebookId = id;
        if (u.firstName == null) u.firstName = r.str("FirstName");
        if (u.lastName == null) u.lastName = r.str("LastName");
        if (u.mobile == null) u.mobile = r.str("PhoneNumber");
        if (u.dob == null) u.dob = r.str("Birthday");
        if (r.bool("MarketingOptIn") != null) u.marketingOptIn = r.bool("MarketingOptIn");
        adoptGuest(u, r.str("GuestUserEmail"));
        String referMessage = first ? applyReferral(shop, u, r.str("ReferCode")) : null;
        // The app tells success by the message text (R.string.logged_in_successfully).
        return Json.obj("referMessage", referMessage, "firstLogIn", first, "message", "Logged in successfully",
                "user", shop.tokens.issue(u, r.str("client_id")));
    }

    private Object google(Req r) {
        return social(r, r.str("GoogleID"), true);
    }

    private Object facebook(Req r) {
        return social(r, r.str("FBID"), false);
    }

    private Object checkGoogle(Req r) {
        String id = r.str("GoogleID");
        boolean known = false;
        for (User x : shop.users.values()) if (id != null && id.equals(x.googleId)) known = true;
        if (!known && r.str("Email") != null) known = shop.userByName(r.str("Email")) != null;
        return Json.obj("message", "success", "isRegisterdUser", known);
    }

    private Object socialSources(Req r) {
        JsonArray list = new JsonArray();
        for (String[] s : shop.socialSources) list.add(Json.obj("ID", Integer.parseInt(s[0]), "Name", s[1]));
        return Json.obj("SocialSource", list);
    }

    /** UserEntity; the tokens are filled in only by email verification, which signs the user in. */
    JsonObject userJson(User u, JsonObject tokens) {
        Address a = shop.deliveryAddress(u);
        Model.City c = shop.cityOf(a);
        return Json.obj("ID", u.id,
                "access_token", tokens == null ? null : tokens.get("access_token"),
                "token_type", tokens == null ? null : "Bearer",
                "FirstName", u.firstName, "LastName", u.lastName, "Email", u.email, "MobileNumber", u.mobile,
                "ReceiveSms", u.receiveSms, "IsGuest", u.guest,
                "ZipName", c != null ? c.name : null, "DateOfBirth", u.dob,
                "CurrentBalance", Json.money(u.credit),
                "expires", tokens == null ? null : Json.iso(java.time.LocalDateTime.now().plusSeconds(Tokens.ACCESS_SECONDS).withNano(0)),
                "refresh_token", tokens == null ? null : tokens.get("refresh_token"),
                "ZipID", c != null ? String.valueOf(c.id) : null,
                "UserMembershipID", u.membership != null ? String.valueOf(u.membership.id) : null,
                "TelmeNiaCardNumber", u.club != null ? u.club.number : null,
                "UserName", u.email, "EmailConfirmed", u.emailConfirmed,
                "DigitalID", u.club != null ? u.club.digitalId : null, "message", "success");
    }

    /** UserBalanceEntity: userData is the user's balance (their credit) as the drawer shows it. */
    private Object userData(Req r) {
        User u = r.user();
        return Json.obj("userData", Json.euro(u.credit), "currency", Shop.CURRENCY,
                "SeeMembership", !u.guest, "SeeReferal", !u.guest, "referal", REFERRAL_BONUS);
    }

    private static String checkedDob(String dob) {
        if (dob == null || dob.isBlank()) return null;
        try {
            LocalDate d = LocalDate.parse(dob.trim(), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
            if (d.isAfter(LocalDate.now())) throw ApiError.bad("The date of birth is in the future");
            return dob.trim();
        } catch (DateTimeParseException e) {
            throw ApiError.bad("The date of birth must be written as MM/dd/yyyy");
        }
    }

    private Object editDetails(Req r) {
        User u = r.user();
        String dob = checkedDob(r.str("DateOfBirth"));
        String email = r.str("Email");
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            if (!email.contains("@")) throw ApiError.bad("Please enter a valid email address");
            if (shop.userByName(email) != null) throw ApiError.bad("An account with this email already exists");
            u.email = email.trim();
        }
        String mobile = r.str("MobileNumber");
        if (mobile != null && !mobile.equals(u.mobile)) {
            u.mobile = mobile;
            u.phoneVerified = false;
        }
        if (r.str("FirstName") != null) u.firstName = r.str("FirstName");
        if (r.str("LastName") != null) u.lastName = r.str("LastName");
        Integer sms = r.integer("ReceiveSms");
        if (sms != null) u.receiveSms = sms != 0;
        if (r.str("DateOfBirth") != null) u.dob = dob;
        return ok();
    }

    private Object addDateOfBirth(Req r) {
        User u = r.user();
        String dob = checkedDob(r.str("DateofBirth"));
        if (dob == null) throw ApiError.bad("DateofBirth is required");
        u.dob = dob;
        return ok();
    }

    private Object addDevice(Req r) {
        User u = r.user();
        String id = r.need("DeviceID");
        u.devices.removeIf(d -> id.equals(d[0]));
        u.devices.add(new String[]{id, r.str("DeviceName"), r.str("DeviceTypeID"), r.str("appVersion")});
        return ok();
    }

    private Object referrals(Req r) {
        User u = r.user();
        int ordered = 0;
        for (Integer id : u.referredUsers) {
            for (Model.Order o : shop.orders.values()) {
                if (o.user.id == id) {
                    ordered++;
                    break;
                }
            }
        }
        return Json.obj("referals", Json.obj("ID", u.id, "UserID", u.id, "Count", u.referredUsers.size(),
                "ReferalCode", u.referralCode, "Url", "", "Email", u.email, "IsOrdered", ordered > 0,
                "Currency", Shop.CURRENCY, "ConsumerBonus", REFERRAL_BONUS, "ReferConsumerBonus", REFERRAL_BONUS,
                "Earned", ordered * REFERRAL_BONUS, "UserName", u.firstName, "CountryId", 1,
                "ReferalMessage", "Give " + Json.euro(REFERRAL_BONUS) + ", get " + Json.euro(REFERRAL_BONUS)
                        + ": sign up with my code " + u.referralCode,
                "MaxReferals", u.referredUsers.size() >= 10));
    }

    private Object sendPhoneCode(Req r) {
        User u = r.user();
        String phone = r.q("phoneNumber");
        if (phone == null || phone.replaceAll("[^0-9]", "").length() < 7) throw ApiError.bad("Please enter a valid phone number");
        String code = shop.tokens.code();
        shop.codes.put("phone:" + u.id + ":" + phone.trim(), code);
        shop.log("SMS verification code for " + phone.trim() + ": " + code);
        return ok();
    }

    private Object checkPhoneCode(Req r) {
        User u = r.user();
        String phone = r.need("UserPhoneNumber");
        String code = shop.codes.get("phone:" + u.id + ":" + phone);
        if (code == null || !code.equals(r.need("VerificationCode"))) throw ApiError.bad("The verification code is not valid");
        shop.codes.remove("phone:" + u.id + ":" + phone);
        u.mobile = phone;
        u.phoneVerified = true;
        return ok();
    }
}
