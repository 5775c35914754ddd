package app.cart

import app.ui.adapters.CartAdapter

/**
 * The cart's proceed check as the cart screen reads it from its adapter: checkout goes on only
 * while no row is waiting to be removed.
 */
val CartAdapter.canProceed: Boolean get() = removedIndices.isEmpty()
