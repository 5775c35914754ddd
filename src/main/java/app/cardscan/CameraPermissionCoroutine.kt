/*
 * Rechecks the camera permission. Without it, the user gets a short toast pointing to device
 * settings. With it, the code waits for the preview view's layout and then starts the camera
 * provider.
 */
package app.cardscan

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.observers.ViewUtils

suspend fun cameraPermission(fragment: ScannerFragment) {
    if (
        ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    ) {
        // Nothing is retried here; the camera stays off while the permission is missing.
        Toast.makeText(
            fragment.requireContext(),
            "Please allow access to camera in device settings.",
            Toast.LENGTH_SHORT,
        )
            .show()
    } else {
        // The `!!` throws if the fragment's binding is null.
        ViewUtils.awaitLayout(fragment.binding!!.headerView as PreviewView,fragment)
        ScannerFragment.initCameraProvider(fragment)
    }
}
