package app.cardscan

import androidx.core.app.C_2
import com.google.mlkit.vision.barcode.common.Barcode as ScanResult
import androidx.camera.core.ImageAnalysis as ScanCallback

// Hands the scan over only when the first code carries the club card prefix.
suspend fun barcodeResult(
    results: MutableList<ScanResult>,
    fragment: ScannerFragment,
    camera: ScanCallback
) {
    // The match is case-sensitive. An empty list or a null value is skipped.
    if (results.isNotEmpty() && results.first().rawValue?.startsWith(fragment.getString(2131951696), false) == true) {
        C_2.D(fragment).a {
            scanResult(camera, results,fragment)
        }
    }
}
