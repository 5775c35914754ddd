/*
 * Kind 0 returns a new MapHolder around a fresh, empty LinkedHashMap on each call; any other kind
 * returns null.
 */
package app.state.lambdas

import java.util.LinkedHashMap

class EmptyMapFactory(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? { when (kind) { 0 -> {
        return MapHolder(LinkedHashMap())
    } else -> {
        return null
    } } }

    companion object {
        val EMPTY_HOLDER: Function0<Any?> = EmptyMapFactory(0)
        val NULL_HOLDER: Function0<Any?> = EmptyMapFactory(1)
    }
}
