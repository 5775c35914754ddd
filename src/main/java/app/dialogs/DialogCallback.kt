package app.dialogs

/**
 * The listener of a message dialog whose button only closes it (the product page's cart error, the
 * cart's minimum-basket note): DialogHelper runs no action for it.
 */
class DialogCallback
