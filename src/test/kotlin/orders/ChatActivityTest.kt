package orders

import testsupport.shownTexts
import testsupport.waitFor
import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import eu.garlatra.customer.R
import java.io.File
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.EditText
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.TwilioChatRepository
import app.ui.adapters.ActionConfig
import app.ui.adapters.FooterMediaViewHolder
import chat.ChatFragment
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.Message
import eu.garlatra.customer.views.activities.chat.ChatActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.PreferencesHolder
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.showsPicture

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class ChatActivityTest {

    @Test
    fun messagesAndPhotosGoToTheShopperAndTheAnswersAreListed() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        val (activity, chat) = openChat(app, "CH1001")

        // The back, camera and send buttons show their words, the message box says what it takes
        assertTrue(showsPicture(activity.findViewById(R.id.arrowView), R.drawable.ic_arrow_back) &&
            showsPicture(chat.binding!!.first as ImageView, R.drawable.placeholder_camera) &&
            showsPicture(chat.binding!!.second as ImageView, R.drawable.placeholder_camera) &&
            showsPicture(chat.binding!!.third as ImageView, R.drawable.chat_send))
        assertEquals("Message", (chat.binding!!.sixth as EditText).hint?.toString())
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

        // The shopper sends a red photo: a received photo row shows the picture
        val png = File(app.cacheDir, "shelf.png")
        png.outputStream().use { Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shopperSide.sendMessage(Message.options().withMedia(png.inputStream(), "image/png").withMediaFileName("shelf.png"), null)
        assertRed(waitFor("the shopper's photo") { shownPhoto<FooterMediaViewHolder>(list, 2) })

        // The user takes it with the camera button (the camera writes it where the app asks): a sent photo row shows it
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        (chat.binding!!.first as ImageView).performClick()
        val camera = waitFor("the camera") { shadowOf(activity).nextStartedActivityForResult }
        app.contentResolver.openOutputStream(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { png.inputStream().copyTo(it) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        assertRed(waitFor("the sent photo") { shownPhoto<ActionConfig>(list, 3) })
    }

    @Test
    fun aCameraThatSavesNoPhotoSendsNothingAndTheChatGoesOn() {
        val app = (RuntimeEnvironment.getApplication() as TestApp)
        // A conversation of its own: the Twilio stand-in keeps its conversations for the whole test JVM
        val (activity, chat) = openChat(app, "CH2001")

        // The camera answers OK but wrote no picture into the file the app gave it (FileProvider keeps the files
        // roots it read in a static cache, which an earlier test's app may have filled with its own folders)
        clearFileProviderRoots()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        (chat.binding!!.first as ImageView).performClick()
        val camera = waitFor("the camera") { shadowOf(activity).nextStartedActivityForResult }
        clearFileProviderRoots()
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())

        // The chat stays open and a message typed next is the only one sent
        (chat.binding!!.sixth as EditText).setText("Any news?")
        (chat.binding!!.third as ImageView).performClick()
        val list = chat.binding!!.eighth as RecyclerView
        waitFor("the sent message") { shownTexts(list).takeIf { "Any news?" in it } }
        assertEquals(1, list.adapter!!.itemCount)
    }

    /** Signs Anna in and opens the chat of conversation [sid] with the chat token the home screen keeps, as a chat notification does. */
    private fun openChat(app: TestApp, sid: String): Pair<ChatActivity, ChatFragment> {
        TestApp.signIn(app)
        app.backgroundRequestSent = true // the splash asked for the delivered order's rating on this start; not followed here
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The chat token the home screen keeps (v7/Twilio/ChatAccessToken)
        val token = runBlocking { TwilioChatRepository(ResponseHandler(), BaseClient()).fetchChatId() }.data!!
        PreferencesHolder.prefs!!.edit().putString("chat_token", token).commit()
        val intent = Intent(app, ChatActivity::class.java).putExtra("conversation_sid", sid).putExtra("author", "Aoife")
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        return activity to waitFor("the chat") { (activity.mLastOpenedFragment as? ChatFragment)?.takeIf { it.chatViewModel.conversation != null } }
    }

    private fun clearFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** The picture the photo row of type [T] at [position] shows once loaded (cropped to fill the row's square). */
    private inline fun <reified T> shownPhoto(list: RecyclerView, position: Int): Bitmap? =
        ((list.findViewHolderForAdapterPosition(position) as? T as? RecyclerView.ViewHolder)?.itemView
            ?.findViewById<ImageView>(R.id.chat_message_image)?.takeIf { it.isShown }?.drawable as? BitmapDrawable)?.bitmap

    private fun assertRed(photo: Bitmap) {
        assertEquals(160 to 160, photo.width to photo.height)
        val pixel = photo.getPixel(80, 80)
        assertTrue("pixel ${Integer.toHexString(pixel)}", Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50)
    }
}
