/*
 * Ends scanning once a code matches. It calls stopScanning on the analysis use case, records a
 * successful scan event, and opens the club number screen prefilled with the first code's raw
 * value.
 */
package app.cardscan

import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import com.google.mlkit.vision.barcode.common.Barcode as ScanResult
import androidx.camera.core.ImageAnalysis as ScanCallback

suspend fun scanResult(camera: ScanCallback,results: MutableList<ScanResult>,fragment: ScannerFragment) {
    camera.stopScanning()
    // results must not be empty, because first() throws on an empty list; rawValue may be null.
    val rawValue = results.first().rawValue
    AnalyticsTracker.trackSignUpFlow("scan clubcard","success")
    (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).showClubNumberFragment(rawValue)
}
