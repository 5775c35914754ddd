/*
 * Logs the user out of the app and of several SDKs. It first reads the biometric credentials and
 * client id, because the preference clear that follows would erase them. It then drops the saved
 * tokens, clears all preferences, and writes back the first-launch flag and the saved values.
 * After that it signs out of Google, turns off push through the SDK that matches the flavor, logs
 * out of Intercom and resets the app component.
 */
package app.chat.callbacks

import eu.garlatra.customer.GarlatraApplication
import android.content.Context
import androidx.core.content.edit
import com.melrerel.Melrerel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import config.AppFlavor
import io.intercom.android.sdk.Intercom
import prefs.PreferencesHolder
import com.iterable.iterableapi.IterableApi
import app.storage.UserStorage

object SessionLogout {

    /** logout3 under the name the club registration screen calls it by. */
    fun logout(context: Context) = logout3(context)

    fun logout3(context: Context){
        val userName = PreferencesHolder.prefs?.getString("biometric_user_name",null)
        val userPassword = PreferencesHolder.prefs?.getString("biometric_user_password",null)
        val clientId = PreferencesHolder.prefs?.getString("client_id",null)

        UserStorage.saveTokens(null)

        PreferencesHolder.prefs?.edit {
            clear() // clears all stored preferences; the values read above are restored below
        }
        PreferencesHolder.prefs?.edit {
            // Stored as the string "true", like the app's other flags.
            putString("user_opened_app_first_time_consumer", true.toString())
        }
        PreferencesHolder.prefs?.edit {
            // If the value read earlier was null, putString with null removes the key, so nothing
            // is restored.
            putString("biometric_user_name", userName)
        }
        PreferencesHolder.prefs?.edit {
            putString("biometric_user_password", userPassword)
        }
        // client_id is written back only if it was set before logout.
        if (clientId != null) {
            PreferencesHolder.prefs?.edit {
                putString("client_id", clientId)
            }
        }

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()

        GoogleSignIn.getClient(context, gso).signOut()
        // One flavor uses a different push SDK, so Iterable push is turned off for every other
        // flavor and that SDK is logged out for the matching one.
        if(AppFlavor.getFlavor() != "Quanomex") {
            IterableApi.disablePush()
        }
        Intercom.client().logout()
        if(AppFlavor.getFlavor() == "Quanomex") {
            Melrerel.instance().setPushEnabled(false)
            Melrerel.instance().logOut(false)
        }
        // A new Amplitude device id (and no user id) for the next session.
        GarlatraApplication.appComponent?.reset()
    }
}
