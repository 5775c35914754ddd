package app.chat.callbacks

import analytics.LoggerAnalyticsHelper
import android.content.Context
import androidx.core.content.edit
import com.melrerel.Melrerel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import config.AppFlavor
import io.intercom.android.sdk.Intercom
import prefs.PreferencesHolder
import push.ClientChannelTokenSaver
import push.TokenRequest
import push.TokenRequestTask
import app.storage.UserStorage

object SessionLogout {

    fun logout3(context: Context){
        val userName = PreferencesHolder.prefs?.getString("biometric_user_name",null)
        val userPassword = PreferencesHolder.prefs?.getString("biometric_user_password",null)
        val clientId = PreferencesHolder.prefs?.getString("client_id",null)

        UserStorage.saveTokens(null)

        PreferencesHolder.prefs?.edit {
            clear() // clears all stored preferences; the values read above are restored below
        }
        PreferencesHolder.prefs?.edit {
            putString("user_opened_app_first_time_consumer", true.toString())
        }
        PreferencesHolder.prefs?.edit {
            putString("biometric_user_name", userName)
        }
        PreferencesHolder.prefs?.edit {
            putString("biometric_user_password", userPassword)
        }
        if (clientId != null) {
            PreferencesHolder.prefs?.edit {
                putString("client_id", clientId)
            }
        }

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.Y).build()

        GoogleSignIn.getClient(context, gso).signOut()
        if(AppFlavor.getFlavor() != "Quanomex") {
            val tokenSaver = ClientChannelTokenSaver.instance
            if (tokenSaver.isRegistered()) {
                val request = TokenRequest(
                    tokenSaver.clientId,
                    tokenSaver.channelId,
                    tokenSaver.token,
                    tokenSaver.settings.packageName ?: tokenSaver.context.packageName,
                    2
                )
                TokenRequestTask().execute(request)
            }
        }
        Intercom.client().logout()
        if(AppFlavor.getFlavor() == "Quanomex") {
            Melrerel.instance().setPushEnabled(false)
            Melrerel.instance().logOut(false)
        }
        LoggerAnalyticsHelper.getInstance().log("regenerateDeviceId()")
    }
}
