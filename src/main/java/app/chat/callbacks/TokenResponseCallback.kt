/*
 * Handles the reply to ChatManager.requestAccessToken. A failure is only logged. Any response,
 * whatever its status code, has its body stored as the chat token and passed to the shared
 * client's updateToken.
 */
package app.chat.callbacks

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class TokenResponseCallback(private val chat: ChatManager) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.e("aazz", "Token get from our server error")
    }

    override fun onResponse(call: Call, response: Response) {
        Log.e("aazz", "Token get from our server success")
        val data = response.body?.string().toString()
        // Strips every double quote from the body, so a body of "t1" with quotes around it becomes
        // t1.
        chat.token = data.replace("\"", "")
        Log.e("aazz", "Trying Update Token")
        ChatManager.conversationsClient?.updateToken(
            chat.token,
            TokenStatusListener(chat)
        )
    }
}
