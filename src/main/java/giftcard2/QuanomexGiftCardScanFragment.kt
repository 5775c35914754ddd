/*
 * Shows a camera preview that scans gift card barcodes and passes a matching card number to the
 * host activity. Once the view is created, it either starts the camera after the viewfinder is
 * laid out or asks for camera permission, and the permission result leads back to the same start
 * path. Starting the camera waits for the camera provider, binds a preview and a frame analyzer to
 * the view lifecycle, and runs BarcodeAnalyzer on a single background executor. A matching barcode
 * stops analysis and hands its value, cut to at most 19 characters, to the activity. Two buttons
 * lead to the manual-entry flow and the buy flow.
 */
package giftcard2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.DispatchLambda
import app.analytics2.AnalyticsTracker
import app.fragments.ComponentFragmentAlt
import logging.ErrorReporter
import logging.ErrorLogger
import app.observers.ViewUtils
import app.databinding.GiftCardScanBinding
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.common.Barcode
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

class QuanomexGiftCardScanFragment : ComponentFragmentAlt() {

    /**
     * Whatever the user answers, the callback checks the permission again and either starts the
     * camera or shows a toast.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            lifecycleScope.launch { requestCameraPermission() }
        }
    /**
     * Created in onViewCreated and shut down in onDestroy; frame analysis runs on this single
     * thread.
     */
    var executor: ExecutorService? = null
    var binding: GiftCardScanBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.gift_card_item, container, false)
        binding = GiftCardScanBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        executor?.shutdown()
        executor = null
    }

    override fun onResume() {
        super.onResume()
        requireActivity().currentFocus?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        executor = Executors.newSingleThreadExecutor()
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The viewfinder must be laid out before startCamera, because setUpCamera reads its
            // display rotation.
            lifecycleScope.launchWhenStarted {
                ViewUtils.awaitLayout(binding!!.viewFinder, this@QuanomexGiftCardScanFragment)
                startCamera()
            }
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA, null)
        }
        binding!!.trackerView.pathModifier = DispatchLambda(this, 28)
        binding!!.buttonView.setOnClickListener {
            AnalyticsTracker.trackButtonClick("I cant scan my card")
            (hostActivity() as QuanomexGiftCardActivity).showScanFragment(null, null, false)
        }
        binding!!.contentView.setOnClickListener {
            AnalyticsTracker.trackButtonClick("I dont have a gift card")
            AnalyticsTracker.trackBuyGiftCardView(
                source = "scan your gift card - I dont have a card",
                AnalyticsTracker.getUserType()
            )
            (hostActivity() as QuanomexGiftCardActivity).showBuyFlow(false)
        }
        ViewUtils.addClickEffect(binding!!.buttonView, binding!!.contentView)
    }

    private fun switchCamera() {

    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // Setup runs in the listener on the main executor once the provider is ready.
        cameraProviderFuture.addListener({ setUpCamera(cameraProviderFuture) }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun setUpCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // The listener fires only after the future completes, so get returns without blocking.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
        val rotation = binding!!.viewFinder.display.rotation

        // --- PREVIEW USE CASE ---
        val preview = Preview.Builder().apply {
            setTargetRotation(rotation)
            setTargetResolution(SCAN_SIZE)
        }.build()

        // --- IMAGE ANALYSIS USE CASE ---
        val analyzer = ImageAnalysis.Builder().apply {
            // Frames that arrive while the scanner is still busy are dropped in favour of the
            // newest one.
            setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            setTargetRotation(rotation)
            setTargetResolution(SCAN_SIZE)
        }.build()

        // If there is no executor, the analysis use case is still bound but no analyzer is
        // attached to it.
        executor?.let { executor ->
            // Analyzer (optional) runs on a different thread
            lifecycleScope.launchWhenStarted {
                val detector = BarcodeAnalyzer({ barcodes ->
                    matchGiftCard(barcodes, analyzer)
                }, 0)
                analyzer.setAnalyzer(executor, detector)
            }
        }

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbinding first clears any use cases left from an earlier start before the preview
            // and analyzer are bound to the view lifecycle.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, analyzer)
            preview.setSurfaceProvider(binding!!.viewFinder.surfaceProvider)
        } catch (exception: Exception) {
            // Binding failures are logged and reported, and the screen is left without a preview.
            ErrorLogger.error("QuanomexGiftCardScanFragment")
            ErrorReporter.report()
        }
    }

    /**
     * Called from the permission callback; when permission is granted it follows the same
     * wait-for-layout-then-start path as onViewCreated.
     */
    suspend fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ViewUtils.awaitLayout(binding!!.viewFinder, this)
            startCamera()
        } else {
            Toast.makeText(requireContext(), "Please allow access to camera in device settings.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only the first barcode in a result is checked; empty lists and barcodes without a raw value
     * are ignored.
     */
    private fun matchGiftCard(barcodes: List<Barcode>, analyzer: ImageAnalysis) {
        if (barcodes.isNotEmpty()) {
            val firstOrNull = barcodes.first()
            val barcodeValue = firstOrNull.rawValue
            if (barcodeValue != null) {
                val matchRegex = getString(R.string.visa_card_number_regex)
                // The string resource is compared as a literal prefix, not as a pattern.
                if (barcodeValue.startsWith(matchRegex)) {
                    lifecycleScope.launch {
                        // The block runs each time the fragment reaches RESUMED; clearing the
                        // analyzer stops further frames from reaching matchGiftCard.
                        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            analyzer.clearAnalyzer()
                            AnalyticsTracker.trackButtonClick("gift card scanned")
                            val firstOrNull1 = barcodes.first()
                            var valueOrEmpty = firstOrNull1.rawValue
                            // Values longer than 19 characters are cut, so a 24-character value
                            // keeps only its first 19.
                            if (valueOrEmpty != null && valueOrEmpty.length > 19) {
                                valueOrEmpty = valueOrEmpty.substring(0, 19)
                            }
                            (hostActivity() as QuanomexGiftCardActivity).showScanFragment(valueOrEmpty, null, false)
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Target resolution for both preview and analysis, in portrait orientation with width 1080
         * and height 1920.
         */
        val SCAN_SIZE = Size(1080, 1920)
    }

}
