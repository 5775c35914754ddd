package app.cardscan

import futures.ProviderFuture
import capture.CameraSelector
import capture.ImageAnalysisBuilder
import cameraconfig.ConfigUtils
import cameraconfig.ReadOnlyConfig
import cameraconfig.UseCaseConfig
import configbuilder.MutableOptionsBuilder
import capture.ScanCallback
import cameraprovider.CameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.C_2
import logging.ErrorLogger
import logging.ErrorReporter

suspend fun cameraStart(cameraProviderFuture: ProviderFuture<*>, fragment: ScannerFragment) {
    (cameraProviderFuture.get() as CameraProvider).apply {
        // Both use cases share this rotation and PREVIEW_SIZE, so analysis and preview frames
        // match.
        val targetScreenRotation = fragment.binding!!.headerView.display.rotation
        val analysis = ImageAnalysisBuilder(1).apply {
            options.put(ConfigUtils.TARGET_RESOLUTION, ScannerFragment.PREVIEW_SIZE)
            setTargetRotation(targetScreenRotation)
        }.build()
        val config = UseCaseConfig(
            ReadOnlyConfig.copyOf(
                MutableOptionsBuilder(1).options.apply {
                    put(UseCaseConfig.IMAGE_QUEUE_DEPTH, 0)
                    put(ConfigUtils.TARGET_ROTATION, targetScreenRotation)
                    put(ConfigUtils.TARGET_RESOLUTION, ScannerFragment.PREVIEW_SIZE)
                }
            )
        )
        // This runs outside the try below, so a validation failure is not logged or reported.
        ConfigUtils.validate(config)
        val camera = ScanCallback(config).apply {
            // The analyzer is attached only while the fragment holds an executor. After onDestroy
            // it is null, and no analysis runs.
            fragment.executor?.let {
                C_2.D(fragment).a {
                    cameraBind(this@apply, it,fragment)
                }
            }
        }
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Earlier use cases are unbound first, so each start leaves only this pair bound to
            // the view lifecycle.
            unbindAll()
            bindToLifecycle(
                fragment.viewLifecycleOwner,
                cameraSelector,
                analysis,
                camera
            )
            // If binding throws, the surface is never attached. The failure is only logged and
            // reported.
            analysis.setSurfaceProvider((fragment.binding!!.headerView as PreviewView).surfaceProvider)
        } catch (exc: Exception) {
            ErrorLogger.error("CardScanFragment")
            ErrorReporter.report()
        }
    }
}
