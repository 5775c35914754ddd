// Library parts of the merged class DialogStyle (DialogStyle.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 7 of the first commit
import requests.BackgroundRequestManager
import styles.StyleAttributes
import attributes.AttributeHelper

// --- from line 25 of the first commit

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
