/*
 * Part of the shop backend stand-in (see ShopBackend): the sign-in stand-in's tokens. Access
 * tokens are JWTs (HS256 with a key made at start, "exp" one hour on) so that the app's token
 * expiry check can read them; refresh tokens are opaque and used once. Both live only in memory.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class Tokens {

    static final long ACCESS_SECONDS = 3600;

    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Shop shop;
    /** jti of each live access token, to its user id. */
    private final Map<String, Integer> access = new HashMap<>();
    /** Each unused refresh token, to its user id. */
    private final Map<String, Integer> refresh = new HashMap<>();

    Tokens(Shop shop) {
        this.shop = shop;
        random.nextBytes(key);
    }

    /** A new access/refresh pair for the user, as the token endpoint and the sign-up calls return it. */
    JsonObject issue(Model.User u, String clientId) {
        long now = System.currentTimeMillis() / 1000;
        String jti = randomHex(16);
        JsonObject header = Json.obj("alg", "HS256", "typ", "JWT");
        JsonObject claims = Json.obj("sub", String.valueOf(u.id), "email", u.email, "client_id", clientId,
                "guest", u.guest, "iat", now, "nbf", now, "exp", now + ACCESS_SECONDS, "jti", jti);
        String unsigned = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        String jwt = unsigned + "." + b64(sign(unsigned));
        String rt = randomHex(32);
        access.put(jti, u.id);
        refresh.put(rt, u.id);
        return Json.obj("access_token", jwt, "refresh_token", rt, "token_type", "Bearer",
                "expires_in", ACCESS_SECONDS, "EmailConfirmed", u.emailConfirmed, "message", "success");
    }

    /** Trades a refresh token for a new pair; null when the token is unknown or revoked (a token is reusable until its
     *  session ends, so two refreshes the app runs at once both succeed). */
    JsonObject refresh(String token, String clientId) {
        Integer userId = token == null ? null : refresh.get(token);
        Model.User u = userId == null ? null : shop.users.get(userId);
        return u == null ? null : issue(u, clientId);
    }

    /** The user of a bearer token whose signature, expiry and id still hold; else null. */
    Model.User userOf(String jwt) {
        if (jwt == null) return null;
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = sign(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, given)) return null;
        JsonObject claims = com.google.gson.JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) return null;
        Integer userId = access.get(claims.get("jti").getAsString());
        return userId == null ? null : shop.users.get(userId);
    }

    /** Ends a session: the refresh token stops working. */
    boolean revokeRefresh(String token) {
        return token != null && refresh.remove(token) != null;
    }

    /** Ends every session of a user (deleted account, password reset). */
    void revokeAll(int userId) {
        access.values().removeIf(id -> id == userId);
        refresh.values().removeIf(id -> id == userId);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A six-digit code for phone/email verification and password resets. */
    String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
