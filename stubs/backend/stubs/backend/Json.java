/*
 * Part of the shop backend stand-in (see ShopBackend): small JSON, money, date and text helpers.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collection;
import java.util.Locale;
import java.util.function.Function;

final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /** The orders list parses its dates as "dd/MM/yy hh:mm". */
    static final DateTimeFormatter LIST_DATE = DateTimeFormatter.ofPattern("dd/MM/yy HH:mm", Locale.US);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);

    private Json() {
    }

    /** Builds an object from name/value pairs; values go through Gson, nulls are kept as JSON null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static <T> JsonArray arr(Collection<T> items, Function<T, ?> view) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(tree(view.apply(t)));
        return a;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object t : items) a.add(tree(t));
        return a;
    }

    /** Amounts as the app parses them: "12.50". */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", round(v));
    }

    /** Amounts as the app shows them as text: "€12.50". */
    static String euro(double v) {
        return Shop.CURRENCY + money(v);
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static Integer toInt(String s) {
        if (s == null) return null;
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(s.trim());
                return (int) d;
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    static Double toDouble(String s) {
        if (s == null) return null;
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String iso(LocalDateTime t) {
        return t == null ? null : t.format(ISO);
    }

    /** Reads "yyyy-MM-ddTHH:mm:ss" (or just the day); null when it does not parse. */
    static LocalDateTime parseIso(String s) {
        if (s == null || s.isBlank()) return null;
        String t = s.trim();
        try {
            if (t.length() == 10) return java.time.LocalDate.parse(t, DAY).atStartOfDay();
            if (t.length() > 19) t = t.substring(0, 19);
            return LocalDateTime.parse(t, ISO);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The app sends its "Encoded..." texts as Base64 (with line breaks). Text that is not Base64
     * of valid UTF-8 is taken as it is.
     */
    static String decodeText(String s) {
        if (s == null) return null;
        String compact = s.replaceAll("\\s", "");
        if (!compact.isEmpty() && compact.length() % 4 == 0 && compact.matches("[A-Za-z0-9+/]+={0,2}")) {
            try {
                byte[] bytes = Base64.getDecoder().decode(compact);
                String text = StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes)).toString();
                if (text.chars().noneMatch(c -> c < 0x20 && c != '\n' && c != '\r' && c != '\t')) return text;
            } catch (IllegalArgumentException | CharacterCodingException e) {
                // not Base64 text: taken as written
            }
        }
        return s;
    }
}
