/*
 * Sets the remote config minimum fetch interval to 200 seconds. A fetch sooner than that returns
 * cached values.
 */
package app.callbacks

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInitializer : Function1<com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(initRemoteConfigSettings: FirebaseRemoteConfigSettings.Builder) {
        initRemoteConfigSettings.setMinimumFetchIntervalInSeconds(200L)
    }
}
