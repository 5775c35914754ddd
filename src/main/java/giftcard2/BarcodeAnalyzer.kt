/*
 * Feeds camera frames from CameraX image analysis into an ML Kit barcode scanner that only looks
 * for Code 128. Each successful result list goes to a callback supplied by the caller. The
 * analyzer wraps the frame's media image with its rotation and runs the scan asynchronously. It
 * closes the frame only once the scan task completes.
 */
package giftcard2

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
    val onBarcodesDetected: (barcodes: List<Barcode>) -> Any?, private val mode: Int,
) :
    ImageAnalysis.Analyzer {

    /**
     * One scanner client is built per analyzer and reused for every frame.
     */
    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_CODE_128)
            .build()
    )

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val imageInfo = imageProxy.imageInfo

        // Both branches run identical steps, so mode does not change behaviour here.
        when (mode) {
            0 -> {
                imageProxy.image?.let { imageToProcess ->
                    val inputImage = InputImage.fromMediaImage(imageToProcess, imageInfo.rotationDegrees)
                    scanner.process(inputImage)
                        .addOnSuccessListener { barcodes ->
                            onBarcodesDetected(barcodes)
                        }
                        .addOnCompleteListener {
                            // Closing the frame in the complete listener releases it after either
                            // success or failure, so CameraX can deliver the next frame.
                            imageProxy.close()
                        }
                }
            }

            else -> {
                imageProxy.image?.let { imageToProcess ->
                    val inputImage = InputImage.fromMediaImage(imageToProcess, imageInfo.rotationDegrees)
                    scanner.process(inputImage)
                        .addOnSuccessListener { barcodes ->
                            onBarcodesDetected(barcodes)
                        }
                        .addOnCompleteListener {
                            imageProxy.close()
                        }
                }
            }
        }
    }
}
