/*
 * Keeps one list, pairs, that serves both as a query builder and as a lookup table. addPair
 * appends key=value strings with the value URL-encoded as UTF-8. findHandler and findAssignable
 * read the same list as handler and class-pair entries, scanning in insertion order under the
 * instance lock. The list's entries therefore have to match the methods used on it.
 */
package app.query

import com.bumptech.glide.load.ResourceEncoder
import app.registry.HandlerEntry
import app.request.QueryWriter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class QueryParams : QueryWriter {
    @JvmField
    val pairs: ArrayList<Any>

    /**
     * Both branches build an empty list, so variant does not change the result.
     */
    constructor(variant: Int) {
        if (variant != 1) {
            pairs = ArrayList()
        } else {
            pairs = ArrayList()
        }
    }

    constructor() {
        pairs = ArrayList()
    }

    /**
     * Uses the given list as is, so later changes made to it by either side show through.
     */
    constructor(arrayList: ArrayList<Any>) {
        this.pairs = arrayList
    }

    @Throws(UnsupportedEncodingException::class)
    override fun addPair(key: String, value: String) {
        // Only the value is encoded: key "q" with value "a b&c" gives "q=a+b%26c". Locale.US keeps
        // the formatting independent of the device locale.
        val s = String.format(Locale.US, "%s=%s", *arrayOf<Any>(key, URLEncoder.encode(value, "UTF-8")))
        pairs.add(s)
    }

    /**
     * Returns the first entry whose type is the target or a supertype of it, so earlier entries
     * win; returns null when none match or the list is empty.
     */
    @Synchronized
    fun findHandler(targetType: Class<*>): ResourceEncoder<*>? {
        var i = 0
        val n = pairs.size
        while (i < n) {
            val entry = pairs[i] as HandlerEntry
            if (entry.type.isAssignableFrom(targetType)) {
                return entry.handler
            }
            i++
        }
        return null
    }

    @Synchronized
    fun findAssignable(returnType: Class<*>, method: Class<*>): ArrayList<Class<*>> {
        val liveOut = ArrayList<Class<*>>()

        // A target that already satisfies method returns at once: returnType String with method
        // Object yields just [Object].
        if (method.isAssignableFrom(returnType)) {
            liveOut.add(method)
            return liveOut
        }

        // Otherwise collects each distinct to class from entries that accept returnType and yield
        // a subtype of method, in list order; an empty result means no entry matched.
        for (entry in pairs as ArrayList<AssignablePair>) {
            if (entry.from.isAssignableFrom(returnType)
                && method.isAssignableFrom(entry.to) && !liveOut.contains(entry.to)
            ) {
                liveOut.add(entry.to)
            }
        }
        return liveOut
    }
}
