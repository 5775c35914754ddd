/*
 * Pairs an integer availability value with an optional message; equality is by identity.
 */
package eu.garlatra.customer.domain.models

class ShoppingCartAvailability(val shoppingCartAvailability: Int, val message: String?)
