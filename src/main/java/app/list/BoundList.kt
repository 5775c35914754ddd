/*
 * Holds a list of items with an optional change callback and a mutable selection, and numbers each
 * new instance from a shared counter under a lock. Equality and hashCode use items, selection and
 * onChange, but not id.
 */
package app.list

import sync.LockHolder
import selection.ListSelection

class BoundList(val items:List<Any?>,val onChange:((index:Any?)->Unit)?) {

    var selection: ListSelection?=null
    /**
     * The increment runs before it is read, so the first instance gets id 1.
     */
    val id = synchronized(counterLock){
        ++instanceCount
    }

    override fun hashCode(): Int {
       return 31 *(31*  items.hashCode()+selection.hashCode())+onChange.hashCode()
    }

    companion object {
        val counterLock = LockHolder(24, 0)

        // Guarded by counterLock.
        var instanceCount = 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoundList) return false
        if (this.items != other.items) return false
        if (this.selection != other.selection) return false
        if (this.onChange != other.onChange) return false
        return true
    }
}
