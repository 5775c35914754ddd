/*
 * Builds one Retrofit instance whose OkHttp client runs intercept on every request, and hands out
 * API services from it. Before it hands out a service, ensureAuthorizedService checks the stored
 * access token. If the token fails isTokenValid, it refreshes the token under a one-permit
 * semaphore and saves the new tokens and the user profile to preferences. intercept reads the
 * token from preferences on each request, so a refresh also reaches services that were created
 * earlier.
 */
package app.network

import app.api.ConsumerApi
import app.api.IdentityApi
import config.ApiUrls
import prefs.PreferencesHolder
import app.util.isTokenValid
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.User
import kotlinx.coroutines.sync.Semaphore
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class BaseClient : Interceptor {

    private val client: Retrofit

    init {
        val okHttpBuilder = OkHttpClient().newBuilder()
        val loggingInterceptor = HttpLoggingInterceptor()
        val retrofitBuilder = Retrofit.Builder()
        var baseUrl = ApiUrls.baseUrl

        // Services resolve their paths against baseUrl plus apiPath. The token refresh below
        // instead passes a full address built from baseUrl and pathPrefix.
        baseUrl += ApiUrls.apiPath

        retrofitBuilder.baseUrl(baseUrl)

        val okHttpClient: OkHttpClient
        try {

            val builder = okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
            builder.readTimeout(60, TimeUnit.SECONDS)
            builder.writeTimeout(8, TimeUnit.MINUTES)

            // HEADERS logs headers but not bodies, and the Authorization value is masked in that
            // log.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.redactHeader("Authorization")

            // The logging interceptor is added first, so it logs the request before intercept adds
            // its headers.
            okHttpBuilder.addInterceptor(loggingInterceptor)
            okHttpBuilder.addInterceptor(this)

            okHttpClient = okHttpBuilder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

        retrofitBuilder.client(okHttpClient)
        val gson = Gson()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))

        client = retrofitBuilder.build()
    }

    /** The service, under the name the loyalty calls use. */
    suspend fun <T> getService(service: Class<T>, force: Boolean = false): T = ensureAuthorizedService(service, force)

    /**
     * On the fast path, when force is set or the stored token passes isTokenValid, the service is
     * returned without the lock. Other callers suspend on refreshLock, so only one refresh runs at
     * a time, and each caller checks the token again after it gets the permit.
     */
    suspend fun <T> ensureAuthorizedService(service: Class<T>, force: Boolean = false): T {

        if (force || isTokenValid(PreferencesHolder.prefs?.getString("pref_access_token_consumer", null))) {
            return client.create(service)
        }

        refreshLock.acquire()

        // Another caller may have refreshed the token while this one was waiting
        if (!isTokenValid(PreferencesHolder.prefs?.getString("pref_access_token_consumer", null))) {
            try {

                val login = client.create(IdentityApi::class.java)

                val refresh_token: String? = PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null)
                val client_id: String? = PreferencesHolder.prefs?.getString("client_id", null)

                // Exchanges the stored refresh token with the refresh_token grant and the stored
                // client_id. Either value is null if it was never saved.
                val resToken = login.refreshToken(ApiUrls.baseUrl + ApiUrls.pathPrefix + "connect/token", client_id, "refresh_token", refresh_token)
                val tokens = resToken.toDomain()
                // apply() updates the in-memory preferences at once, so the getUser call below
                // already carries the new access token through intercept.
                PreferencesHolder.prefs?.edit()?.apply {
                    putString("pref_access_token_consumer", tokens.access_token)
                    apply()
                }
                PreferencesHolder.prefs?.edit()?.apply {
                    putString("pref_refresh_token_consumer", tokens.refresh_token)
                    apply()
                }

                val consumer = client.create(ConsumerApi::class.java)
                // A null user leaves any previously saved user_data_consumer unchanged.
                val user: User? = consumer.getUser()?.toData()
                if (user != null) {
                    var json = Gson().toJson(user)
                    PreferencesHolder.prefs?.edit()?.apply {
                        putString("user_data_consumer", json)
                        apply()
                    }
                }
            } catch (e: Exception) {
                // Only a 401 clears both tokens and is rethrown (the lock freed for the next refresh);
                // any other failure is dropped and the service is still returned.
                if (e is HttpException && e.code() == 401) {
                    // The permit is released here because the throw skips the release further
                    // down.
                    refreshLock.release()
                    PreferencesHolder.prefs?.edit()?.apply {
                        putString("pref_access_token_consumer", null)
                        apply()
                    }
                    PreferencesHolder.prefs?.edit()?.apply {
                        putString("pref_refresh_token_consumer", null)
                        apply()
                    }
                    throw e
                }
            }
        }

        // Frees the permit taken above. The fast path returns earlier and never reaches this line.
        if (refreshLock.availablePermits < 1) {
            refreshLock.release()
        }
        return client.create(service)
    }

    /**
     * Adds JSON content-type and Accept headers to every request. A request carrying the
     * removeAuthorization header, whatever its value, goes out with no bearer token and with that
     * marker header removed.
     */
    override fun intercept(chain: Interceptor.Chain): Response {

        val isAuthorized = chain.request().headers.get("removeAuthorization") == null

        val request = chain.request()

        val builder = request.newBuilder()

        builder.addHeader("content-type", "application/json")
        builder.addHeader("Accept", "application/json; charset=utf-8")

        if (isAuthorized) {
            // The token is read on each request. When none is stored, the string template writes
            // the text null after Bearer.
            var token = PreferencesHolder.prefs?.getString("pref_access_token_consumer", null)
            builder.addHeader("Authorization", "Bearer  $token")
        } else {
            builder.removeHeader("removeAuthorization")
        }

        return chain.proceed(builder.build())

    }

    companion object {

        /**
         * Kept in the companion, so every BaseClient instance shares the single permit.
         */
        val refreshLock = Semaphore(1)

        // The header a request carries to be sent without the bearer token (see intercept).
        const val typeKey = "removeAuthorization"

    }

}

private fun eu.garlatra.customer.data.entities.TokensEntity.toDomain() =
    eu.garlatra.customer.domain.models.Tokens(access_token, refresh_token, EmailConfirmed, message)

private fun eu.garlatra.customer.data.entities.UserEntity.toData() = User(
    ID, FirstName, LastName, Email, MobileNumber, ReceiveSms, IsGuest, ZipName, DateOfBirth, ZipID,
    UserMembershipID, TelmeNiaCardNumber, UserName, EmailConfirmed, DigitalID, message
)
