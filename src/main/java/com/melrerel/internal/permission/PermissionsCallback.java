package com.melrerel.internal.permission;

import java.util.Map;

/**
 * Receives the outcome of a permission request: per permission, PERMISSION_GRANTED,
 * PERMISSION_DENIED, or 1 when the user chose not to be asked again.
 */
public interface PermissionsCallback {
    void onPermissionsResult(Map<String, Integer> permissionsResult);
}
