/*
 * Dexter single-permission listener for the camera. When permission is granted it creates an image
 * file in the chat fragment and exposes it through a FileProvider URI. It lets every activity that
 * can take a picture write to that URI, then starts the capture for a result. A denied permission
 * shows a short toast. The rationale callback continues the request at once.
 */
package app.chat.callbacks

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import app.base.BaseActivity
import chat.ChatActionListener
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import eu.garlatra.customer.R
import java.io.File
import java.io.IOException

class CameraPermissionListener(
    activity: BaseActivity,
    private val pickerCallback: ChatActionListener
) : PermissionListener {

    private val activity: Activity = activity

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // Inside run, createImageFile, requireContext and startActivityForResult resolve against
        // the chat fragment.
        pickerCallback.chatFragment.run {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            var photoFile: File? = null
            // If the file cannot be created, the stack trace is printed, photoFile stays null and
            // no camera is launched.
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            if (photoFile != null) {
                val imageUri = FileProvider.getUriForFile(
                    requireContext(), requireContext().getString(R.string.authority),
                    photoFile
                )

                // Each package that can handle the capture intent gets read and write access to
                // the URI, so the camera app can save the photo into the file.
                val resInfoList =
                    requireContext().packageManager.queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    requireContext().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                // Whatever receives the result has to check this same request code to find the
                // photo in the file passed as EXTRA_OUTPUT.
                startActivityForResult(takePictureIntent, 89784)
            }
        }
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        Toast.makeText(activity, activity.getString(R.string.permission_required), Toast.LENGTH_SHORT).show()
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        // No rationale of the app's own is shown; the request simply goes on.
        token.continuePermissionRequest()
    }
}
