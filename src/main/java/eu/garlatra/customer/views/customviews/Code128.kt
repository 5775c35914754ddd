package eu.garlatra.customer.views.customviews

import android.graphics.Bitmap
import android.graphics.Color
import app.databinding.ImageTwoTextBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer

/**
 * Draws the number as a Code 128 barcode filling the card's image; posted to the image, since the
 * image has its size only once laid out (an image not laid out yet is left as it is).
 */
fun getCode128(binding: ImageTwoTextBinding, number: String): Runnable = Runnable {
    val image = binding.image
    if (image.width > 0 && image.height > 0) {
        val matrix = Code128Writer().encode(number, BarcodeFormat.CODE_128, image.width, image.height)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        image.setImageBitmap(bitmap)
    }
}
