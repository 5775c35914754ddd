/*
 * Shows one chat conversation and its message list, and connects a ChatManager with the host
 * activity's token and conversation id. The view tree is bound by hand, and the click, scroll,
 * typing and layout listeners all reach back into this fragment. Camera photos return through
 * onActivityResult, where the saved file is decoded at half size, turned upright by its EXIF
 * orientation, compressed to JPEG and sent as a media message. createImageFile must run before the
 * camera returns, because it sets the path that result reads.
 */
package chat

import app.ui.adapters.ChatMessageAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.CameraPermissionListener
import app.chat.callbacks.ChatManager
import com.karumi.dexter.Dexter
import app.databinding.MultiLayoutBinding
import eu.garlatra.customer.views.activities.chat.ChatActivity
import androidx.exifinterface.media.ExifInterface
import fragments.BaseFragment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import app.observers.ViewUtils
import util.StringUtils
import androidx.viewbinding.ViewBindings as ViewLookup

class ChatFragment : BaseFragment() {

    /**
     * Set in onViewCreated; ChatClickListener and ChatRunnable use it to notify inserts and
     * changes, and it is null before the view exists.
     */
    var adapter: ChatMessageAdapter? = null
    /**
     * Set by createImageFile; a camera result arriving while it is still null is skipped.
     */
    var photoPath: String? = null

    private val viewModel: ChatViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results carrying any other request code are ignored.
        val cameraRequestCode = 89784


        // -1 is Activity.RESULT_OK, so canceled or failed captures do nothing.
        if (resultCode == -1) {

            val chatState = ChatActivity.INITIAL_STATE

            when (requestCode) {

                cameraRequestCode -> {

                    if (photoPath != null) {

                        var userImageBinary: ByteArray? = null
                        var bitmap01: Bitmap? = null

                        // inSampleSize 2 decodes at half width and height, so a 4000x3000 photo
                        // becomes 2000x1500, and RGB_565 uses 2 bytes per pixel; both cut memory
                        // before rotation and compression.
                        val bitmapOptions = BitmapFactory.Options()
                        bitmapOptions.inJustDecodeBounds = false
                        bitmapOptions.inDither = true
                        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
                        bitmapOptions.inSampleSize = 2

                        bitmap01 = (BitmapFactory.decodeFile(photoPath, bitmapOptions))

                        var orientation: Int? = null
                        // Any failure in this block, such as unreadable EXIF data or a null bitmap
                        // hitting !!, is swallowed, and the bitmap decoded above is used as it is.
                        try {
                            val exifInterface = ExifInterface(photoPath!!)
                            orientation =
                                exifInterface.getAttributeInt("Orientation", 1)
                            val matrix = Matrix()

                            // Orientations 6, 3 and 8 map to 90, 180 and 270 degree rotations.
                            // Orientation 1, the default when the tag is missing, and any other
                            // value leave the identity matrix, so createBitmap copies the image
                            // unrotated.
                            when {
                                orientation == null -> Unit

                                orientation == 6 -> matrix.postRotate(90f)

                                orientation == 3 -> matrix.postRotate(180f)

                                orientation == 8 -> matrix.postRotate(270f)
                            }

                            bitmap01 = (Bitmap.createBitmap(
                                bitmap01!!, 0, 0, bitmap01.width, bitmap01.height,
                                matrix, true
                            ))
                        } catch (e: Exception) {
                        }

                        val blob = ByteArrayOutputStream()
                        // If decoding returned null there is nothing to send.
                        if (bitmap01 == null) return
                        // Quality 30 out of 100 trades image detail for a smaller upload.
                        bitmap01.compress(
                            Bitmap.CompressFormat.JPEG,
                            30, blob
                        )
                        userImageBinary = blob.toByteArray()
                        val imageByteArray = ByteArrayInputStream(userImageBinary)
                        chatViewModel.sendMediaMessage(imageByteArray)
                    }
                }
            }
        }
    }

    /**
     * ChatRunnable scrolls to this position after reloading the whole list.
     */
    val messageLimit = 100

    /**
     * Set in onCreateView; every listener reaches the views through it with !!, so it must not be
     * used before the view is created.
     */
    var binding: MultiLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: android.view.ViewGroup?,
        savedInstanceState: Bundle?,
    ): android.view.View {
        val inflate = inflater.inflate(2131558608, container, false)
        // Before each lookup, missingId moves forward to the ID about to be looked up, so when any
        // lookup returns null it still names the absent view, and the exception below reports that
        // view.
        var missingId = 2131362129
        val firstIcon = ViewLookup.findChildViewById(inflate, 2131362129) as ImageView?
        if (firstIcon != null) {
            missingId = 2131362130
            val secondIcon = ViewLookup.findChildViewById(inflate, 2131362130) as ImageView?
            if (secondIcon != null) {
                missingId = 2131362131
                val thirdIcon = ViewLookup.findChildViewById(inflate, 2131362131) as ImageView?
                if (thirdIcon != null) {
                    missingId = 2131362368
                    val firstLayout = ViewLookup.findChildViewById(inflate, 2131362368) as LinearLayout?
                    if (firstLayout != null) {
                        missingId = 2131363112
                        val messageInput = ViewLookup.findChildViewById(inflate, 2131363112) as EditText?
                        if (messageInput != null) {
                            missingId = 2131363369
                            val firstText = ViewLookup.findChildViewById(inflate, 2131363369) as TextView?
                            if (firstText != null) {
                                missingId = 2131363685
                                val secondText = ViewLookup.findChildViewById(inflate, 2131363685) as TextView?
                                if (secondText != null) {
                                    missingId = 2131363686
                                    val secondLayout =
                                        ViewLookup.findChildViewById(inflate, 2131363686) as LinearLayout?
                                    if (secondLayout != null) {
                                        missingId = 2131363836
                                        val messageList =
                                            ViewLookup.findChildViewById(inflate, 2131363836) as RecyclerView?
                                        if (messageList != null) {
                                            val sf = inflate as RelativeLayout
                                            val lastLayout =
                                                ViewLookup.findChildViewById(inflate, 2131364489) as LinearLayout?
                                            if (lastLayout != null) {
                                                binding = MultiLayoutBinding(
                                                    sf,
                                                    firstIcon,
                                                    secondIcon,
                                                    thirdIcon,
                                                    firstLayout,
                                                    messageInput,
                                                    firstText,
                                                    secondText,
                                                    secondLayout,
                                                    messageList,
                                                    sf, lastLayout
                                                )
                                                return sf
                                            }
                                            missingId = 2131364489
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Taken from the host in onViewCreated; ChatClickListener reads its orderId, and
     * setSendingState checks whether it is set.
     */
    var chatActivity: ChatActivity? = null
    /**
     * The adapter is given this manager's messages list, and the listeners add to that same list,
     * then notify the adapter themselves.
     */
    val chatViewModel = ChatManager()

    var initialScroll = true


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        chatActivity = requireBaseActivity() as ChatActivity

        // conversationSid.toString() turns a null sid into the text "null", while a null token is
        // passed as null.
        chatViewModel.connect(
            requireBaseActivity(),
            chatActivity?.chatToken,
            chatActivity?.conversationSid.toString()
        )
        chatViewModel.chatListener = ChatActionListener(this)

        val linearLayoutManager =
            LinearLayoutManager(requireBaseActivity())
        // stackFromEnd fills the list from the bottom, so a short conversation sits just above the
        // input.
        linearLayoutManager.stackFromEnd = true
        (binding!!.eighth as RecyclerView).layoutManager = linearLayoutManager
        // The third icon is wired to send and the first and second to request the camera;
        // ChatActionListener instances go to the manager, the adapter and the permission check.
        adapter = ChatMessageAdapter(
            requireBaseActivity(),
            chatViewModel.messages
        )
        (binding!!.eighth as RecyclerView).adapter = adapter
        (binding!!.third as ImageView).setOnClickListener(ChatClickListener(this, 0))
        (binding!!.first as ImageView).setOnClickListener(ChatClickListener(this, 1))
        (binding!!.second as ImageView).setOnClickListener(ChatClickListener(this, 2))
        (binding!!.eighth as RecyclerView)
            .addOnScrollListener(
                ChatScrollListener(this)
            )
        (binding!!.sixth as EditText).addTextChangedListener(
            ChatTypingWatcher(this)
        )

        adapter?.listener = ChatActionListener(this)

        (binding!!.fifth as RelativeLayout).viewTreeObserver.addOnGlobalLayoutListener(
            ChatLayoutListener(this)
            )

        ViewUtils.addClickEffect(
            binding!!.third as ImageView,
            binding!!.first as ImageView,
            binding!!.second as ImageView
        )
    }

    /**
     * Creates an empty JPEG in the app's external Pictures directory, named from "JPEG_", the
     * current time as yyyyMMdd_HHmmss and a random suffix that createTempFile adds. It records the
     * path for onActivityResult and throws IOException when the file can't be made.
     */
    @Throws(java.io.IOException::class)
    fun createImageFile(): File {
        val time =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val str = StringUtils.concat("JPEG_", time, "_")
        val file =
            File.createTempFile(
                str,
                ".jpg",
                requireBaseActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
        photoPath = file.absolutePath
        return file
    }


    /**
     * Shows the right layout while sending and hides it otherwise; the footer reads "Shopper"
     * whenever a chat activity is attached, whatever z is.
     */
    fun setSendingState(z: Boolean) {
        (binding!!.footer as TextView).text =
            if (chatActivity != null) "Shopper" else null
        if (z) {
            binding!!.rightLayout.visibility = ViewGroup.VISIBLE
        } else {
            binding!!.rightLayout.visibility = ViewGroup.GONE
        }
    }

    /**
     * Asks for the camera permission through Dexter; the outcome goes to CameraPermissionListener,
     * which holds a ChatActionListener for this fragment.
     */
    fun requestCameraPermission() {
        val activity = requireBaseActivity()
        Dexter.withContext(activity)
            .withPermission(
                "android.permission.CAMERA"
            ).withListener(
                CameraPermissionListener(
                    activity,
                    ChatActionListener(this)
                )
            ).check()
    }
}
