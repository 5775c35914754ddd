package app.chat

/**
 * Row kinds of the chat list; the adapter's view type is the ordinal, and types maps it back.
 */
enum class ItemViewType {
    TEXT_MESSAGE_OUT,
    TEXT_MESSAGE_IN_ADMIN,
    TEXT_MESSAGE_IN,
    MEDIA_MESSAGE_OUT,
    MEDIA_MESSAGE_IN,
    DidntSend;

    companion object {
        val types: Map<Int, ItemViewType> = values().associateBy { it.ordinal }
    }
}
