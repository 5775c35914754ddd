/*
 * Holds a chat message with its editable body, delivery status and sid.
 */
package app.message

import app.chat.DeliveryStatus
import com.twilio.conversations.Message

class MessageRecord(val message: Message?, var body: String?, val status: DeliveryStatus, val sid: String?)
