/*
 * Each class here holds a callback and one ApiResult captured at construction. When invoked, it
 * calls the callback with that result and does nothing else. Ten are suspend blocks over a
 * CoroutineScope that goes unused, and four have a plain invoke(). The generic ones carry T so
 * that the callback and result types match.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

/*
 * The small steps that hand a job's result to its callback: the launch blocks run under
 * withContext(main), the plain ones from inside such a block. None switches thread itself.
 */

class ErrorCallbackLambda2(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so the callback runs on whatever dispatcher the launching
     * code supplied.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // An exception from the callback is not caught here and propagates to the coroutine that
        // launched this block.
        callback(result)
    }
}

class NotifyFavoriteListLambda(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}

class FavoriteResultLambda(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}

/**
 * No state changes between calls, so invoking it again repeats the same callback with the same
 * result.
 */
class KeyedResultLambda(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}

class TelmeNiaIdResultLambda(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}

class RegisterResultDelivery(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) {
    /**
     * This is not a suspend function, so it can be called directly inside an existing withContext
     * block without launching a new coroutine.
     */
    fun invoke() {
        callback(result)
    }
}

class LoginResultDelivery(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) {
    fun invoke() {
        callback(result)
    }
}

class CheckoutResultDelivery(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) {
    fun invoke() {
        callback(result)
    }
}

class StickerResultDelivery(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) {
    fun invoke() {
        callback(result)
    }
}

/**
 * The shared T makes the compiler reject a callback whose result type differs from the stored
 * result, which the star-projected classes above cannot check.
 */
class LoadByIdDelivery<T>(
    private val callback: (ApiResult<T>) -> Unit,
    private val result: ApiResult<T>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}

class MembershipUpdateDelivery<T>(
    private val callback: (ApiResult<T>) -> Unit,
    private val result: ApiResult<T>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}

class PasswordUpdateDelivery<T>(
    private val callback: (ApiResult<T>) -> Unit,
    private val result: ApiResult<T>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}

class RangeLoadDelivery<T>(
    private val callback: (ApiResult<T>) -> Unit,
    private val result: ApiResult<T>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}

/**
 * This follows the same typed pattern, and the result is held as given and passed unchanged.
 */
class TelmeNiaRegisterDelivery<T>(
    private val callback: (ApiResult<T>) -> Unit,
    private val result: ApiResult<T>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
