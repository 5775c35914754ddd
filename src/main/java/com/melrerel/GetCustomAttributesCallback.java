package com.melrerel;

import java.util.Map;

/**
 * Receives the custom attributes fetched from the server, or the error message of a failed
 * request.
 */
public interface GetCustomAttributesCallback {
    void onSuccess(Map<String, String> customAttributes);

    void onError(String message);
}
