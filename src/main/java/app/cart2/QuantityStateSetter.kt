package app.cart2

/**
 * The cart grid's state setter under the name its recommendation row uses for a removal
 * (RecommendationClickListener2: QuantityStateSetter(viewModel, 5) lands in error, which the
 * fragment's removal observer (CartStateObserver 4) watches).
 */
typealias QuantityStateSetter = CartStateSetter
