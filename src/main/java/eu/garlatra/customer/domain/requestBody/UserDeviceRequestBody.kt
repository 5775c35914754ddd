/*
 * Holds device identity and app version, and every field may be null.
 */
package eu.garlatra.customer.domain.requestBody

data class UserDeviceRequestBody(
        val DeviceID: String?,
        val DeviceName: String?,
        val DeviceTypeID: String?,
        val appVersion: String?
)
