/*
 * No-argument function object; every call returns null.
 */
package app.util.functions

internal object NullSupplier : () -> Any? {
    override fun invoke(): Any? = null
}
