/*
 * Holds a kind number and two untyped slots, primary and secondary, whose meaning depends on which
 * constructor filled them. Constructors put fresh collections, a repository, a context, a card
 * view, or resources with a package name into the slots, and each method casts the slots to the
 * type it expects, so a caller must only use methods that match how the instance was built. The
 * fetch methods launch an IO coroutine and keep its Job in secondary, read back through job and c.
 * Kind 9 makes equality, hashing and text treat the instance as a pair of values.
 */
package io.sentry

import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.cardview.widget.CardView
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.JsonIOException
import app.remote.DetailsRepository
import app.result.ApiResult
import app.remote.GiftCardRepository
import app.coroutines.IdFetchLambda
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Shared implementation of several small callbacks; [kind] selects which one an instance acts as.
class Z0_2 : OnFailureListener {
    @JvmField var kind: Int = 0
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    /**
     * The second argument is not stored, so both slots stay null.
     */
    constructor(kind: Int, ignored: Int) {
        this.kind = kind
    }

    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Same fields as the constructor above, but with primary taken first and kind last.
     */
    constructor(primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Secondary stays free for the Job that the fetch methods store later.
     */
    constructor(repository: DetailsRepository) {
        kind = 28
        primary = repository
    }

    constructor(repository: GiftCardRepository) {
        kind = 29
        primary = repository
    }

    /**
     * Kind 17 leaves both slots null, 18 fills only secondary, 25 gives the two lists that add
     * expects, and any other kind, such as the 0 used by getInstance, gets two CopyOnWriteArraySet
     * instances.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            17 -> {
            }
            18 -> {
                secondary = HashMap<Any?, Any?>()
            }
            25 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
            }
            else -> {
                primary = CopyOnWriteArraySet<Any?>()
                secondary = CopyOnWriteArraySet<Any?>()
            }
        }
    }

    /**
     * For kind 19 primary holds Resources and secondary a package name looked up by resource id,
     * as getString needs; for any other kind the context sits in secondary and e fills primary
     * later.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        if (kind != 19) {
            secondary = context
            primary = null
            return
        }
        val resources = context.resources
        primary = resources
        secondary = resources.getResourcePackageName(2131951742)
    }

    constructor(cardView: CardView) {
        kind = 4
        secondary = cardView
    }

    companion object {
        @JvmField
        @Volatile
        var instance: Z0_2? = null

        /**
         * The volatile field is read once without the lock and checked again inside it, so
         * concurrent first calls create only one kind 0 instance.
         */
        @JvmStatic
        fun getInstance(): Z0_2 =
            instance ?: synchronized(Z0_2::class.java) { instance ?: Z0_2(0).also { instance = it } }
    }

    override fun onFailure(e: Exception) {
        // Needs primary and secondary to be strings (tag and message), as the three-argument
        // constructors can supply.
        Log.w(primary as String?, secondary as String?, e)
    }

    /**
     * Both lists grow together, so the values at index i belong to the name at index i.
     */
    fun add(name: String, values: IntArray) {
        (primary as MutableList<IntArray>).add(values)
        (secondary as MutableList<String>).add(name)
    }

    // Lazily creates the cache folder below the context's cache directory.
    fun e(): File {
        if (primary == null) {
            primary = File((secondary as Context).cacheDir, "volley")
        }
        return primary as File
    }

    /**
     * For kind 9 two pairs are equal when both their fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            9 -> {
                return other is Z0_2 && other.kind == 9 && primary == other.primary && secondary == other.secondary
            }
            else -> {
                return super.equals(other)
            }
        }
    }

    fun load(onResult: (Any?) -> Unit, id: Int) {
        // Overwrites secondary with the new Job; the earlier Job is not cancelled here.
        secondary = CoroutineScope(Dispatchers.IO).launch(block = IdFetchLambda(this, id, onResult))
    }

    override fun hashCode(): Int {
        when (kind) {
            9 -> {
                // Missing slots count as 0, so a pair and its swapped pair share a hash, which
                // equals still tells apart.
                return (if (primary != null) primary!!.hashCode() else 0) xor
                    (if (secondary != null) secondary!!.hashCode() else 0)
            }
            else -> {
                return super.hashCode()
            }
        }
    }

    /** The repository slot as the details and gift-card jobs read it. */
    val repository: Any?
        get() = primary

    val giftCardRepository: Any?
        get() = primary

    /** The running request, under the name the gift card clicks (ClickActionListener 10, 12) store it by. */
    var c: Job?
        get() = job
        set(value) {
            job = value
        }

    /** The running request of the details and gift-card use cases. */
    var job: Job?
        get() = secondary as? Job
        set(value) {
            secondary = value
        }

    /** The amplitude details (store, city) of a branch, as the cart and schedule screens ask. */
    fun fetchFreeDelivery(onResult: (ApiResult<*>) -> Unit, branchId: Int) = fetchAmplitudeDetails(branchId, onResult)

    fun fetchAmplitudeDetails(branchId: Int, onResult: (ApiResult<*>) -> Unit) {
        secondary = CoroutineScope(Dispatchers.IO).launch(block = IdFetchLambda(this, branchId, onResult))
    }

    /** The store details for an address, answered on the main thread. */
    fun fetchStoreDetails(addressId: Int, onResult: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch {
            // Resolves to the suspend overload below, then hands the result to the main thread.
            val result = fetchStoreDetails(addressId)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** The store details of a branch, for a caller already in a coroutine. */
    suspend fun fetchStoreDetails(branchId: Int) = (primary as DetailsRepository).fetchStoreDetails(branchId)


    fun isPreventCornerOverlap(): Boolean {

        return (secondary as CardView).preventCornerOverlap
    }

    fun m(): Any? {
        // Always throws, with primary as the message, so nothing is ever returned.
        throw JsonIOException(primary as String?)
    }

    fun getString(name: String): String? {
        val packageName = secondary as String?
        val identifier = (primary as Resources).getIdentifier(name, "string", packageName)
        // getIdentifier gives 0 when the package has no string of that name, which becomes null
        // here.
        if (identifier == 0) {
            return null
        }
        return (primary as Resources).getString(identifier)
    }

    override fun toString(): String {
        when (kind) {
            9 -> {
                // For primary "a" and secondary 1 this gives "Pair{a 1}".
                return "Pair{" + primary + " " + secondary + "}"
            }
            else -> {
                return super.toString()
            }
        }
    }
}
