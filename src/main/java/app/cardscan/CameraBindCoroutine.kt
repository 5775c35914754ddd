/*
 * Installs a BarcodeAnalyzer on the ImageAnalysis use case so each frame is analyzed on the
 * supplied executor, not the main thread; the analyzer wraps a SwitchLambda holding the fragment
 * and this use case.
 */
package app.cardscan

import androidx.camera.core.ImageAnalysis as ScanCallback
import app.ui.lambdas.SwitchLambda
import giftcard2.BarcodeAnalyzer
import java.util.concurrent.ExecutorService

suspend fun cameraBind(camera: ScanCallback, executor: ExecutorService, fragment: ScannerFragment) {
    camera.setAnalyzer(
        executor,
        BarcodeAnalyzer(
            SwitchLambda(
                26,
                 fragment,
                camera
            ),
            1,
        )
    )
}
