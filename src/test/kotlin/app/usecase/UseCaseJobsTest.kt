/*
 * Runs API clients and a use case against a ShopBackend on loopback, then checks what they leave
 * in shared preferences and on the server. Before each test the URLs point at that backend's port
 * and a password sign-in stores the access and refresh tokens, so the test's calls are made as the
 * signed-in user. The backend is stopped after each test.
 */
package app.usecase

import android.content.Context
import android.os.Looper
import app.coroutines.UserUseCase
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.AuthRepositoryImpl
import app.remote.CustomerApiClient
import app.remote.UserRepository
import app.result.ApiResult
import app.storage.UserStorage
import com.google.gson.Gson
import config.ApiUrls
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesHolder
import stubs.backend.ShopBackend
import testsupport.AppTestRunner

/** The use cases and the data they keep, against the backend stand-in on loopback. */
@RunWith(AppTestRunner::class)
class UseCaseJobsTest {

    private lateinit var backend: ShopBackend
    private val prefs by lazy {
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
    }

    @Before
    fun setUp() {
        backend = ShopBackend.start(0)
        // Set before any client call so the clients use the same preferences the test inspects.
        PreferencesHolder.prefs = prefs
        ApiUrls.setPrefix("http://")
        ApiUrls.setBaseHost("127.0.0.1:${backend.port()}/")
        ApiUrls.setIdentityHost("127.0.0.1:${backend.port()}/")
        val tokenUrl = ApiUrls.baseUrl + ApiUrls.pathPrefix + "connect/token"
        val tokens = runBlocking {
            AuthRepositoryImpl(ResponseHandler(), BaseClient())
                .loginWithPassword(tokenUrl, "android", "anna@example.com", "Password1!", "password")
        }.data!!.tokens!!
        // commit writes synchronously, so the tokens are stored before the test body's first call
        // needs them.
        prefs.edit().putString("pref_access_token_consumer", tokens.access_token)
            .putString("pref_refresh_token_consumer", tokens.refresh_token).commit()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun availableClientsAreKeptForTheAppToReadBack() {
        val result = runBlocking { CustomerApiClient(ResponseHandler(), BaseClient()).getAvailableClients() }
        assertEquals(Status.SUCCESS, result.status)
        // The clients come back through UserStorage, the gift-card flag as the plain text it reads,
        // the address as the JSON the promotions filter parses.
        assertEquals(result.data!!.availableClients, UserStorage.getAvailableClients().availableClients)
        // The flag is kept as the text of the boolean, so true is stored as the string true.
        assertEquals(result.data!!.allowGiftCard.toString(), prefs.getString("user_show_gift_card_flow", null))
        val address = Gson().fromJson(prefs.getString("address_data_consumer_wrong_air_code", null), Address::class.java)
        assertNotNull(address.addressLine1)
    }

    @Test
    fun dateOfBirthGoesThroughTheUserUseCase() {
        var delivered: ApiResult<*>? = null
        UserUseCase(UserRepository(ResponseHandler(), BaseClient())).updateDateOfBirth("05/01/1990") { delivered = it }
        // The job answers on the main thread: run it until the callback has the result.
        val deadline = System.currentTimeMillis() + 10_000
        while (delivered == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(Status.SUCCESS, delivered!!.status)
        // A fresh read from the server shows the date was stored as given, not only reported back.
        val user = runBlocking { UserRepository(ResponseHandler(), BaseClient()).getUser() }.data as User
        assertEquals("05/01/1990", user.dateOfBirth)
    }
}
