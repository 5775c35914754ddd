package app.cardscan

import androidx.camera.core.ImageAnalysis

/** The club card scanner stops reading frames (its analyzer is removed) once a card is found. */
fun ImageAnalysis.stopScanning() = clearAnalyzer()
