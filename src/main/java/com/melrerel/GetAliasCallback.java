package com.melrerel;

/**
 * Receives the alias fetched from the server, or the error message of a failed request.
 */
public interface GetAliasCallback {
    void onSuccess(String alias);

    void onError(String message);
}
