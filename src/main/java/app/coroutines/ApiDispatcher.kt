/*
 * ApiDispatcher is a multipurpose holder whose meaning is chosen by the constructor: a numeric
 * kind, a source object and a mutable job slot. The repository kinds launch request coroutines on
 * Dispatchers.IO and store the launched Job in job, so cancelJob can stop it. The file-path kind
 * keeps a path and an ILogger for loadSentryProperties. The no-argument kind keeps a hex digit
 * table in job. The repository getters expose source to the helper lambdas that receive this
 * instance.
 */
package app.coroutines

import app.remote.LiveOrderRepository
import app.remote.PaymentMethodRepository
import app.remote.StoreRemoteRepository
import app.remote.WhereDeliverRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import io.sentry.ILogger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApiDispatcher {

    /**
     * Holds the last launched Job for the request kinds, the logger for kind 5, or the 128-entry
     * table for kind 6. Readers must cast it according to kind.
     */
    var job: Any? = null

    fun fetchOrders(
        onResult: (ApiResult<*>) -> Unit,
        statusId: Int,
    ) {

        // Each call starts a fresh scope on IO, and only the latest launch stays reachable through
        // job for cancelJob.
        job = CoroutineScope(Dispatchers.IO).launch {
            FetchPageAndDispatch(
                this@ApiDispatcher, statusId, onResult
            ).invoke()
        }
    }

    fun addPaymentMethod(
        type: Int, id: String,
        onResult: (ApiResult<*>) -> Unit, isPrimary: Boolean
    ) {

        job = CoroutineScope(
            Dispatchers.IO
        ).launch {
            // SubmitPaymentMethod takes isPrimary first, then id, type, this dispatcher and the
            // callback.
            val submitPaymentMethod =
                SubmitPaymentMethod(
                    isPrimary, id, type, this@ApiDispatcher, onResult
                )
            submitPaymentMethod.invoke()
        }
    }


    /**
     * Reads the path from source and logs through job, so it works only on an instance built with
     * the file-path constructor. It returns the loaded properties, or null when the path is not a
     * readable file or reading throws IOException.
     */
    fun loadSentryProperties(): Properties? {
        val path =  source as String
        try {
            val file = File(path)
            if (file.isFile && file.canRead()) {
                val properties = Properties()
                // use closes the buffered stream, and with it the file stream, even if load
                // throws.
                BufferedInputStream(FileInputStream(file)).use { `is` ->
                    properties.load(`is`)
                }
                return properties
            }
        } catch (e: IOException) {
            (job as ILogger).log(
                io.sentry.SentryLevel.ERROR, e, "Failed to load Sentry configuration from file: %s", path
            )
        }
        return null
    }

    fun fetchFavorites(
        onResult: (ApiResult<*>) -> Unit,
        page: Int
    ) {

        job = CoroutineScope(
            Dispatchers.IO
        ).launch {
            val regime = PageFetchLambda(
                this@ApiDispatcher, page, onResult
            )
            // The lambda receives the launched coroutine's scope as its argument.
            regime.invoke(this)
        }
    }

    fun cancelJob() {
        // Every kind keeps its running request in job, so each one cancels it the same way.
        when (kind) {
            // The nullable cast lets a call before any launch do nothing. cancel(null) uses the
            // default cancellation cause.
            0 -> {
                (job as Job?)?.cancel(null)
            }

            1 -> {
                (job as Job?)?.cancel(null)
            }

            2 -> {
                (job as Job?)?.cancel(null)
            }

            else -> {
                (job as Job?)?.cancel(null)
            }
        }
    }

    fun placeLiveOrder(
        startDate: Int?,
        getLiveIndexPage: Int,
        id: Int,
        holdVal: Int?,
        pairId: Int?,
        isPreOrder: Boolean,
        onResult: (ApiResult<*>) -> Unit
    ) {

        // The body is built on the calling thread before launch, in the order LiveOrderRequestBody
        // takes: page, start date, id, hold value, pre-order flag, pair id.
        val body = LiveOrderRequestBody(
            getLiveIndexPage, startDate, id, holdVal, isPreOrder, pairId
        )

        job = CoroutineScope(
            Dispatchers.IO
        ).launch {
            val picture = PostBodyAndDispatchLambda(
                this@ApiDispatcher, body, onResult
            )
            picture.invoke(this)
        }

    }
    /**
     * Set once by the constructor: 0 live orders, 1 payment methods, 2 store, 3 delivery, 4 any
     * client, 5 file path with logger, 6 hex table.
     */
    val kind: Int
    val source: Any?

    constructor(
        filePath: String?,
        logger: ILogger?
    ){
        this.kind = 5
        this.source = filePath
        this.job = logger
    }

    constructor(
        client: Any?

    ) {
        this.kind = 4
        this.source = client
        this.job = null
    }

    /**
     * The repository constructors leave job null until a request launches.
     */
    constructor(
        repo: LiveOrderRepository
    ) {
        this.kind = 0
        this.source = repo
    }

    constructor(
        repo: PaymentMethodRepository
    ) {
        this.kind = 1
        this.source = repo
    }

    constructor(
        repo: StoreRemoteRepository
    ) {
        this.kind = 2
        this.source = repo
    }

    constructor(
        repository: WhereDeliverRepository
    ) {
        this.kind = 3
        this.source = repository
    }

    // Builds a lookup table from ASCII hex digits (either case) to their values; other bytes map to -1.
    constructor() {
        kind = 6
        val digits = byteArrayOf(
            '0'.code.toByte(),
            '1'.code.toByte(),
            '2'.code.toByte(),
            '3'.code.toByte(),
            '4'.code.toByte(),
            '5'.code.toByte(),
            '6'.code.toByte(),
            '7'.code.toByte(),
            '8'.code.toByte(),
            '9'.code.toByte(),
            'a'.code.toByte(),
            'b'.code.toByte(),
            'c'.code.toByte(),
            'd'.code.toByte(),
            'e'.code.toByte(),
            'f'.code.toByte(),
        )
        source = digits
        // 128 entries cover every 7-bit ASCII code, so a byte from 0 to 127 indexes the table
        // directly.
        job = ByteArray(128)
        val r = job as ByteArray
        for (i in r.indices) {
            r[i] = -1
        }
        for (i in digits.indices) {
            val c = digits[i]
            // Digit position becomes its value: '0' gives 0, '9' gives 9, 'a' gives 10, 'f' gives
            // 15.
            r[c.toInt()] = i.toByte()
        }
        // Upper-case letters copy the lower-case values, so both 'A' and 'a' give 10.
        r['A'.code] = r['a'.code]
        r['B'.code] = r['b'.code]
        r['C'.code] = r['c'.code]
        r['D'.code] = r['d'.code]
        r['E'.code] = r['e'.code]
        r['F'.code] = r['f'.code]
    }

    /** The repository slot as the store, payment and delivery jobs read it. */
    val repository: Any?
        get() = source

    /**
     * Same object as repository, under another name.
     */
    val dependency: Any?
        get() = source

    /**
     * Throws ClassCastException unless the instance was built with the LiveOrderRepository
     * constructor.
     */
    val orderRepository: LiveOrderRepository
        get() = source as LiveOrderRepository

    /** The category tree of a branch (the category tree screen), answered on the main thread. */
    fun fetchStoreCategories(branchId: Int, onResult: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch {
            // Casting source requires the StoreRemoteRepository constructor; the result is
            // switched to Main before the callback.
            val result = (source as StoreRemoteRepository).fetchStoreCategories(branchId)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Saves the card of a Google Pay result, under the name the checkout uses. */
    fun process(type: Int, id: String, onResult: (ApiResult<*>) -> Unit, isPrimary: Boolean) =
        addPaymentMethod(type, id, onResult, isPrimary)

    /** The payment methods of one type (GetPaymentMethods), as the membership screen asks for them. */
    fun fetchPaymentMethods(onResult: (ApiResult<*>) -> Unit, type: Int) = fetchFavorites(onResult, type)
}

