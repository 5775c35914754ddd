package android.support.v4.media

import android.content.Context
import android.graphics.Paint
import app.checkout.ui.AddressListener
import app.checkout.ui.MessageDialog
import requests.BackgroundRequestManager
import styles.StyleAttributes
import attributes.AttributeHelper

/**
 * The fields are typed Any? because the theme constructor stores whatever
 * BackgroundRequestManager.create returns, while the other constructor and the setters store
 * strings and floats. build casts each field, so each must hold the type build expects.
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

    constructor(context: Context) {
        val title = com.google.android.material.datepicker.m_2::class.java.canonicalName
        val attributeResId = 2130969619
        // The attribute resolves to a style resource, which is then read through
        // StyleAttributes.dialogStyle. Each getResourceId index is a position in that array, and 0
        // is returned when the attribute is unset.
        val typedValue = AttributeHelper.resolveTypedValue(context, title, attributeResId)
        var messageDialogStyle = context.obtainStyledAttributes(typedValue.data, StyleAttributes.dialogStyle)
        this.title = BackgroundRequestManager.create(messageDialogStyle.getResourceId(4, 0), context)
        this.dimensionY = BackgroundRequestManager.create(messageDialogStyle.getResourceId(2, 0), context)
        this.subtitle = BackgroundRequestManager.create(messageDialogStyle.getResourceId(3, 0), context)
        this.firstButtonText = BackgroundRequestManager.create(messageDialogStyle.getResourceId(5, 0), context)
        // The color list is read here because the typed array cannot be read after recycle. Only
        // its default color reaches the Paint.
        var messageDialogNegativeButtonColor = AttributeHelper.getColorStateList(context, messageDialogStyle, 7)
        this.negativeButtonText = BackgroundRequestManager.create(messageDialogStyle.getResourceId(9, 0), context)
        this.buttonStyle = BackgroundRequestManager.create(messageDialogStyle.getResourceId(8, 0), context)
        this.dimensionX = BackgroundRequestManager.create(messageDialogStyle.getResourceId(10, 0), context)
        this.dimensionZ = Paint().apply {
            color = messageDialogNegativeButtonColor.defaultColor
        }
        // The typed array is recycled exactly once, after every read.
        messageDialogStyle.recycle()
    }

    /**
     * Only the title is set here. The other fields stay null until their setters are called, and
     * build passes them on as null.
     */
    constructor(message: String) {
        this.title = message
    }

    fun setDimensions(
        dimensionX: Float,
        dimensionY: Float,
        dimensionZ: Float
    ) {
        this.dimensionX = dimensionX
        this.dimensionY = dimensionY
        this.dimensionZ = dimensionZ
    }

    fun setFirstButtonText(firstButtonText: String) {
        this.firstButtonText = firstButtonText
    }

    fun build(): MessageDialog {
        return MessageDialog().apply {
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
