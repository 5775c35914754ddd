/*
 * Supplies a fixed error message for a message-producing logger callback.
 */
package app.replay2

internal object Base64ErrorMessage : () -> Any? {
    override fun invoke(): String = "Error getting base64 for bitmap rendering"
}
