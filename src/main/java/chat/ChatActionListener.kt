package chat

/**
 * Hands the chat's callbacks (messages, typing, camera permission, list rows) the open chat
 * screen.
 */
class ChatActionListener(val chatFragment: ChatFragment)
