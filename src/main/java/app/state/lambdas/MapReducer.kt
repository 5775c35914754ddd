package app.state.lambdas

/**
 * Converts a map of state subscriptions into a single map.
 */
class MapReducer(private val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Kind 0 merges every enabled entry's saved registry over the previously saved states; any
     * other kind returns p2 unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? { when (kind) { 0 -> {
        @Suppress("UNUSED_VARIABLE") val context = p1 as Context2?
        val holder2 = p2 as MapHolder
        val newMap = holder2.savedStates.toMutableMap()

        //this is where we update the parent map
        for (subscription in holder2.entries.values) {
            if (subscription.enabled) {
                val valueAsMap = subscription.registry.save()

                // An entry whose registry saves nothing drops its key, so stale state from an
                // earlier save does not survive.
                if (valueAsMap.isEmpty()) {
                    newMap.remove(subscription.key) //if we removed all the entries, remove the key
                } else {
                    newMap[subscription.key] = valueAsMap
                }
            }
        }

        // An empty result is reported as null rather than an empty map.
        return if (newMap.isEmpty()) {
            null
        } else {
            newMap
        }
    } else -> { @Suppress("UNUSED_VARIABLE") val context = p1 as Context2?
        return p2
    } } }

    companion object {
        val MAP_REDUCER = MapReducer(0)
        val PASS_THROUGH = MapReducer(1)
    }
}
