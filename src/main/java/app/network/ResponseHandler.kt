/*
 * Turns API outcomes into ApiResult values. fromException maps exceptions to a code and message,
 * fromResponse sorts a returned body into success or error, and shouldRetryAfterRefresh decides
 * whether a call that got a 401 should be repeated. The shared failedRefreshCount links these
 * paths: 401 retries increase it, every fromResponse call resets it to zero, and once it passes
 * maxRefreshAttempts the retry answer becomes false.
 */
package app.network

import prefs.PreferencesHolder
import app.result.ApiResult
import app.util.isTokenValid
import com.google.gson.Gson
import eu.garlatra.customer.data.entities.ErrorBodyEntity
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.sync.Semaphore
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale

class ResponseHandler {

    companion object {

        private val refreshLock: Semaphore = Semaphore(1)
        var failedRefreshCount: Int = 0
        const val maxRefreshAttempts: Int = 8
        val syncLock: Semaphore = Semaphore(1)
    }

        /**
         * Only a 401 with a stored refresh token can return true. The access token is first
         * overwritten with a single space. If isTokenValid rejects that value, the count decides:
         * starting from 0, calls one to eight return true, and the ninth, with the count at 9,
         * returns false. If isTokenValid accepts it, the result is true without counting. Any
         * exception clears both tokens and gives false.
         */
        fun shouldRetryAfterRefresh(e: Exception): Boolean {
            if (e is HttpException && e.code() == 401) {
                var shouldRetry = false
                if (PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null) != null) {
                    try {
                        PreferencesHolder.prefs?.edit()?.apply {
                            putString("pref_access_token_consumer", " ")
                            apply()
                        }

                        if (!isTokenValid(PreferencesHolder.prefs?.getString("pref_access_token_consumer", null))) {
                            failedRefreshCount++
                            if (failedRefreshCount > maxRefreshAttempts) {
                                return false
                            } else {
                                return true
                            }
                        }
                        shouldRetry = true
                    } catch (ex: Exception) {
                        PreferencesHolder.prefs?.edit()?.apply {
                            putString("pref_access_token_consumer", null)
                            apply()
                        }
                        PreferencesHolder.prefs?.edit()?.apply {
                            putString("pref_refresh_token_consumer", null)
                            apply()
                        }
                    }
                }
                return shouldRetry
            }
            return false
        }

        fun fromException(error: Exception): ApiResult<Nothing> {
            // These defaults stay for any exception not matched below.
            var errorCode = 400
            var errorMessage = "Something went wrong"
            var errorUrl: String? = null

            if (error is HttpException) {
                errorCode = error.code()
                val response: Response<*>? = error.response()

                // Code -1 is reported as a timeout without reading the body.
                if (errorCode == -1) {
                    errorMessage = "Timeout"
                } else {
                    // The body is read once here. An HTML page is ignored, so the generic message
                    // stays. For JSON, error_description is preferred, then error, then message.
                    // If parsing throws, the raw body text remains the message.
                    val body = response?.errorBody()?.string()
                    if (body != null && !body.contains("<html>")) {
                        errorMessage = body
                        try {
                            val errorBody : ErrorBodyEntity? = Gson().fromJson(body, ErrorBodyEntity::class.java)
                            errorMessage = errorBody?.error_description ?: errorBody?.error
                                ?: errorBody?.message ?: "Something went wrong"

                        } catch (e: Exception) {}
                    }
                }
                errorUrl = response?.raw()?.request?.url.toString()
            } else {
                // Connection failures get code 12007, and socket timeouts get -1, the same code as
                // the HTTP timeout case.
                if (error is UnknownHostException || error is ConnectException) {
                    errorCode = 12007
                    errorMessage = "No internet connection"
                } else if (error is SocketTimeoutException) {
                    errorCode = -1 // Timeout
                    errorMessage = "Timeout"
                }
            }
            return ApiResult(status = Status.ERROR, code = errorCode, message = errorMessage, details = errorUrl)
        }

        fun <T> fromResponse(response: T?, message: String? = null): ApiResult<T> {
            // Every completed call resets the retry count used by shouldRetryAfterRefresh.
            failedRefreshCount = 0
            if (response == null) {
                var errorMessage = "Something went wrong"
                val errorCode = 400
                // A null response with a non-empty message yields code 410 and that message.
                // Otherwise it yields code 400 and the generic message.
                if (!message.isNullOrEmpty()) {
                    errorMessage = message
                    return ApiResult(status = Status.ERROR, code = 410, message = errorMessage)
                }
                return ApiResult(status = Status.ERROR, code = errorCode, message = errorMessage)
            }

            if (response is eu.garlatra.customer.domain.models.Response) {
                // This is an error only when success is not true and the lowercased message is not
                // success. For example, success null with message Success counts as a success.
                if (response.success != true && response.message?.lowercase(Locale.getDefault()) != "success") {
                    return ApiResult(status = Status.ERROR, code = 400, message = response.message ?: "Something went wrong")
                } else {
                    return ApiResult(status = Status.SUCCESS, code = 200, data = response)
                }
            } else {
                // Here the check is case-sensitive: any non-null message other than exactly
                // success makes an error, even when data is present.
                if (message != null && message != "success") {
                    return ApiResult(status = Status.ERROR, code = 400, message = message)
                }
                return ApiResult(status = Status.SUCCESS, code = 200, data = response)
            }
        }


    /**
     * Entry point for callers holding an untyped value.
     */
    fun fromResponseOf(response: Any?, message: String?): ApiResult<*> {
        return fromResponse(response, message)
    }

    /** The error result of a failed call, under the name the membership calls use. */
    fun <T> failure(error: Exception): ApiResult<T> = fromException(error)
}

