package app.ui.adapters

/**
 * A cart row's note for the shopper (CartAdapter: kind 0 the inline controls, 1 the separator): the tree's
 * ProductDetailsClickListener (owner, product, mode), which hands the product to the cart's note listener.
 */
typealias ProductInstructionsClickListener = ProductDetailsClickListener
