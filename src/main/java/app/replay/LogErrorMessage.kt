/*
 * Lazily builds an error log line from a throwable, with kind choosing the wording. Kinds 4 and 7
 * and any unmatched value use only the exception message; the other kinds use the whole throwable.
 */
package app.replay

class LogErrorMessage(val error:Throwable, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when(kind) {
            0 -> "Error clearing block: $error"
            1 -> "Error serializing diagnostics: $error"
            2 -> "Error processing snapshot: $error"
            3 -> "Error uploading events to server: $error"
            4 -> "Error creating snapshot. ${error.message}"
            5 -> "Error registering activity lifecycle callbacks: $error"
            6 -> "Connection Error: $error"
            7 -> "Error writing to file: ${error.message}"
            else -> {
                "Error writing data to file: ${error.message}"
            }
        }
}
