package app.coroutines

import android.view.View

import app.remote.MyOrdersRepository
import app.remote.ProductApiRepository
import app.remote.TipSubmitter

import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import io.sentry.util.LazyEvaluator
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Combines two view filters, launches product requests on the IO dispatcher and lazily caches values.
class ViewFilterCombo {
    /**
     * Shared slot whose meaning depends on kind: a repository, the first filter of a pair, or the
     * cached value once computed.
     */
    var first: Any? = null
    /**
     * Holds the second filter, the c_2 evaluator, the Callable, or the most recently launched Job,
     * overwritten on each launch.
     */
    var second: Any? = null

    constructor(evaluator: LazyEvaluator.Evaluator<*>) {
        this.kind = 5
        this.first = null
        this.second = evaluator }


    constructor(repository: TipSubmitter) {
        this.kind = 0
        this.first = repository }

    constructor(repository: MyOrdersRepository) {
        this.kind = 2
        this.first = repository }

    constructor(repository: ProductApiRepository) {
        this.kind = 1
        this.first = repository }

    constructor(instLambda: Callable<*>) {
        this.kind = 4
        this.second = instLambda }

    fun sendProductRequest(productId: Int, leafletId: Int, countryId: Int, storeId: Int, onResult: (Any?) -> Unit) {
        val body = ProductRequestBody(productId, null, countryId, leafletId, null, storeId)

        // Each call creates its own scope, so earlier jobs are not cancelled by later ones.
        val jobScope = CoroutineScope(Dispatchers.IO)
        val job = jobScope.launch(block = CreateProductFlow(this, body, onResult))
        this.second = job
    }

    // Loads the bytes from the callable once and caches them.
    @Throws(Exception::class)
    fun getBytes(): ByteArray {
        var value = this.first as? ByteArray
        if (value == null) {
            val callable = this.second as? java.util.concurrent.Callable<*>
            if (callable != null) {
                // A null from the callable is not cached, so the callable runs again on the next
                // call.
                value = callable.call() as ByteArray?
                this.first = value
            }
        }
        // Returns an empty array rather than null when nothing is loaded or no Callable was
        // supplied.
        return value ?: ByteArray(0)
    }

    fun sendProductUpdate(offset: Int, pageNum: Int?, productId: String?, onResult: (Any?) -> Unit) {
        // Throws NumberFormatException for a non-numeric id; a null id passes through as null.
        val productIdLong = productId?.toInt()
        val body = ProductRequestBody(productIdLong, pageNum, null, null, offset, null)

        val jobScope = CoroutineScope(Dispatchers.IO)
        val job = jobScope.launch(block = ProductUpdateFlow(this, body, onResult))
        this.second = job
    }

    @Synchronized
    fun getCachedValue(): Any? {
        if (this.first == null) {
            // Only valid for the c_2 constructor; any other kind fails this cast when first is
            // still null.
            val eventCallback = this.second as LazyEvaluator.Evaluator<*>
            // Computed once under the lock; a null result leaves first null, so the next call
            // evaluates again.
            this.first = eventCallback.evaluate()
        }
        return this.first
    }

    fun loadWithCallback(maxResults: Int, offset: Int, onResult: (Any?) -> Unit) {
        val jobScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
        val lambda = app.coroutines.RangeLoadAction(this, maxResults, offset, onResult)

        val job = jobScope.launch(block = lambda)
        this.second = job
    }

    val kind: Int

    /** The most recently launched request, as the cart screen cancels it. */
    val job: Job? get() = second as? Job

    /** The repository slot as the order and product jobs read it. */
    val repository: Any?
        get() = first

    /** The recommendations for a place of the cart (ShoppingCartLocation), as the cart screens ask. */
    fun getProducts(location: Int, pageNum: Int?, productId: String?, onResult: (Any?) -> Unit) =
        sendProductUpdate(location, pageNum, productId, onResult)

    fun fetch(location: Int, pageNum: Int?, productId: String?, onResult: (Any?) -> Unit) =
        sendProductUpdate(location, pageNum, productId, onResult)

    /** Removes a product of a branch from the cart, as the product screen asks for it. */
    fun loadProductDetails(productId: Int, branchId: Int, onResult: (Any?) -> Unit) =
        loadWithCallback(productId, branchId, onResult)

    /** A page of the user's orders. */
    fun fetchMyOrders(onResult: (app.result.ApiResult<*>) -> Unit, pageSize: Int, page: Int) {
        this.second = CoroutineScope(Dispatchers.IO).launch { PriceFlow(this@ViewFilterCombo, page, pageSize, onResult).run() }
    }
}


