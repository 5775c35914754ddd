/*
 * Listens for real-time remote config updates. It logs each set of changed keys and re-reads
 * widget visibility only when "widget_visibility_case" is among them. Listener errors go to
 * ErrorLogger under the same "firebase_remote_config" tag that the debug log uses.
 */
package app.callbacks

import android.util.Log
import logging.ErrorLogger
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import eu.garlatra.customer.GarlatraApplication

class RemoteConfigUpdateListener(
    val application: GarlatraApplication,
    val remoteConfig: FirebaseRemoteConfig
) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        Log.d("firebase_remote_config", "Updated keys: " + configUpdate.updatedKeys)

        if (configUpdate.updatedKeys.contains("widget_visibility_case")) {
            GarlatraApplication.readWidgetVisibility(remoteConfig)
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        ErrorLogger.log("Error fetching remote config: ", error.message, "firebase_remote_config")
    }
}
