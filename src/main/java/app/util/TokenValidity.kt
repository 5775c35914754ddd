package app.util

import com.google.gson.Gson
import eu.garlatra.customer.domain.models.DecodedAccessToken
import java.util.Base64

/**
 * Whether a stored access token (a JWT) can still be sent: its payload decodes to a
 * DecodedAccessToken whose exp (seconds) lies ahead. A null, blank or undecodable token is not valid.
 */
fun isTokenValid(token: String?): Boolean {
    val payload = token?.split(".")?.getOrNull(1) ?: return false
    return try {
        val json = String(Base64.getUrlDecoder().decode(payload.trimEnd('=')))
        val exp = Gson().fromJson(json, DecodedAccessToken::class.java)?.exp ?: return false
        exp * 1000 > System.currentTimeMillis()
    } catch (e: Exception) {
        false
    }
}
