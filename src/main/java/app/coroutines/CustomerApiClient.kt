/*
 * Sends the customer's account, order and club-card requests on IO coroutines, and loads debug
 * properties from the app assets. Each request method builds a request body, starts a new
 * CoroutineScope on Dispatchers.IO, hands this client, the body and onResult to a block, and
 * stores the new Job in job. The two untyped fields are shared by every method. Which constructor
 * ran decides what dependency holds, and job keeps only what the last constructor or launch put
 * there. Several public names forward to signOut, fetchOrder or placeOrder with their arguments
 * unchanged.
 */
package app.coroutines

import android.content.Context
import app.api.AuthApi
import app.result.ApiResult
import app.util.AppFlavor
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import eu.garlatra.customer.domain.requestBody.SignOutRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaCheckRequestBody
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.internal.debugmeta.IDebugMetaLoader
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


class CustomerApiClient() : IDebugMetaLoader {

    /**
     * Holds the AuthApi from the one-argument constructor or the Context from the two-argument
     * one, and stays null after the empty one. loadDebugMeta casts it to Context, while
     * deleteAccount and api cast it to AuthApi, so each path needs the matching constructor.
     */
    var dependency: Any? = null
    /**
     * Holds the ILogger from the two-argument constructor until a request method replaces it with
     * its Job. loadDebugMeta reads it as that logger, and multiplyBlock reads it as a table of 256
     * rows of at least two longs.
     */
    var job: Any? = null

    /** The running password check of the preferences screen's biometric switch (PasswordClickListener). */
    var checkPasswordJob: kotlinx.coroutines.Job? = null

    constructor(repository: AuthApi) : this() {
        dependency = repository
    }

    constructor(context: Context?, logger: ILogger?) : this() {
        dependency = context
        job = logger
    }

    /** Loads the Proguard UUIDs. */
    override fun loadDebugMeta(): List<Properties>? {
        val assets = (dependency as Context).assets
        return try {
            // use closes the stream on every exit, including the exceptions caught below; the
            // whole file is loaded into one Properties object and returned as a one-element list.
            assets.open(PROPERTIES_PATH).buffered().use { inputStream ->
                val properties = Properties()
                properties.load(inputStream)
                listOf(properties)
            }
        } catch (e: FileNotFoundException) {
            (job as ILogger).log(SentryLevel.INFO, e, "%s file was not found.", PROPERTIES_PATH)
            // A missing file is logged only at INFO level and gives null. This catch must stay
            // ahead of the IOException one, because FileNotFoundException is a subclass of it.
            null
        } catch (e: IOException) {
            (job as ILogger).log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e)
            null
        } catch (e: RuntimeException) {
            (job as ILogger).log(SentryLevel.ERROR, e, "%s file is malformed.", PROPERTIES_PATH)
            // Properties.load can also throw IllegalArgumentException on a malformed escape, which
            // lands here and gives null.
            null
        }
    }

    /** The card check under the name the club card confirm click (ClickActionListener 15) uses. */
    fun checkTelmeNiaNumber(number: String?, userId: String?, onResult: (ApiResult<*>) -> Unit) =
        checkTelmeNia(number, userId, onResult)

    fun checkTelmeNia(
        userName: String?,
        clientId: String?,
        onResult: (ApiResult<*>) -> Unit
    ) {
        val body = TelmeNiaCheckRequestBody(userName, clientId)
        // Each call makes its own scope and cancels nothing earlier, so several requests can run
        // at once and only the newest Job stays in job.
        job = CoroutineScope(Dispatchers.IO).launch(
            block = TelmeNiaCheckLambda(this, body, onResult)
        )
    }

    fun signIn(
        userName: String,
        clientId: String,
        onResult: (ApiResult<*>) -> Unit
    ) {
        // The body takes clientId before userName, the reverse of this method's parameter order.
        val body = SignInRequestBody(clientId, userName)
        job = CoroutineScope(Dispatchers.IO).launch(
            block = { SignInFlow(this@CustomerApiClient, body, onResult).run() }
        )
    }

    fun signOut(
        userName: String?,
        clientId: String?,
        onResult: (ApiResult<*>) -> Unit
    ) {
        val body = SignOutRequestBody(userName, clientId)
        job = CoroutineScope(Dispatchers.IO).launch(
            block = { SignOutLoader(this@CustomerApiClient, body, onResult).load(this) }
        )
    }


    /**
     * v must hold at least 16 bytes. Each byte is read as an unsigned table index with and 0xFF,
     * so a byte of -1 selects row 255.
     */
    fun multiplyBlock(v: ByteArray) {
        // Multiplies the 16-byte block in place using the precomputed lookup table.
        val t = (job as Array<LongArray>)[v[15].toInt() and 0xFF]

        // The running 128-bit value starts as the row for the last byte; z0 ends up at offset 0 of
        // v and z1 at offset 8.
        var z0 = t[0]
        var z1 = t[1]
        var u: Long
        var i = 14
        // Walks bytes 14 down to 0. Each step shifts the 128-bit value right by one byte and xors
        // in the row for that byte.
        while (i >= 0) {
            val lookup = (job as Array<LongArray>)[v[i].toInt() and 0xFF]
            // u keeps the low byte of z1, which the shift is about to drop, moved to the top of a
            // long.
            u = z1 shl 56
            z1 = ((z1 ushr 8) or (z0 shl 56)) xor lookup[1]
            // The dropped byte is folded back into z0 as u xor u>>>1 xor u>>>2 xor u>>>7, together
            // with the high half of the row.
            z0 = (z0 ushr 8) xor lookup[0] xor u xor (u ushr 1) xor (u ushr 2) xor (u ushr 7)
            i--
        }

        AppFlavor.writeLong(v, z0, 0)
        AppFlavor.writeLong(v, z1, 8)
    }

    fun fetchOrder(
        onResult: (ApiResult<*>) -> Unit,
        orderId: Int
    ) {
        // The body is built from orderId alone; reAddOrder and addOrderToCart forward here
        // unchanged.
        val body = OrderRequestBody(orderId)
        job = CoroutineScope(Dispatchers.IO).launch(
            block = { PlaceOrderAndDispatch(this@CustomerApiClient, body, onResult).invoke() }
        )
    }

    fun placeOrder(
        productId: Int?,
        requestId: Int?,
        quantity: Int,
        onResult: (ApiResult<*>) -> Unit
    ) {
        // The trailing true is fixed. removeProductFromLiveOrder, deleteProduct and productById
        // pass their orderId, branchId and productId here by position, so they arrive as
        // productId, requestId and quantity.
        val body = OrderRequestBody(productId, requestId, quantity, true)
        job = CoroutineScope(Dispatchers.IO).launch(
            block = { SubmitOrderAction(this@CustomerApiClient, body, onResult).run() }
        )
    }

    private companion object {
        /**
         * Name of the asset opened by loadDebugMeta and quoted in its log messages.
         */
        const val PROPERTIES_PATH = "sentry-debug-meta.properties"
    }

    /** The repository slot as the identity, order and club jobs read it. */
    val repository: Any?
        get() = dependency

    /**
     * Returns the same value as repository and dependency, under another name.
     */
    val service: Any?
        get() = dependency

    /**
     * Also the same value as dependency.
     */
    val authApi: Any?
        get() = dependency

    /**
     * Casts on every read, so it throws if dependency is null or holds a Context.
     */
    val api: AuthApi
        get() = dependency as AuthApi

    /** The sign-out request, under the name the back-press handler uses. */
    fun fetchToken(refreshToken: String?, deviceToken: String?, onResult: (ApiResult<*>) -> Unit) =
        signOut(refreshToken, deviceToken, onResult)

    /** Clears the old push token of the signed-in user (SignInLambda: the identity ClearToken). */
    fun signIn(body: SignInRequestBody, onResult: (ApiResult<*>) -> Unit) {
        // This overload takes a finished body, and SignInLambda itself is the launched block.
        job = CoroutineScope(Dispatchers.IO).launch(block = SignInLambda(this, body, onResult))
    }

    fun deleteAccount(onResult: (ApiResult<*>) -> Unit) {
        // The only request whose work is written inline: the AuthApi call runs on IO, and onResult
        // then runs on Main.
        job = CoroutineScope(Dispatchers.IO).launch {
            val result = (dependency as AuthApi).deleteAccount()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Asks whether the Google account of the Firebase user is known (SocialGoogleLoginAction). */
    fun socialGoogleLogin(googleId: String?, clientId: String?, email: String?, onResult: (ApiResult<*>) -> Unit) {
        // The body takes googleId, clientId and email in the order received.
        val body = SocialGoogleRequestBody(googleId, clientId, email)
        job = CoroutineScope(Dispatchers.IO).launch(block = SocialGoogleLoginAction(this, body, onResult))
    }

    fun updatePassword(newPassword: String, oldPassword: String, onResult: (ApiResult<*>) -> Unit) {
        // The body takes newPassword first, then oldPassword.
        val body = PasswordRequestBody(newPassword, oldPassword)
        job = CoroutineScope(Dispatchers.IO).launch(block = PasswordUpdateAction(this, body, onResult))
    }

    /** Sets a new password with the emailed code; the body takes the four values in this order. */
    fun resetPassword(userName: String, password: String, code: String, clientId: String, onResult: (ApiResult<*>) -> Unit) {
        // No body is built here; the four strings go to ResetPasswordAction as given.
        job = CoroutineScope(Dispatchers.IO).launch {
            ResetPasswordAction(this@CustomerApiClient, userName, password, code, clientId, onResult).run()
        }
    }

    /** Adds the products of a past order to the cart again (the order ReOrder call). */
    fun reAddOrder(onResult: (ApiResult<*>) -> Unit, orderId: Int) = fetchOrder(onResult, orderId)

    /**
     * Same forwarding as reAddOrder.
     */
    fun addOrderToCart(onResult: (ApiResult<*>) -> Unit, orderId: Int) = fetchOrder(onResult, orderId)

    /** Removes a product from an order still open (the RemovedProductFromLiveOrder call). */
    fun removeProductFromLiveOrder(orderId: Int?, branchId: Int?, productId: Int, onResult: (ApiResult<*>) -> Unit) =
        placeOrder(orderId, branchId, productId, onResult)

    /**
     * Same forwarding as removeProductFromLiveOrder; productId becomes the quantity argument of
     * placeOrder.
     */
    fun deleteProduct(orderId: Int?, branchId: Int?, productId: Int, onResult: (ApiResult<*>) -> Unit) =
        placeOrder(orderId, branchId, productId, onResult)

    /**
     * Forwards the same way, so productId again becomes the quantity of placeOrder.
     */
    fun productById(orderId: Int?, branchId: Int?, productId: Int, onResult: (ApiResult<*>) -> Unit) =
        placeOrder(orderId, branchId, productId, onResult)
}

