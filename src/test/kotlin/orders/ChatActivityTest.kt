package orders

import testsupport.waitFor
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.EditText
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.TwilioChatRepository
import chat.ChatFragment
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.Message
import eu.garlatra.customer.views.activities.chat.ChatActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.PreferencesHolder
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ChatActivityTest {

    @Test
    fun aMessageGoesToTheShopperAndTheAnswerIsListed() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        TestApp.signIn(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The chat token the home screen keeps (v7/Twilio/ChatAccessToken), as a chat notification opens the screen
        val token = runBlocking { TwilioChatRepository(ResponseHandler(), BaseClient()).fetchChatId() }.data!!
        PreferencesHolder.prefs!!.edit().putString("chat_token", token).commit()
        val intent = Intent(app, ChatActivity::class.java).putExtra("conversation_sid", "CH1001").putExtra("author", "Aoife")
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val chat = waitFor("the chat") { (activity.mLastOpenedFragment as? ChatFragment)?.takeIf { it.chatViewModel.conversation != null } }

        (chat.binding!!.sixth as EditText).setText("Please pick ripe bananas")
        (chat.binding!!.third as ImageView).performClick()
        // The chat's list shows the sent message
        val list = chat.binding!!.eighth as RecyclerView
        waitFor("the sent message") { shownTexts(list).takeIf { "Please pick ripe bananas" in it } }

        var shopper: Conversation? = null
        ConversationsClient.create(app, "chat.shopper.1", ConversationsClient.Properties.newBuilder().createProperties(),
            object : CallbackListener<ConversationsClient> {
                override fun onSuccess(result: ConversationsClient) {
                    result.getConversation("CH1001", object : CallbackListener<Conversation> {
                        override fun onSuccess(result: Conversation) { shopper = result }
                    })
                }
            })
        val shopperSide = waitFor("the shopper's side") { shopper }
        var received: List<Message>? = null
        shopperSide.getLastMessages(10, object : CallbackListener<List<Message>> {
            override fun onSuccess(result: List<Message>) { received = result }
        })
        assertEquals(listOf("Please pick ripe bananas"), waitFor("the shopper's messages") { received }.map { it.messageBody })
        shopperSide.sendMessage(Message.options().withBody("Will do!"), null)

        waitFor("the answer") { shownTexts(list).takeIf { "Will do!" in it } }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
