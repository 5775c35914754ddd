/*
 * Kind 0 wraps a Map argument in a MapHolder and throws ClassCastException on anything else; any
 * other kind returns the argument unchanged.
 */
package app.state.lambdas

class MapWrapper(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? { when (kind) { 0 -> {
        p1 as Map<*, *>
        return MapHolder(p1)
    } else -> {
        return p1
    } } }

    companion object {
        val WRAP = MapWrapper(0)
        val IDENTITY = MapWrapper(1)
    }
}
