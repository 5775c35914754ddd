package app.chat

/**
 * Whether a chat message went out (Send) or was kept on the device because there was no network
 * (DidntSend).
 */
enum class DeliveryStatus {
    Send,
    DidntSend
}
