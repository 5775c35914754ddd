/*
 * Waits until the header view, used as a PreviewView, is laid out, then starts camera provider
 * initialization.
 */
package app.cardscan

import androidx.camera.view.PreviewView
import app.databinding.ListLayoutBinding
import app.observers.ViewUtils

suspend fun bindPreview(binding: ListLayoutBinding,fragment: ScannerFragment){
    ViewUtils.awaitLayout(binding.headerView as PreviewView,fragment)
    ScannerFragment.initCameraProvider(fragment)
}
