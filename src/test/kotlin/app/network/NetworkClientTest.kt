package app.network

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.remote.AuthRepositoryImpl
import app.remote.CartService
import app.remote.ProductApiRepository
import config.ApiUrls
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import prefs.PreferencesHolder
import stubs.backend.ShopBackend
import java.net.ServerSocket
import java.util.Base64

/** The network client and repositories against the backend stand-in on loopback. */
@RunWith(AppTestRunner::class)
class NetworkClientTest {

    private lateinit var backend: ShopBackend
    private val prefs by lazy {
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
    }

    @Before
    fun setUp() {
        backend = ShopBackend.start(0)
        PreferencesHolder.prefs = prefs
        pointAt(backend.port())
    }

    @After
    fun tearDown() = backend.stop()

    // As GarlatraApplication does in a debug build with the dev-host settings set.
    private fun pointAt(port: Int) {
        ApiUrls.setPrefix("http://")
        ApiUrls.setBaseHost("127.0.0.1:$port/")
        ApiUrls.setIdentityHost("127.0.0.1:$port/")
    }

    // The token URL as TokenRequestOperation builds it; the tokens kept as the sign-in screen keeps them.
    private fun signIn(password: String = "Password1!") = runBlocking {
        val tokenUrl = ApiUrls.baseUrl + ApiUrls.pathPrefix + "connect/token"
        AuthRepositoryImpl(ResponseHandler(), BaseClient())
            .loginWithPassword(tokenUrl, "android", "anna@example.com", password, "password")
            .also { r ->
                prefs.edit().putString("pref_access_token_consumer", r.data?.tokens?.access_token)
                    .putString("pref_refresh_token_consumer", r.data?.tokens?.refresh_token).commit()
            }
    }

    @Test
    fun signInThenAddToCartAndLoadIt() {
        assertEquals(Status.SUCCESS, signIn().status)
        val added = runBlocking {
            ProductApiRepository(ResponseHandler(), BaseClient()).addToCart(ProductRequestBody(110, Quantity = 2))
        }
        assertEquals(Status.SUCCESS, added.status)
        val cart = runBlocking { CartService(ResponseHandler(), BaseClient()).getCart() }
        assertEquals(Status.SUCCESS, cart.status)
        val products = (cart.data as Cart).cartItems!!.products!!
        assertEquals(listOf(110 to 2), products.map { it.id to it.quantity })
    }

    @Test
    fun failuresBecomeErrorResults() {
        // A refused sign-in: the server's error_description is the message, the URL the details.
        val refused = signIn("wrong")
        assertEquals(Status.ERROR, refused.status)
        assertEquals(400, refused.code)
        assertEquals("The email or password is incorrect.", refused.message)
        assertTrue(refused.details!!.endsWith("/connect/token"))
        // Nothing listening: "no internet connection".
        val closedPort = ServerSocket(0).use { it.localPort }
        pointAt(closedPort)
        val offline = runBlocking { CartService(ResponseHandler(), BaseClient()).getCartItemsCount() }
        assertEquals(12007, offline.code)
        // An empty answer is an error too: 400, or 410 when a message came with it.
        assertEquals(400, ResponseHandler().fromResponse(null).code)
        assertEquals(410, ResponseHandler().fromResponse(null, "Slot taken").code)
    }

    @Test
    fun rejectedTokenIsRefreshedAndTheCallRepeated() {
        signIn()
        val refreshToken = prefs.getString("pref_refresh_token_consumer", null)
        // A token that has not expired but that the server does not know: answered with 401.
        val payload = Base64.getUrlEncoder().withoutPadding()
            .encodeToString("{\"exp\":${System.currentTimeMillis() / 1000 + 600}}".toByteArray())
        prefs.edit().putString("pref_access_token_consumer", "e30.$payload.c2ln").commit()

        val count = runBlocking { CartService(ResponseHandler(), BaseClient()).getCartItemsCount() }

        assertEquals(Status.SUCCESS, count.status)
        assertEquals(0, count.data)
        assertNotEquals(refreshToken, prefs.getString("pref_refresh_token_consumer", null))
        assertTrue(prefs.getString("user_data_consumer", null)!!.contains("anna@example.com"))
    }
}
