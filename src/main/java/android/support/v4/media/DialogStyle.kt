/*
 * Gathers dialog texts, an AddressListener and three floats into loosely typed fields, then build
 * copies them onto a new MessageDialog. The title is fixed by the constructor. Every other field
 * may be set in any order, or left null, before build. Each build call returns a fresh dialog.
 */
package android.support.v4.media

import app.checkout.ui.AddressListener
import app.checkout.ui.MessageDialog

/**
 * The constructor and the setters store strings, floats and the listener in fields typed Any?;
 * build casts each field, so each must hold the type build expects.
 */
class DialogStyle {
    val title: Any?
    var subtitle: Any? = null
    var firstButtonText: Any? = null
    var negativeButtonText: Any? = null
    var buttonStyle: Any? = null
    var dimensionX: Any? = null
    var dimensionY: Any? = null
    var dimensionZ: Any? = null

    constructor(message: String) {
        this.title = message
    }

    fun setDimensions(
        dimensionX: Float,
        dimensionY: Float,
        dimensionZ: Float
    ) {
        // build maps these three, in order, to weightSum, positiveWeight and negativeWeight.
        this.dimensionX = dimensionX
        this.dimensionY = dimensionY
        this.dimensionZ = dimensionZ
    }

    fun setFirstButtonText(firstButtonText: String) {
        this.firstButtonText = firstButtonText
    }

    fun build(): MessageDialog {
        return MessageDialog().apply {
            // The casts are nullable, so an unset field reaches the dialog as null.
            title = this@DialogStyle.title as String?
            message = this@DialogStyle.subtitle as String?
            positiveText = this@DialogStyle.firstButtonText as String?
            negativeText = this@DialogStyle.negativeButtonText as String?
            callback = this@DialogStyle.buttonStyle as AddressListener?
            weightSum = this@DialogStyle.dimensionX as Float?
            positiveWeight = this@DialogStyle.dimensionY as Float?
            negativeWeight = this@DialogStyle.dimensionZ as Float?
        }
    }
}
