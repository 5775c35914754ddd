/*
 * A shared callback that accepts a nullable string and does nothing.
 */
package app.checkout.ui

val NoOpStringCallback: (String?) -> Unit = {}
