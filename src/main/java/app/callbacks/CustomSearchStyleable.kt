package app.callbacks

import eu.garlatra.customer.R

/**
 * The attribute sets of the custom views (their R.styleable arrays), under the names the views
 * read them by; each view reads its set by index.
 */
object CustomSearchStyleable {
    @JvmField val ATTRS: IntArray = R.styleable.CustomSearch
    @JvmField val actionToolbarAttrs: IntArray = R.styleable.ActionToolbar
    @JvmField val attributes: IntArray = R.styleable.PreferencesItem
    @JvmField val toolbarBackAttrs: IntArray = R.styleable.ToolbarBack
    @JvmField val toolbarMainAttrs: IntArray = R.styleable.ToolbarMain
    @JvmField val CustomCheckoutComponent: IntArray = R.styleable.CustomCheckoutComponent
    @JvmField val CustomCheckbox: IntArray = R.styleable.CustomCheckbox
    @JvmField val textInputAttrs: IntArray = R.styleable.CustomTextInputEditText
    @JvmField val giftCardFaqStyleable: IntArray = R.styleable.CustomGiftCardFAQ
    @JvmField val myAccountItemAttrs: IntArray = R.styleable.MyAccountItem
    @JvmField val drawerItemAttrs: IntArray = R.styleable.DrawerItem
    @JvmField val telmeNiaCardAttrs: IntArray = R.styleable.QuanomexTelmeNiaCard
    @JvmField val customAlertViewAttrs: IntArray = R.styleable.CustomAlertView
}
