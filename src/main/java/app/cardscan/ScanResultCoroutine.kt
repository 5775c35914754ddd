package app.cardscan

import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import barcode.ScanResult
import capture.ScanCallback

suspend fun scanResult(camera: ScanCallback,results: MutableList<ScanResult>,fragment: ScannerFragment) {
    camera.stopScanning()
    // results must be non-empty, because first() throws otherwise. A null value is passed on as
    // is.
    val rawValue = results.first().value
    AnalyticsTracker.trackSignUpFlow("scan clubcard","success")
    (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).showClubNumberFragment(rawValue)
}
