package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Intercom SDK (see Intercom): attributes sent with the user.
 */
public final class UserAttributes {
    final Map<String, Object> custom;

    private UserAttributes(Map<String, Object> custom) {
        this.custom = custom;
    }

    public static final class Builder {
        private final Map<String, Object> custom = new HashMap<>();

        public Builder withCustomAttribute(String key, Object value) {
            custom.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(new HashMap<>(custom));
        }
    }
}
