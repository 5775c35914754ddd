/*
 * Copies a new listener, key, owner, value and args into a StateHolder, and cancels and recreates
 * the holder's subscription only when one exists and either the listener (compared by identity) or
 * the key (compared by equality) changed.
 */
package app.state.lambdas

class StateUpdateAction(
    private val holder: StateHolder,
    private val owner: Owner?,
    private val newListener: Callback2,
    private val newKey: String,
    private val newValue: Any?,
    private val newArgs: Array<Any?>?
) : Function0<Unit> {

    override fun invoke() {
        var needsResub = false

        if (holder.listener !== newListener) {
            holder.listener = newListener
            needsResub = true
        }

        if (holder.key != newKey) {
            holder.key = newKey
            needsResub = true
        }

        // Owner, value and args are always overwritten, but a change to them alone never triggers
        // resubscription.
        holder.owner = owner
        holder.value = newValue
        holder.args = newArgs

        if (holder.subscription != null && needsResub) {
            holder.subscription?.cancel() // cancel old subscription
            holder.subscription = null
            holder.subscribe() // resub based on new target
        }
    }
}
