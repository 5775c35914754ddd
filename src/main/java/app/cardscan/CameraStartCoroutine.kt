/*
 * Builds the camera use cases and binds them once the provider future has a result. There are two
 * use cases: a Preview (held in `analysis`) and an ImageAnalysis (held in `camera`). Both take the
 * header view's display rotation and PREVIEW_SIZE, and both are bound to the back camera for the
 * fragment's view lifecycle. The analyzer is attached through cameraBind, and the preview's
 * surface provider is set only after binding succeeds. A failure while binding is logged and
 * reported, not thrown.
 */
package app.cardscan

import com.google.common.util.concurrent.ListenableFuture as ProviderFuture
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview.Builder as ImageAnalysisBuilder
import androidx.camera.core.ImageAnalysis as ScanCallback
import androidx.camera.lifecycle.ProcessCameraProvider as CameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.C_2
import logging.ErrorLogger
import logging.ErrorReporter

suspend fun cameraStart(cameraProviderFuture: ProviderFuture<*>, fragment: ScannerFragment) {
    (cameraProviderFuture.get() as CameraProvider).apply {
        val targetScreenRotation = fragment.binding!!.headerView.display.rotation
        val analysis = ImageAnalysisBuilder().apply {
            setTargetResolution(ScannerFragment.PREVIEW_SIZE)
            setTargetRotation(targetScreenRotation)
        }.build()
        val config = ScanCallback.Builder().apply {
                    setBackpressureStrategy(ScanCallback.STRATEGY_KEEP_ONLY_LATEST)
                    setTargetRotation(targetScreenRotation)
                    setTargetResolution(ScannerFragment.PREVIEW_SIZE)
                }
        // The analyzer is attached only while the fragment still has an executor; if it is null,
        // the use case is built and bound without one.
        val camera = config.build().apply {
            fragment.executor?.let {
                C_2.D(fragment).a {
                    cameraBind(this@apply, it,fragment)
                }
            }
        }
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Dropping every earlier binding first lets the same use cases be bound again, for
            // example when camera start runs a second time.
            unbindAll()
            bindToLifecycle(
                fragment.viewLifecycleOwner,
                cameraSelector,
                analysis,
                camera
            )
            // This comes after bindToLifecycle, so it is skipped whenever binding throws.
            analysis.setSurfaceProvider((fragment.binding!!.headerView as PreviewView).surfaceProvider)
        } catch (exc: Exception) {
            ErrorLogger.error("CardScanFragment")
            ErrorReporter.report()
        }
    }
}
