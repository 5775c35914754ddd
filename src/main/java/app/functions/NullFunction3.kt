/*
 * A three-argument function object that ignores its arguments and always returns null.
 */
package app.functions

object NullFunction3 : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = null

}
